package listener;

import android.content.DialogInterface;

import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicOneFragment$3;

// Stops the song and the slider updates when the player sheet closes.
public final class DismissListener implements DialogInterface.OnDismissListener {
    private final MusicOneFragment$3 callback;

    public DismissListener(MusicOneFragment$3 callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MusicOneFragment fragment = callback.this$0;
        fragment.mediaPlayer.reset();
        fragment.handler.removeCallbacks(fragment.runnable);
    }
}
