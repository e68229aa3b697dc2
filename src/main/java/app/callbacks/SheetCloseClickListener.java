/*
 * Passes the click and the held BottomSheetDialog to MainActivity.dismissSheet when index is 1.
 * Every other index leaves the click unhandled, so the sheet stays open.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Forwards a click to the handler chosen by index; index 1 dismisses a BottomSheetDialog.
public final class SheetCloseClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Cast to BottomSheetDialog only at click time.
     */
    public final Object host;

    public SheetCloseClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 1: {
                MainActivity.dismissSheet((BottomSheetDialog) host, v);
                break;
            }
        }
    }
}
