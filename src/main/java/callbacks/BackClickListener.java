/*
 * Calls AppDetailsActivity.onBackClick with the host and the clicked view when index is 0; any
 * other index leaves the click unhandled. The host is cast only on click, so a wrong type shows up
 * only then.
 */
package callbacks;

import android.view.View;

import com.app.browser.AppDetailsActivity;

// Forwards a back button click to the screen chosen by index.
public final class BackClickListener implements View.OnClickListener {
    public final int index;
    public final Object host;

    public BackClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                AppDetailsActivity.onBackClick((AppDetailsActivity) host, v);
                break;
        }
    }
}
