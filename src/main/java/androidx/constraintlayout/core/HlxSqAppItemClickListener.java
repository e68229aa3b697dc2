package androidx.constraintlayout.core;

import android.view.View;

import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// A community post has no item action, like the other empty item handlers.
public final class HlxSqAppItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        // no action
    }
}
