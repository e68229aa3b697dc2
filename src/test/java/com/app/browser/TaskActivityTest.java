/*
 * Checks TaskActivity's display and its code check, with the static FirstActivity.config and
 * FirstActivity.task filled in setUp before the activity is built and cleared in tearDown. The
 * tests cover the shown name and step list, the link button, two refused code entries and the back
 * button.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

// The task text, link and code all come from config under the hidden key "". No test enters the code.
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private TaskActivity activity;

    @Before
    public void setUp() {
        // Set before buildActivity, so the values shown when the activity is created come from it.
        FirstActivity.config.put("", "task-code");
        // Two steps go in, matching the item count of 2 asserted on the list's adapter.
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> step = new HashMap<>();
            step.put("", "step" + i);
            FirstActivity.task.add(step);
        }
        activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        FirstActivity.config.clear();
        FirstActivity.task.clear();
    }

    @Test
    public void showsTheTaskAndRefusesAnEmptyOrWrongCode() {
        assertEquals("task-code", activity.binding.name.getText().toString());
        assertEquals(2, activity.binding.rv.getAdapter().getItemCount());
        activity.binding.button.performClick();
        // The button starts an activity whose data string is the config value.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("task-code", link.getDataString());

        // With the edit empty, button1 shows one toast; a wrong code shows a second, the activity
        // stays open and no file exists at the path built from the files directory and the code.
        activity.binding.button1.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        activity.binding.searchEdit.setText("wrong");
        activity.binding.button1.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertFalse(new File(activity.getFilesDir() + "task-code").exists());
    }

    @Test
    public void backLeaves() {
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
