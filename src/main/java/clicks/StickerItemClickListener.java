package clicks;

import android.view.View;

import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// A sticker tile has no item action, like the other empty item handlers.
public final class StickerItemClickListener implements BaseAdapter.ItemClickCallback<HashMap<String, Object>> {
    public StickerItemClickListener(int index) {
    }

    @Override
    public void onItemClick(View view, int position, HashMap<String, Object> item) {
        // no action
    }
}
