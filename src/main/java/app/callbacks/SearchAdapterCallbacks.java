/*
 * Serves two roles from one host field: item clicks go to SniffAudioFragment.onSniffItemClick, and
 * tab setup goes to SearchActivity.configureSniffTab.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

// One callback object serving tabs and adapter items.
public final class SearchAdapterCallbacks
        implements TabLayoutMediator.TabConfigurationStrategy,
        BaseAdapter.ItemClickCallback {

    /**
     * Holds a SniffAudioFragment when used as an item callback and a SearchActivity when used for
     * tabs; each role casts only at call time.
     */
    public final Object host;
    public SearchAdapterCallbacks(Object host) { this.host = host; }

    @Override
    public void onItemClick(View v, int pos, Object item) {
        SniffAudioFragment.onSniffItemClick((SniffAudioFragment) host, v, (HashMap) item, pos);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        SearchActivity.configureSniffTab((SearchActivity) host, tab, pos);
    }
}
