/*
 * Robolectric tests for the app details screen, driven through static collections on
 * FirstActivity. setUp puts a config value that names the marker file, each test adds one source,
 * and tearDown empties both so no test sees another's state. A screen is opened with a single
 * extra, which is either a JSON list of app maps from list or an int source index. The tests check
 * the text fields, the capped recommendation list, the gated Download path to TaskActivity, the
 * three buttons of the Download dialog, and Back.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import testutil.Ui;
import utils.ViewUtils;

// Every extra goes under the hidden key "", so the last one put is what the screen reads: the list's
// JSON when a recommendation opens it, the source index (an int) when a list row does.
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {

    @Before
    public void setUp() {
        // This config value becomes the file name that the gated Download looks for.
        FirstActivity.config.put("", "task-code");
    }

    /**
     * config and lanzou are reached statically, so they outlive each activity and must be emptied
     * between tests.
     */
    @After
    public void tearDown() {
        FirstActivity.config.clear();
        FirstActivity.lanzou.clear();
    }

    /**
     * Appends one source to FirstActivity.lanzou. Its flag decides whether Download is gated, as
     * the gated and ungated tests show.
     */
    private static void source(String flag) {
        HashMap<String, Object> source = new HashMap<>();
        source.put("", flag);
        FirstActivity.lanzou.add(source);
    }

    /**
     * Builds a Gson JSON array of size maps, each holding "app" plus its index, so list(2) gives
     * two maps with app0 and app1, and list(0) gives an empty array.
     */
    private static String list(int size) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("", "app" + i);
            list.add(item);
        }
        return new Gson().toJson(list);
    }

    /**
     * putExtras copies the given extras onto an intent aimed at AppDetailsActivity, and setup()
     * drives the activity from create through resume so its views are laid out when it is
     * returned.
     */
    private static AppDetailsActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtras(extras);
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
    }

    // The page GET is stopped by its URL (the list JSON) and the hidden header name "" (AppDetailsActivity:233).
    @Test
    public void showsTheExtraAndFiveRecommendationsThatOpenTheirDetails() {
        source("flag");
        String json = list(6);
        AppDetailsActivity activity = open(new Intent().putExtra("", json));
        // Runs pending main-looper tasks so that work posted after setup has reached the views
        // before they are read.
        Ui.idle();
        // The name field and the size field both show the raw extra, which here is the JSON
        // string.
        assertEquals(json, activity.binding.name.getText().toString());
        assertEquals(json, activity.binding.size.getText().toString());
        assertEquals("", activity.binding.info.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.hot.getVisibility());
        // Six apps go in but the adapter holds five, so a longer list is cut to five; the next
        // test shows that three stay three.
        assertEquals(5, activity.binding.rv.getAdapter().getItemCount());
        // Only the prefix is checked, because the test does not pin down which of the six apps
        // comes first.
        assertTrue(((TextView) activity.binding.rv.getChildAt(0).findViewById(R.id.name)).getText().toString().startsWith("app"));

        // A recommendation click starts another details screen that carries the same extra, the
        // whole list JSON rather than the single app.
        activity.binding.rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(json, next.getStringExtra(""));
    }

    @Test
    public void recommendationsTakeAShortListWholeAndHideWithoutAList() {
        source("flag");
        // list(3) is under the cap of five, so all three apps are kept.
        assertEquals(3, open(new Intent().putExtra("", list(3))).binding.rv.getAdapter().getItemCount());

        // An empty JSON array hides the recommendation header and leaves the adapter empty.
        AppDetailsActivity empty = open(new Intent().putExtra("", list(0)));
        assertEquals(View.GONE, empty.binding.hot.getVisibility());
        assertEquals(0, empty.binding.rv.getAdapter().getItemCount());

        // An int extra, as a list row passes it, gives no list at all, and the section is hidden
        // in the same way.
        AppDetailsActivity fromRow = open(new Intent().putExtra("", 0));
        assertEquals(View.GONE, fromRow.binding.hot.getVisibility());
        assertEquals(0, fromRow.binding.rv.getAdapter().getItemCount());
    }

    // A source flagged "" needs the marker file named by config: without it Download opens TaskActivity,
    // and a wrong code there leaves the gate shut.
    @Test
    public void gatedDownloadGoesToTaskScreenUntilTheMarkerExists() {
        source("");
        AppDetailsActivity activity = open(new Intent().putExtra("", 0));
        activity.binding.download.performClick();
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // TaskActivity is built from the same intent the details screen started, so it receives
        // that screen's extras.
        TaskActivity taskActivity = Robolectric.buildActivity(TaskActivity.class, task).setup().get();
        taskActivity.binding.searchEdit.setText("wrong");
        taskActivity.binding.button1.performClick();
        // A wrong code keeps TaskActivity open and writes no marker file. The marker path checked
        // is the files dir string with the config value appended directly.
        assertFalse(taskActivity.isFinishing());
        assertFalse(new File(activity.getFilesDir() + "task-code").exists());

        // With the marker still missing, a second Download goes to TaskActivity again.
        activity.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Ungated, the name always ends with "", so Download shows the three-button dialog.
    @Test
    public void downloadDialogFetchOpenAndCopy() {
        source("flag");
        String json = list(2);
        AppDetailsActivity activity = open(new Intent().putExtra("", json));

        activity.binding.download.performClick();
        Ui.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive closes the choice dialog and shows ViewUtils' shared loading dialog while the
        // page fetch runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ViewUtils.loadingDialog.isShowing());
        // The download page URL is that extra too, not http: the GET ends in onFailure, which closes the loading dialog.
        Ui.waitFor(() -> !ViewUtils.loadingDialog.isShowing());

        activity.binding.download.performClick();
        Ui.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("", view.getAction());
        assertEquals(json, view.getDataString());

        // Copy asks getSystemService("") for the clipboard (AppDetailsActivity:139), gets null and throws.
        activity.binding.download.performClick();
        Ui.idle();
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click lets the exception escape to the caller, yet the dialog is no longer showing
        // afterwards.
        NullPointerException e = assertThrows(NullPointerException.class, () -> copy.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        assertTrue(e.getMessage().contains("ClipboardManager.setPrimaryClip"));
        assertFalse(copy.isShowing());
    }

    @Test
    public void backLeaves() {
        source("flag");
        AppDetailsActivity activity = open(new Intent().putExtra("", list(1)));
        // Back finishes the screen.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
