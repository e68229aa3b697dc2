/*
 * Handles both tab configuration and bottom navigation selection over one activity, forwarding
 * tabs to SearchActivity.configureWallTab and menu selections to
 * MainActivity.onNavigationItemSelected.
 */
package app.callbacks;

import android.view.MenuItem;

import com.app.browser.MainActivity;
import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseActivity;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

// Configures a search tab through the activity.
public final class SearchTabListener
        implements NavigationBarView.OnItemSelectedListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Must be a SearchActivity for tab use and a MainActivity for navigation use, or the cast
     * throws.
     */
    public final BaseActivity activity;
    public SearchTabListener(BaseActivity activity) { this.activity = activity; }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        SearchActivity.configureWallTab((SearchActivity) activity, tab, pos);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The handler's boolean is returned unchanged; it tells the navigation bar whether to mark
        // the item selected.
        return MainActivity.onNavigationItemSelected((MainActivity) activity, item);
    }
}
