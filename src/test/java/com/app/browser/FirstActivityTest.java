/*
 * Robolectric tests drive FirstActivity from a launch that stops with its loading dialog showing.
 * From there they cover the config request against a local MockWebServer and the source-choice
 * dialog that follows a failed decrypt or request. They also cover the countdown that opens
 * MainActivity and the splash-image and skip listeners. Each test must begin with launch(), which
 * hands back the created activity. The static FirstActivity.config map is shared by every test, so
 * it is replaced on both sides of each run.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import app.callbacks.FirstActivityClickListener;
import app.callbacks.OptionClickListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown, even in
     * tests that never send to it.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // config is static, so an entry put by one test would still be there for the next test in
        // the same JVM.
        FirstActivity.config = new HashMap<>();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        FirstActivity.config = new HashMap<>();
    }

    // The launch stops in initActivity's loading dialog: Color.parseColor of the hidden colour string.
    private FirstActivity launch() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        // The exception escapes setup(), yet the controller still holds the created activity. The
        // stack-trace check pins the stop at parseColor, so an index error thrown anywhere else
        // fails the launch.
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("parseColor")));
        FirstActivity activity = controller.get();
        // The request tests rely on this dialog being up, since they wait for it to close or be
        // replaced.
        assertTrue(activity.loadDialog.isShowing());
        return activity;
    }

    private static AlertDialog sourceDialog() {
        // getLatestDialog is the most recently created dialog; the cast fails if anything but an
        // AlertDialog came last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void configThatCannotBeDecryptedOffersTheSourcesUntilTheSeventhFailure() throws Exception {
        FirstActivity activity = launch();
        // A body the activity fails to decrypt, so it must fall back to offering the sources.
        server.enqueue(new MockResponse().setBody("{\"\":{\"\":{\"\":\"c2VjcmV0\"}}}"));
        activity.makeHttpRequest(server.url("/config").toString());
        // The request runs off the main thread, so the test polls until the loading dialog closes;
        // takeRequest then confirms the path that was actually fetched.
        Ui.waitFor(() -> !activity.loadDialog.isShowing());
        assertEquals("/config", server.takeRequest().getPath());

        AlertDialog dialog = sourceDialog();
        ListView list = dialog.getListView();
        // The first offer lists seven sources with index 1 preselected, and the activity keeps
        // running.
        assertEquals(7, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
        assertFalse(activity.isFinishing());

        // Choosing index 3 and confirming retries. The next dialog preselects index 4, one past
        // the chosen source.
        list.setItemChecked(3, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The retry builds a new dialog instance, so the wait is for the latest dialog to change
        // rather than for the old one to close.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog retry = sourceDialog();
        assertEquals(4, retry.getListView().getCheckedItemPosition());
        assertFalse(activity.isFinishing());

        // Confirming the last index, 6, ends the activity instead of offering the list again.
        retry.getListView().setItemChecked(6, true);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(activity::isFinishing);
    }

    @Test
    public void cancelInTheSourceDialogLeaves() {
        FirstActivity activity = launch();
        // An empty URL fails without reaching the server, and the source dialog replaces the
        // loading dialog as the latest one.
        activity.makeHttpRequest("");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != activity.loadDialog);
        sourceDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Flushes the main looper so the cancel handler runs before the finishing check.
        Ui.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownOpensMainAtZero() {
        FirstActivity activity = launch();
        // With duration 2 and a 1000 ms period, the first tick shows "1" on the skip button. The
        // next tick reaches zero, starts MainActivity and finishes.
        activity.duration = 2;
        activity.timer.schedule(activity.timerTask, 1000, 1000);
        Ui.waitFor(() -> "1".contentEquals(activity.binding.materialbutton1.getText()));
        assertFalse(activity.isFinishing());
        Ui.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // java.util.Timer throws IllegalStateException when the timer or task was cancelled, or
        // when the task is already scheduled.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(activity.timerTask, 1000));
    }

    @Test
    public void skipButtonAndSplashImageOfTheConfigCallback() {
        FirstActivity activity = launch();
        // The listeners are attached by hand: index 0 on the splash image and index 2 on the skip
        // button.
        ConfigCallback callback = new ConfigCallback(activity);
        FirstActivity.config.put("", "x://splash");
        activity.binding.image.setOnClickListener(new FirstActivityClickListener(0, callback));
        activity.binding.materialbutton1.setOnClickListener(new OptionClickListener(2, callback));

        activity.binding.image.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("x://splash", String.valueOf(link.getData()));
        // Opening the splash link leaves the activity running; only the skip path finishes it.
        assertFalse(activity.isFinishing());

        activity.binding.materialbutton1.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(activity.timerTask, 1000));
    }
}
