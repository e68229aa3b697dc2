/*
 * Drives the ThreeFragment page of MainActivity under Robolectric with one item placed in
 * FirstActivity.inform. It checks the title and that the list holds one row, then clicks the row
 * and the icon card and leaves the launch checks to HomeHost.assertOpens (BrowserActivity with the
 * item's URL) and HomeHost.assertShares (the page URL).
 */
package com.app.xkrjk.fragment;

import static com.app.xkrjk.fragment.HomeHost.assertOpens;
import static com.app.xkrjk.fragment.HomeHost.assertShares;
import static com.app.xkrjk.fragment.HomeHost.item;
import static org.junit.Assert.assertEquals;

import com.app.browser.BrowserActivity;
import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.xkrjk.databinding.FragmentThreeBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {
    @Before
    @After
    public void reset() {
        HomeHost.reset();
    }

    @Test
    public void announcementListOpensTheBrowserAndShares() {
        // Added before HomeHost.open so the list already has its one item when the page is built.
        FirstActivity.inform.add(item("x://inform"));
        MainActivity activity = HomeHost.open("x://three", R.id.three);
        FragmentThreeBinding binding = HomeHost.page(activity, ThreeFragment.class).binding;
        assertEquals("x://three", binding.title.getText().toString());
        assertEquals(1, binding.rv.getChildCount());
        binding.rv.getChildAt(0).performClick();
        assertOpens(activity, BrowserActivity.class, "x://inform");
        binding.iconCard.performClick();
        assertShares(activity, "x://three");
    }
}
