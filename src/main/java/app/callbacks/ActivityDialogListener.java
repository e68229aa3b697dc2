/*
 * Routes one dialog button click, with the dialog and the clicked view, to a static handler on the
 * host activity. Index 0 calls AppDetailsActivity.onOpenClick and index 1 calls
 * MainActivity.requestPermissionsFromDialog; any other index makes the click do nothing.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.AppDetailsActivity;
import com.app.browser.MainActivity;

// Forwards a dialog button click to the activity handler chosen by index.
public final class ActivityDialogListener implements View.OnClickListener {
    public final Object activity;
    public final AlertDialog dialog;
    public final int index;

    /**
     * Index 0 expects an AppDetailsActivity, index 1 a MainActivity.
     */
    public ActivityDialogListener(Object activity, AlertDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // A host of the wrong type for its index fails with a ClassCastException at click time,
        // not at construction.
        switch (index) {
            case 0: {
                AppDetailsActivity.onOpenClick((AppDetailsActivity) activity, dialog, v);
                break;
            }
            case 1: {
                MainActivity.requestPermissionsFromDialog((MainActivity) activity, dialog, v);
                break;
            }
        }
    }
}
