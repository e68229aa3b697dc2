/*
 * Drives the TwoFragment page of MainActivity under Robolectric with two items in
 * FirstActivity.lanzou and expects one tab and one pager page for each. The tabs are read only
 * after Ui.waitFor sees both of them. Then the icon and search cards are clicked and checked with
 * HomeHost.assertOpens against DownActivity and SearchAppActivity.
 */
package com.app.xkrjk.fragment;

import static com.app.xkrjk.fragment.HomeHost.assertOpens;
import static com.app.xkrjk.fragment.HomeHost.item;
import static org.junit.Assert.assertEquals;

import com.app.browser.DownActivity;
import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.browser.SearchAppActivity;
import com.app.xkrjk.databinding.FragmentTwoBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {
    @Before
    @After
    public void reset() {
        HomeHost.reset();
    }

    @Test
    public void appPageHasOneTabPerSourceAndOpensDownloadsAndSearch() {
        // Each item wraps an empty ArrayList, whose string form is "[]", the label the second tab
        // is expected to show.
        FirstActivity.lanzou.add(item(new ArrayList<>()));
        FirstActivity.lanzou.add(item(new ArrayList<>()));
        MainActivity activity = HomeHost.open("x://two", R.id.two);
        FragmentTwoBinding binding = HomeHost.page(activity, TwoFragment.class).binding;
        assertEquals("x://two", binding.title.getText().toString());
        // Polls for up to 10 s, draining the main looper before each check.
        Ui.waitFor(() -> binding.tabs.getTabCount() == 2);
        assertEquals("[]", String.valueOf(binding.tabs.getTabAt(1).getText()));
        assertEquals(2, binding.viewpager.getAdapter().getItemCount());

        binding.iconCard.performClick();
        assertOpens(activity, DownActivity.class, null);
        binding.searchCard.performClick();
        assertOpens(activity, SearchAppActivity.class, null);
    }
}
