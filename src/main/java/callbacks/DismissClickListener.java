/*
 * Hands the held BottomSheetDialog and the clicked view to LanzouFolderActivity.dismissDialog when
 * index is 0; any other index does nothing. The field is already typed as a BottomSheetDialog, so
 * no cast can fail here.
 */
package callbacks;

import android.view.View;

import com.app.browser.LanzouFolderActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Closes a bottom sheet through the handler chosen by index.
public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final int index;

    public DismissClickListener(BottomSheetDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                LanzouFolderActivity.dismissDialog(dialog, v);
                break;
        }
    }
}
