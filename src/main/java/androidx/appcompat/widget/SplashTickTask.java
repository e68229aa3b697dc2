/*
 * Advances the splash countdown one step. For index 1 it lowers the FirstActivity's duration,
 * shows the new value on its button, and at zero or below cancels the timer, opens MainActivity
 * and finishes the splash screen; other index values do nothing.
 */
package androidx.appcompat.widget;

import android.content.Intent;

import com.app.browser.FirstActivity;
import com.app.browser.MainActivity;

// Runs on the UI thread for the index it was made with; index 1 is the splash countdown tick.
public final class SplashTickTask implements Runnable {
    public final int index;
    public final Object target;

    public SplashTickTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 1: {
                FirstActivity activity = (FirstActivity) target;
                activity.duration--;
                activity.binding.materialbutton1.setText(String.valueOf(activity.duration));
                // Starting from duration 3, the ticks show 2, 1 and 0, and the third tick
                // navigates away; using <= still leaves the splash if duration ever starts at or
                // below zero.
                if (activity.duration <= 0) {
                    activity.timer.cancel();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                break;
            }
        }
    }
}
