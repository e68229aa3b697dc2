/*
 * Passes adapter item clicks to static handlers by kind, casting the item to a HashMap for kinds 0
 * and 1.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.AtlasActivity;
import com.app.browser.TaskActivity;
import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

// Forwards an adapter item click to the handler chosen by kind.
public final class ItemClickDispatcher implements BaseAdapter.ItemClickCallback {
    public final int kind;
    public ItemClickDispatcher(int kind) { this.kind = kind; }
    @Override
    public void onItemClick(View v, int pos, Object item) {
        switch (kind) {
            case 0:
                AtlasActivity.dispatchItemClick(v, (HashMap) item, pos);
                break;
            case 1:
                TaskActivity.noopClick(v, (HashMap) item, pos);
                break;
            // Any kind besides 0 and 1 ignores the click, so the item is never cast.
            default:
                // no action
                break;
        }
    }
}
