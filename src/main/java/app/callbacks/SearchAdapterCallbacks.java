package app.callbacks;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

// One callback object serving tabs, adapter items and an accessibility action.
public final class SearchAdapterCallbacks
        implements TabLayoutMediator.TabConfigurationStrategy,
        BaseAdapter.ItemClickCallback,
        AccessibilityViewCommand {

    public final Object host;
    /**
     * host takes a different type for each interface. An instance only works through the interface
     * matching what was passed.
     */
    public SearchAdapterCallbacks(Object host) { this.host = host; }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        // The host must be a BottomSheetDragHandleView, and its result is returned unchanged.
        return BottomSheetDragHandleView.ﻝبـق((BottomSheetDragHandleView) host, view, arguments);
    }

    @Override
    public void onItemClick(View v, int pos, Object item) {
        // Arguments are reordered, so the item comes before the position.
        SniffAudioFragment.onSniffItemClick((SniffAudioFragment) host, v, (HashMap) item, pos);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        SearchActivity.onAdapterTabSelected((SearchActivity) host, tab, pos);
    }
}
