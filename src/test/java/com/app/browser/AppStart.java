/*
 * Finds the app's launcher activity by asking the package manager for a MAIN/LAUNCHER intent,
 * builds that activity with Robolectric, and lets the main looper run for about three seconds. It
 * then prints the visible text of its window and of any dialog still showing, followed by the
 * component of the next activity it started. Failures after the launcher is found are printed with
 * their stack trace rather than failing the test.
 */
package com.app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

// The README's start command: launches the app the way a launcher does, under Robolectric, and prints the screen.
// Run only by name (mvn test -Dtest=AppStart); the normal test run leaves it out.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits matches to this app and only the first match is used; with no match,
        // get(0) throws outside the try and the test fails.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("== launcher activity: " + name);
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main.setClassName(RuntimeEnvironment.getApplication(), name));
            controller.setup();
            // Thirty rounds of idling plus a 100 ms sleep give background threads about three
            // seconds to post results, which the next idle then runs.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Activity activity = controller.get();
            System.out.println("== screen of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only the component of a started activity is printed, not its screen.
            if (next != null) {
                System.out.println("== started " + next.getComponent());
            }
        } catch (Throwable e) {
            System.out.println("== stopped by " + e);
            e.printStackTrace(System.out);
        }
    }

    /**
     * Walks the view tree depth first and prints the text of each non-empty TextView. A view that
     * is not VISIBLE is skipped together with all its children, so INVISIBLE and GONE subtrees
     * print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
