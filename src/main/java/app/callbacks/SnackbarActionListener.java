package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.AppDetailsActivity;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

// Forwards a click to the handler chosen by index; the default runs a snackbar action.
public final class SnackbarActionListener implements View.OnClickListener {
    public final int index;
    public final Object host, extra;
    /**
     * Index 0 expects an AppDetailsActivity with an AlertDialog. Other indexes expect a Snackbar
     * with the action's own OnClickListener.
     */
    public SnackbarActionListener(int index, Object host, Object extra) { this.index = index; this.host = host; this.extra = extra; }
    @Override
    public void onClick(View v) {

        switch (index){
            case 0:{
                AppDetailsActivity.onCopyClick((AppDetailsActivity) host, (AlertDialog) extra, v);
                break;
            }
            default:{
                BaseTransientBottomBar baseTransientBottomBar= (Snackbar)host;
                View.OnClickListener onClickListener= (View.OnClickListener)extra;
                // The wrapped action runs first, and only then is the snackbar method called with
                // 1.
                onClickListener.onClick(v);
                baseTransientBottomBar. ﺯﺵتﻝ(1);

                break;

            }
        }
    }
}
