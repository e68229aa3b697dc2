/*
 * Shared helpers for the home page tests: reset gives FirstActivity fresh static config and lists,
 * open fills config, grants permission, starts MainActivity and taps a bottom navigation item, and
 * page finds a fragment by type. The assert helpers each take the next activity the home screen
 * started and check it. Tests call reset before and after each test so lists filled in one test
 * are replaced before the next.
 */
package com.app.xkrjk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import testutil.Ui;

// Starts the home screen as the splash leaves it (config and lists filled, permission granted) and opens a page.
final class HomeHost {
    /**
     * Private constructor: only the static helpers are used.
     */
    private HomeHost() {
    }

    /**
     * Wraps a value in a one-entry map, the shape the FirstActivity lists hold.
     */
    static HashMap<String, Object> item(Object value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("", value);
        return item;
    }

    /**
     * Assigns new instances instead of clearing, so a list reference kept from an earlier test is
     * not emptied under it.
     */
    static void reset() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.banner = new ArrayList<>();
        FirstActivity.homeTools = new ArrayList<>();
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.inform = new ArrayList<>();
        FirstActivity.fourItem = new ArrayList<>();
    }

    static MainActivity open(String config, int navigationItem) {
        FirstActivity.config = item(config);
        // Granted on the application shadow before the activity is built, so creation already
        // finds the permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the navigation item and then idling lets the fragment transaction complete, so
        // page can find the fragment.
        activity.binding.navigation.findViewById(navigationItem).performClick();
        Ui.idle();
        return activity;
    }

    /**
     * Returns the first fragment of the requested type among those the activity's fragment manager
     * holds, and fails the test with the type's simple name if there is none.
     */
    static <F extends Fragment> F page(MainActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each call removes one started intent from the shadow's queue, so checks must follow the same
     * order as the clicks.
     */
    static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(MainActivity activity, Class<?> screen, String extra) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null extra skips the extra check, for screens opened without one.
        if (extra != null) {
            assertEquals(extra, intent.getStringExtra(""));
        }
    }

    /**
     * Share actions wrap the share intent in a chooser, so the text is read from the wrapped
     * intent.
     */
    static void assertShares(MainActivity activity, String text) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(""));
    }
}
