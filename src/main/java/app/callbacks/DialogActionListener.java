/*
 * Dispatches a click to a static handler picked by index. 0 sends the host activity to
 * AtlasActivity.dispatchBackClick and 2 sends the host bottom sheet to
 * MainActivity.dismissSheetThird; any other index, including 1, ignores the click.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.AtlasActivity;
import com.app.browser.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Forwards a click to the handler chosen by index.
public final class DialogActionListener implements View.OnClickListener {
    public final int index;
    /**
     * Typed as Object so that one class serves both kinds of host; the cast happens on each click.
     */
    public final Object host;

    /**
     * Index 0 expects an AtlasActivity, index 2 a BottomSheetDialog.
     */
    public DialogActionListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                AtlasActivity.dispatchBackClick((AtlasActivity) host, v);
                break;
            }
            case 2: {
                MainActivity.dismissSheetThird((BottomSheetDialog) host, v);
                break;
            }
        }
    }
}
