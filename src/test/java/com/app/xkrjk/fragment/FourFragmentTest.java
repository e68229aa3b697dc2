/*
 * Exercises FourFragment inside MainActivity as HomeHost opens it, with FirstActivity.fourItem
 * filled beforehand. One test checks that five header texts show the config value, that each item
 * view opens its link, that the share views offer the config text and that the cache-clearing view
 * deletes a seeded file and its folder behind a loading dialog. The other checks that items
 * without a link get no click listener. HomeHost.reset runs before and after each test because the
 * lists it replaces are static.
 */
package com.app.xkrjk.fragment;

import static com.app.xkrjk.fragment.HomeHost.assertOpens;
import static com.app.xkrjk.fragment.HomeHost.assertShares;
import static com.app.xkrjk.fragment.HomeHost.item;
import static com.app.xkrjk.fragment.HomeHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.browser.BrowserActivity;
import com.app.browser.DownActivity;
import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.xkrjk.databinding.FragmentFourBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testutil.Ui;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {
    @Before
    @After
    public void reset() {
        HomeHost.reset();
    }

    @Test
    public void mePageOpensItsLinksAndClearsTheCache() throws Exception {
        // Four items, item1 to item4, so each of the four item views has a link to open.
        for (int i = 1; i <= 4; i++) {
            FirstActivity.fourItem.add(item("x://item" + i));
        }
        MainActivity activity = HomeHost.open("x://four", R.id.four);
        FragmentFourBinding binding = HomeHost.page(activity, FourFragment.class).binding;
        for (TextView text : new TextView[]{binding.title, binding.subtitle, binding.name, binding.content, binding.size}) {
            assertEquals("x://four", text.getText().toString());
        }
        assertEquals("x://item3", binding.threeName.getText().toString());

        binding.itemOne.performClick();
        assertOpens(activity, BrowserActivity.class, "x://item1");
        binding.itemTwo.performClick();
        assertOpens(activity, BrowserActivity.class, "x://item2");
        binding.itemThree.performClick();
        assertOpens(activity, BrowserActivity.class, "x://item3");
        // The fourth item starts an intent carrying its link as URI data rather than opening
        // BrowserActivity with an extra, so the check reads getData.
        binding.itemFour.performClick();
        assertEquals("x://item4", String.valueOf(next(activity).getData()));

        binding.one.performClick();
        assertOpens(activity, DownActivity.class, null);
        binding.two.performClick();
        assertShares(activity, "x://four");
        binding.iconCard.performClick();
        assertShares(activity, "x://four");

        // A file inside a subfolder of the cache directory gives the clear action something to
        // delete; afterwards both the file and its folder must be gone.
        File cached = new File(activity.getCacheDir(), "page/cached");
        assertTrue(cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        binding.three.performClick();
        // The loading dialog is up right after the click; the test waits for it to close before
        // checking the files.
        assertTrue(ViewUtils.loadingDialog.isShowing());
        Ui.waitFor(() -> !ViewUtils.loadingDialog.isShowing());
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void missingLinksLeaveTheirItemsIdle() {
        // Only one item has a link, so only itemOne gets a click listener, while the share card
        // still works.
        FirstActivity.fourItem.add(item("x://item1"));
        MainActivity activity = HomeHost.open("x://four", R.id.four);
        FragmentFourBinding binding = HomeHost.page(activity, FourFragment.class).binding;
        assertTrue(binding.itemOne.hasOnClickListeners());
        assertFalse(binding.itemTwo.hasOnClickListeners());
        assertFalse(binding.itemFour.hasOnClickListeners());
        binding.iconCard.performClick();
        assertShares(activity, "x://four");
    }
}
