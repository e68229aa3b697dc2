package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.AppDetailsActivity;

// Forwards a click to the handler chosen by index.
public final class AppDetailsClickListener implements View.OnClickListener {
    public final int index;
    public final Object host, extra;
    /**
     * Index 0 expects an AppDetailsActivity host with an AlertDialog extra. Other indexes do nothing.
     */
    public AppDetailsClickListener(int index, Object host, Object extra) { this.index = index; this.host = host; this.extra = extra; }
    @Override
    public void onClick(View v) {
        switch (index){
            case 0:{
                AppDetailsActivity.onWebButtonClick((AppDetailsActivity) host, (AlertDialog) extra, v);
                break;
            }
        }
    }
}
