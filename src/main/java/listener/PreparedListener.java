package listener;

import android.media.MediaPlayer;

import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicOneFragment$3;

// Starts the song once it is ready, with the slider spanning its length and following it.
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final MusicOneFragment$3 callback;

    public PreparedListener(MusicOneFragment$3 callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        MusicOneFragment fragment = callback.this$0;
        fragment.seekBar.setValueTo(mediaPlayer.getDuration());
        mediaPlayer.start();
        fragment.handler.post(fragment.runnable);
    }
}
