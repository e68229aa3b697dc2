package app.callbacks;

import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

// Configures a search tab through the activity.
public final class SearchTabListener
        implements com.google.android.material.navigation.ufeafufeb5u62aufedd_2.ufeafufeb5u62aufedd_3, TabLayoutMediator.TabConfigurationStrategy {
    public final BaseActivity activity;
    public SearchTabListener(BaseActivity activity) { this.activity = activity; }

    /**
     * TabLayoutMediator calls this once per tab, and pos is forwarded unchanged. The activity must
     * be a SearchActivity.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        SearchActivity.onSearchTabSelected((SearchActivity) activity, tab, pos);
    }
}
