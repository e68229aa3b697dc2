/*
 * Only the sheet is held; the finished MediaPlayer is left as it is, so stopping or resetting it
 * is up to whoever handles the dismissal.
 */
package listener;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// Closes the player sheet when the song ends.
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final BottomSheetDialog dialog;

    public CompletionListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        dialog.dismiss();
    }
}
