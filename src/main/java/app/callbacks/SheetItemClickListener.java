/*
 * Keeps the activity and the bottom sheet it came from. On click it passes both, plus the view, to
 * LanzouFolderActivity.copyContent for index 0, or to MainActivity.launchSettingsAndDismiss for
 * any other index.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.LanzouFolderActivity;
import com.app.browser.MainActivity;
import com.app.xkrjk.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Forwards a bottom sheet click to the handler chosen by index.
public final class SheetItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final BottomSheetDialog dialog;
    public final int index;

    public SheetItemClickListener(BaseActivity activity, BottomSheetDialog dialog, int index ) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (index){
            case 0:{
                LanzouFolderActivity.copyContent((LanzouFolderActivity) activity, dialog, v);
                break;
            }
            // Every index except 0 falls here, so activity must then be a MainActivity.
            default:{
                MainActivity.launchSettingsAndDismiss((MainActivity) activity, dialog, v);
                break;
            }
        }
    }
}
