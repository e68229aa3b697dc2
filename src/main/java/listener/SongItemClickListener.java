/*
 * A row click shows the shared loading dialog, which the user cannot cancel, and then passes the
 * row's map to MusicOneFragment.playBridge.
 */
package listener;

import android.view.View;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.MusicOneFragment;

import java.util.HashMap;

import utils.ViewUtils;

// Plays the clicked song; the play request's callback dismisses the loading dialog.
public final class SongItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    private final MusicOneFragment fragment;

    public SongItemClickListener(MusicOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        // Needs an Activity context to hide the keyboard; otherwise that step is skipped.
        ViewUtils.showLoading(fragment.context);
        MusicOneFragment.playBridge(fragment, item);
    }
}
