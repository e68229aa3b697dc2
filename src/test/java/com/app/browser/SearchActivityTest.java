/*
 * Robolectric tests of SearchActivity cover its search field, its label and category button, and
 * the category list that builds ViewPager2 tabs of fragments. They also cover back handling inside
 * the sniff web page and destruction of its WebView along with the activity. Each test builds its
 * own activity and shares no state.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.xkrjk.adapter.ViewPager2Adapter;
import com.app.xkrjk.fragment.HlxAppFragment;
import com.app.xkrjk.fragment.HlxSqAppFragment;
import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicTwoFragment;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.app.xkrjk.fragment.SniffImageFragment;
import com.app.xkrjk.fragment.SniffVideoFragment;
import com.app.xkrjk.fragment.SniffWebFragment;
import com.app.xkrjk.fragment.StickerFragment;
import com.app.xkrjk.fragment.VxatAppFragment;
import com.app.xkrjk.fragment.WallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.Ui;

// Nothing in the app starts SearchActivity; the manifest declares it and it is started by an explicit intent.
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hiddenStringsStopTheSearchKeysAndTheCategoryButton() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.binding.searchEdit.setText("cats");
        // The label is a hidden string, "" (SearchActivity:117), so the keyboard search (:152) and the label (:194) stop.
        assertEquals("", a.binding.searchText.getText().toString());
        // Neither the keyboard search action nor a click on the label adds tabs, and the pager
        // stays gone.
        a.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        a.binding.searchText.performClick();
        Ui.idle();
        assertEquals(0, a.binding.tabs.getTabCount());
        assertEquals(View.GONE, a.binding.viewpager.getVisibility());
        // getSystemService("") is null (SearchActivity:184), so the category button throws before the list shows.
        assertThrows(NullPointerException.class, () -> a.binding.switchButton.performClick());
        assertEquals(View.INVISIBLE, a.binding.switchLayout.getVisibility());
    }

    @Test
    public void choosingACategoryBuildsItsTabsAndAnEmptyFieldHidesThem() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.binding.searchEdit.setText("cats");
        // Choosing category 1 sets the button text and the field hint and hides the list.
        a.binding.switchRv.getChildAt(1).performClick();
        Ui.idle();
        assertEquals("", a.binding.switchButton.getText().toString());
        assertEquals("", a.binding.searchEdit.getHint().toString());
        assertEquals(View.INVISIBLE, a.binding.switchLayout.getVisibility());
        // Every category's name is "", so all four branches of switchTab add their pages.
        Class<?>[] pages = {SniffWebFragment.class, SniffImageFragment.class, SniffVideoFragment.class, SniffAudioFragment.class,
                MusicOneFragment.class, MusicTwoFragment.class, WallFragment.class, WallFragment.class, StickerFragment.class,
                VxatAppFragment.class, HlxAppFragment.class, HlxSqAppFragment.class};
        // The cast to the app's adapter lets the test create each page by position.
        ViewPager2Adapter adapter = (ViewPager2Adapter) a.binding.viewpager.getAdapter();
        assertEquals(pages.length, adapter.getItemCount());
        assertEquals(pages.length, a.binding.tabs.getTabCount());
        for (int i = 0; i < pages.length; i++) {
            // Pages are created straight from the adapter. Positions 6 and 7 both yield
            // WallFragment.
            Fragment page = adapter.createFragment(i);
            assertEquals(pages[i], page.getClass());
            // containsItem on each position's id shows every page id is registered with the
            // adapter.
            assertTrue(adapter.containsItem(adapter.getItemId(i)));
        }
        assertEquals(View.VISIBLE, a.binding.tabs.getVisibility());
        assertEquals(View.VISIBLE, a.binding.viewpager.getVisibility());
        // Clearing the field hides the tabs and the pager again without idling the looper.
        a.binding.searchEdit.setText("");
        assertEquals(View.GONE, a.binding.tabs.getVisibility());
        assertEquals(View.GONE, a.binding.viewpager.getVisibility());
    }

    @Test
    public void backGoesBackInTheSniffPageThenClosesAndTheWebViewDiesWithTheScreen() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = controller.get();
        a.binding.searchEdit.setText("http://localhost/page");
        // Category 0 opens the sniff web page, which loads the field's text as its URL.
        a.binding.switchRv.getChildAt(0).performClick();
        Ui.idle();
        WebView web = a.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals("http://localhost/page", shadowOf(web).getLastLoadedUrl());
        // The shadow's back-history flag decides whether back navigates inside the WebView or
        // closes the activity.
        shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Driving the lifecycle through destroy must destroy the WebView as well.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
