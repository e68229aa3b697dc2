/*
 * Reaches the player and handler through the callback's fragment, so that fragment must outlive
 * the sheet.
 */
package listener;

import android.content.DialogInterface;

import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicOnePlayCallback;

// Stops the song and the slider updates when the player sheet closes.
public final class DismissListener implements DialogInterface.OnDismissListener {
    private final MusicOnePlayCallback callback;

    public DismissListener(MusicOnePlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MusicOneFragment fragment = callback.fragment;
        // reset returns the player to idle, so the next song needs a new data source and a new
        // prepare.
        fragment.mediaPlayer.reset();
        fragment.handler.removeCallbacks(fragment.runnable);
    }
}
