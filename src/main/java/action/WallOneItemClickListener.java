package action;

import android.view.View;

import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// A wallpaper tile has no item action, like the other empty item handlers.
public final class WallOneItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    public WallOneItemClickListener(int index) {
    }

    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        // no action
    }
}
