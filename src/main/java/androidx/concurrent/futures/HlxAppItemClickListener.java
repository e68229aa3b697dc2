package androidx.concurrent.futures;

import android.view.View;

import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// An app result has no item action, like the other empty item handlers.
public final class HlxAppItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        // no action
    }
}
