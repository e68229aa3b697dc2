package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.AppDetailsActivity;

// Forwards a click to the handler chosen by index.
public final class CopyClickListener implements View.OnClickListener {
    public final int index;
    public final Object host, extra;
    /**
     * Index 0 expects an AppDetailsActivity with an AlertDialog. Other indexes do nothing.
     */
    public CopyClickListener(int index, Object host, Object extra) { this.index = index; this.host = host; this.extra = extra; }
    @Override
    public void onClick(View v) {

        switch (index){
            case 0:{
                AppDetailsActivity.onCopyClick((AppDetailsActivity) host, (AlertDialog) extra, v);
                break;
            }
        }
    }
}
