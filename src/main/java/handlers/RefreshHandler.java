/*
 * Only index 0 does anything: it passes the fragment, binding and pulled layout to
 * AppListFragment.handleListTask, and a pull on any other index is left untouched here.
 */
package handlers;

import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.app.xkrjk.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

// Reloads the list chosen by index when it is pulled down.
public final class RefreshHandler implements OnRefreshListener {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;
    /**
     * Fixed at construction; it picks the branch taken in onRefresh.
     */
    public final int index;

    public RefreshHandler(AppListFragment fragment, FragmentAppListBinding binding, int index) {
        this.fragment = fragment;
        this.binding = binding;
        this.index = index;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (index) {
            case 0:
                // The cast assumes the listener sits on a SmartRefreshLayout; another
                // RefreshLayout implementation throws here.
                AppListFragment.handleListTask(fragment, binding, (SmartRefreshLayout) refreshLayout);
                break;
        }
    }
}
