package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.browser.AppDetailsActivity;
import com.app.browser.FirstActivity;
import com.app.browser.ConfigCallback;
import com.app.browser.MainActivity;

// Forwards a click to the handler chosen by index.
public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    /**
     * Index 0 expects an AppDetailsActivity, index 2 the splash screen's config callback.
     */
    public OptionClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                AppDetailsActivity.onDownloadClick((AppDetailsActivity) host, v);
                break;
            }
            case 2: {
                // Skip the countdown and go straight to the home screen.
                FirstActivity activity = ((ConfigCallback) host).activity;
                activity.timer.cancel();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
        }
    }
}
