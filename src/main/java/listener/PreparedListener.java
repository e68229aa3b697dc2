package listener;

import android.media.MediaPlayer;

import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicOnePlayCallback;

// Starts the song once it is ready, with the slider spanning its length and following it.
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final MusicOnePlayCallback callback;

    public PreparedListener(MusicOnePlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        MusicOneFragment fragment = callback.fragment;
        fragment.seekBar.setValueTo(mediaPlayer.getDuration());
        mediaPlayer.start();
        fragment.handler.post(fragment.runnable);
    }
}
