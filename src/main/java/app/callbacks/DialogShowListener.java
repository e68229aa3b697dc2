/*
 * Runs dialog setup once Android reports the dialog shown, switching on kind to decide how the
 * three untyped fields are cast. Kind 0 hands off to MainActivity.onSheetShow. Kind 1 expands a
 * music bottom sheet and watches its state changes. Any other kind wires the positive and negative
 * buttons of an alert dialog. Callers must pass objects whose types match the kind, or onShow
 * throws a ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.xkrjk.databinding.DialogInformBinding;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.app.xkrjk.fragment.MusicTwoPlayCallback;
import com.app.xkrjk.fragment.MusicSheetCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import util.CopyButtonListener;

// Sets up a dialog once it is shown; the work done is chosen by kind.
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    /**
     * Their meaning depends on kind; for example, kind 1 expects a MusicTwoPlayCallback, a
     * BottomSheetDialog and a DialogMusicPlayBinding.
     */
    public final Object target, sheetOrContext, extra;

    public DialogShowListener(Object target, Object sheetOrContext, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.sheetOrContext = sheetOrContext;
        this.extra = extra;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (kind){
            case 0:{
                MainActivity.onSheetShow((MainActivity) target, (BottomSheetDialog) sheetOrContext, (DialogInformBinding) extra, dialog);
                break;
            }
            case 1:{
                BottomSheetDialog dialog1 = (BottomSheetDialog) sheetOrContext;
                DialogMusicPlayBinding musicPlayBinding = (DialogMusicPlayBinding) extra;
                MusicTwoPlayCallback musicCallback = (MusicTwoPlayCallback) target;

                FrameLayout bottomSheet = dialog1.findViewById(R.id.bt_shet);
                // Fails at once with a NullPointerException if the sheet layout has no bt_shet
                // view, before BottomSheetBehavior.from is reached.
                Objects.requireNonNull(bottomSheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new MusicSheetCallback(musicCallback, musicPlayBinding));
                break;
            }
            default:{

                AlertDialog dialog1= (AlertDialog) target;
                Context context = (Context) sheetOrContext;
                String url= (String) extra;
                // The buttons can only be fetched once the dialog is shown, which is why this
                // wiring lives in onShow; setting listeners straight on the buttons also bypasses
                // the dialog's own dismiss-on-press handling.
                Button b1 = dialog1.getButton(AlertDialog.BUTTON_POSITIVE); // 确定
                Button b2 = dialog1.getButton(AlertDialog.BUTTON_NEGATIVE); // 取消
                b1.setOnClickListener(new CopyButtonListener(dialog1, context, url));
                b2.setOnClickListener(new DialogCloseClickListener(4, dialog1));

                break;
            }
        }
    }
}
