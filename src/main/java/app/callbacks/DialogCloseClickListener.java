/*
 * Closes a dialog on click, chosen by index. 0 delegates to MainActivity.dismissSheetAlt with the
 * sheet and the clicked view, while 4 calls dismiss directly on the AlertDialog. Any other index
 * leaves the dialog open.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Dismisses the dialog it was made with; index 0 holds a BottomSheetDialog, index 4 an AlertDialog.
public final class DialogCloseClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object so either dialog type fits; the wrong type for its index only fails when
     * clicked.
     */
    public final Object dialog;

    public DialogCloseClickListener(int index, Object dialog) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                MainActivity.dismissSheetAlt((BottomSheetDialog) dialog, v);
                break;
            }
            case 4: {
                ((AlertDialog) dialog).dismiss();
                break;
            }
        }
    }
}
