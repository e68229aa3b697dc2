/*
 * Passes each short-video row click straight to the static
 * ShortVideoActivity.onShortVideoItemClicked, reordered as view, item, position, and keeps no
 * state of its own.
 */
package androidx.constraintlayout.core.state;

import android.view.View;

import com.app.browser.ShortVideoActivity;
import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// Forwards a short-video row click to ShortVideoActivity.
public final class ShortVideoItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        ShortVideoActivity.onShortVideoItemClicked(view, item, position);
    }
}
