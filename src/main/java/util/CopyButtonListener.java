/*
 * The clip label and the toast message both come from ViewUtils.decodeString, while the text
 * itself is copied as given. Dismissal comes last, after the toast is queued, so the toast still
 * shows once the dialog is gone.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import utils.ViewUtils;

// Copies the dialog's text to the clipboard, says so, and closes the dialog.
public final class CopyButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Context context;
    public final String text;

    public CopyButtonListener(AlertDialog dialog, Context context, String text) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Any Context can supply the clipboard service, so a dialog's or activity's context works
        // alike.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(ViewUtils.decodeString(""), text));
        Toast.makeText(context, ViewUtils.decodeString(""), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
