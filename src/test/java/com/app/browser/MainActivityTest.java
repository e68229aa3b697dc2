/*
 * Robolectric tests cover MainActivity's bottom navigation and its permission dialog, with answers
 * supplied through a fake PermissionInterceptor. They also cover the announcement and update
 * bottom sheets chosen by the config value, and the double-press exit. start() grants the
 * permission before setup, so no permission dialog appears. startAskingPermission() leaves the
 * permission ungranted and holds Lottie's loads so their failure surfaces after setup.
 * FirstActivity.config, FirstActivity.lanzou, PermissionState.permissionInterceptor and
 * LottieTask.EXECUTOR are all static, so setUp and tearDown reset them around every test.
 */
package com.app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import interceptor.PermissionInterceptor;
import permission.PermissionRequestCallback;
import state.PermissionState;
import testutil.Ui;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granting permissions on this application's shadow decides whether MainActivity shows its
     * permission dialog.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saved when the test instance is built, so tearDown can restore it after
     * startAskingPermission swaps in a recording executor.
     */
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @Before
    public void setUp() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.lanzou = new ArrayList<>();
    }

    @After
    public void tearDown() {
        FirstActivity.config = new HashMap<>();
        // answer() installs a static interceptor; clearing it sends later tests down the default
        // request path.
        PermissionState.permissionInterceptor = null;
        LottieTask.EXECUTOR = lottieExecutor;
    }

    private MainActivity start(String config) {
        FirstActivity.config.put("", config);
        shadowOf(app).grantPermissions("");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Keeps only sheets still showing, in the order they were shown. The announcement test relies
     * on that order: announcement first, update second.
     */
    private static List<BottomSheetDialog> sheets() {
        List<BottomSheetDialog> sheets = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BottomSheetDialog && dialog.isShowing()) {
                sheets.add((BottomSheetDialog) dialog);
            }
        }
        return sheets;
    }

    /**
     * Idling after the click lets posted work settle before the asserts: dismissals, started
     * activities and toasts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Ui.idle();
    }

    @Test
    public void bottomNavigationSwitchesThePages() {
        MainActivity activity = start("1.0");
        // Clicking two, three, four and then home lands on pages 1, 2, 3 and 0, that is (i + 1) %
        // 4.
        int[] items = {R.id.two, R.id.three, R.id.four, R.id.home};
        for (int i = 0; i < items.length; i++) {
            activity.binding.navigation.findViewById(items[i]).performClick();
            Ui.idle();
            assertEquals((i + 1) % 4, activity.binding.viewpager.getCurrentItem());
        }
    }

    // Without the permission the dialog's Lottie view loads the hidden asset "" (MainActivity:237): Lottie's
    // default failure listener throws on the main looper once the load fails. Lottie's loads are held until
    // the dialog is up, so that the throw comes after initActivity, as on a device.
    private MainActivity startAskingPermission() {
        FirstActivity.config.put("", "1.0");
        List<Runnable> loads = new ArrayList<>();
        // A list-backed executor only records tasks, so Lottie's load runs when the test calls it.
        LottieTask.EXECUTOR = loads::add;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup queues exactly one load, the dialog's animation.
        assertEquals(1, loads.size());
        loads.get(0).run();
        // Running the load posts the failure listener's throw; the first idle rethrows it and the
        // second drains the rest of the queue.
        IllegalStateException lottie = assertThrows(IllegalStateException.class, Ui::idle);
        assertEquals("Unable to parse composition", lottie.getMessage());
        Ui.idle();
        return activity;
    }

    private static AlertDialog permissionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The permission dialog is recognised by its Lottie view rather than by position among
            // the shown dialogs.
            if (dialog instanceof AlertDialog && dialog.findViewById(R.id.lottie) != null) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no permission dialog");
    }

    @Test
    public void permissionDialogButtons() {
        MainActivity activity = startAskingPermission();
        AlertDialog dialog = permissionDialog();
        click(dialog, R.id.button2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // With no interceptor installed, button2 starts the system permission request, and its
        // extra names exactly the one requested permission.
        assertArrayEquals(new String[]{""}, request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertTrue(dialog.isShowing());
        click(dialog, R.id.button1);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    // The user's answer comes through XXPermissions' interceptor, the one the app reads from PermissionState.
    private static void answer(boolean never) {
        // Each call checks that exactly the one permission was asked for, then reports a denial.
        PermissionState.permissionInterceptor = new PermissionInterceptor() {
            @Override
            public void requestWithActivity(Activity activity, ArrayList<String> permissions, PermissionRequestCallback callback) {
                assertEquals(Collections.singletonList(""), permissions);
                // never set to true stands for a permanent denial; false stands for a plain one.
                callback.onDenied(permissions, never);
            }
        };
    }

    @Test
    public void permissionAnswersDeniedDeniedForGoodAndGranted() {
        MainActivity activity = startAskingPermission();
        AlertDialog dialog = permissionDialog();
        ShadowToast.reset();

        answer(false);
        click(dialog, R.id.button2);
        // A plain denial shows one toast, starts no activity and leaves the dialog up.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(dialog.isShowing());

        answer(true);
        click(dialog, R.id.button2);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // A permanent denial starts an activity for result with request code 1025 and shows no
        // further toast, so the count stays at 1.
        assertEquals(1025, settings.requestCode);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());

        // The folder under the download directory must not exist until the permission is granted.
        File folder = new File(ViewUtils.getDownloadDir() + activity.getString(R.string.text1176));
        assertFalse(folder.exists());
        shadowOf(app).grantPermissions("");
        // Once the permission is granted, the same button closes the dialog and creates the
        // folder.
        click(dialog, R.id.button2);
        assertFalse(dialog.isShowing());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void announcementAndUpdateSheetsOpenTheConfigLinks() {
        MainActivity activity = start("x://link");
        List<BottomSheetDialog> sheets = sheets();
        assertEquals(2, sheets.size());
        BottomSheetDialog inform = sheets.get(0);
        BottomSheetDialog update = sheets.get(1);
        for (BottomSheetDialog sheet : sheets) {
            FrameLayout bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
            // Both sheets open fully expanded.
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheet).getState());
        }
        // Only the announcement sheet shows its image card.
        assertEquals(View.VISIBLE, inform.findViewById(R.id.imageCard).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.imageCard).getVisibility());
        for (int id : new int[]{R.id.title, R.id.subTitle, R.id.button1, R.id.button2, R.id.button3}) {
            TextView view = inform.findViewById(id);
            assertEquals("x://link", view.getText().toString());
            assertEquals(View.VISIBLE, view.getVisibility());
        }

        // Each announcement button opens the config link and leaves the sheet open.
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            click(inform, id);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals("x://link", String.valueOf(link.getData()));
            assertTrue(inform.isShowing());
        }

        // From here, starting an activity that nothing resolves throws, yet no exception reaches
        // the test. button3 still keeps the sheet, button1 closes the announcement, and the update
        // sheet's button2 closes it.
        shadowOf(app).checkActivities(true);
        click(inform, R.id.button3);
        assertTrue(inform.isShowing());
        click(inform, R.id.button1);
        assertFalse(inform.isShowing());
        click(update, R.id.button2);
        assertFalse(update.isShowing());
    }

    @Test
    public void forcedUpdateSheetCannotBeClosed() {
        // The empty value shows a single update sheet with all three buttons gone, and back does
        // not dismiss it.
        start("");
        List<BottomSheetDialog> sheets = sheets();
        assertEquals(1, sheets.size());
        BottomSheetDialog update = sheets.get(0);
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            assertEquals(View.GONE, update.findViewById(id).getVisibility());
        }
        update.onBackPressed();
        Ui.idle();
        assertTrue(update.isShowing());
    }

    @Test
    public void backOnTheAnnouncementPageLeavesOnASecondPressWithinTwoSeconds() throws Exception {
        // "1.0" shows one sheet. On page three the first back shows a toast. After 2100 ms, past
        // the two-second window, back only toasts again. An immediate third press finishes the
        // activity.
        MainActivity activity = start("1.0");
        assertEquals(1, sheets().size());
        activity.binding.navigation.findViewById(R.id.three).performClick();
        Ui.idle();
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
