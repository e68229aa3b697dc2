/*
 * Sends a back click, with the clicked view, to a static handler on the host. Index 0 goes to
 * AaaActivity.dispatchBackClick and index 2 to LanzouFolderActivity.navigateBack; any other index
 * does nothing. The host must match its index or the cast fails when clicked.
 */
package callbacks;

import android.view.View;

import com.app.browser.AaaActivity;
import com.app.browser.LanzouFolderActivity;

// Forwards a back button click to the screen chosen by index.
public final class ActivityClickListener implements View.OnClickListener {
    public final Object host;
    public final int index;

    public ActivityClickListener(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                AaaActivity.dispatchBackClick((AaaActivity) host, v);
                break;
            case 2:
                LanzouFolderActivity.navigateBack((LanzouFolderActivity) host, v);
                break;
        }
    }
}
