/*
 * Checks OneFragment in MainActivity with one banner and two tools in FirstActivity's static
 * lists. The four header texts must show the config value, the banner and each tool open their
 * links, the icon card shares the config text and the search card opens SearchAppActivity. Static
 * state is reset before and after each test.
 */
package com.app.xkrjk.fragment;

import static com.app.xkrjk.fragment.HomeHost.assertOpens;
import static com.app.xkrjk.fragment.HomeHost.assertShares;
import static com.app.xkrjk.fragment.HomeHost.item;
import static com.app.xkrjk.fragment.HomeHost.next;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.browser.BrowserActivity;
import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.browser.SearchAppActivity;
import com.app.xkrjk.databinding.FragmentOneBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {
    @Before
    @After
    public void reset() {
        HomeHost.reset();
    }

    // On Robolectric's default 470dp-high screen the tools grid gets no height, so a phone-sized one.
    @Test
    @Config(qualifiers = "h800dp")
    public void homePageShowsTheConfigBannerAndTools() {
        FirstActivity.banner.add(item("x://banner"));
        // The two tools take different paths: the first opens BrowserActivity with an empty-string
        // extra, the second starts an intent whose data is its link.
        FirstActivity.homeTools.addAll(Arrays.asList(item(""), item("x://tool")));
        MainActivity activity = HomeHost.open("x://one", R.id.home);
        FragmentOneBinding binding = HomeHost.page(activity, OneFragment.class).binding;
        assertEquals("x://one", binding.title.getText().toString());
        assertEquals("x://one", binding.subtitle.getText().toString());
        assertEquals("x://one", binding.text.getText().toString());
        assertEquals("x://one", binding.gdtz.getText().toString());

        // The banner's first child holds a RecyclerView of pages; one banner entry gives one page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) binding.banner.getChildAt(0)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());
        pages.getChildAt(0).performClick();
        assertEquals("x://banner", String.valueOf(next(activity).getData()));

        // Both tools are laid out as children only because of the taller screen set by the Config
        // qualifier.
        assertEquals(2, binding.rv.getChildCount());
        binding.rv.getChildAt(0).performClick();
        assertOpens(activity, BrowserActivity.class, "");
        binding.rv.getChildAt(1).performClick();
        assertEquals("x://tool", String.valueOf(next(activity).getData()));

        binding.iconCard.performClick();
        assertShares(activity, "x://one");
        binding.searchCard.performClick();
        assertOpens(activity, SearchAppActivity.class, null);
    }
}
