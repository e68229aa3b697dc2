/*
 * Answers the refresh layout's load-more gesture: with index 1 it forwards the held fragment and
 * binding, plus the RefreshLayout that fired, to AppListFragment.handleLoadMore. Any other index
 * ignores the gesture. The fragment and binding are fixed at construction, while the layout
 * arrives with each call.
 */
package callbacks;

import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.app.xkrjk.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

// Loads the next page of the list chosen by index.
public final class LoadMoreListener implements OnLoadMoreListener {
    public final int index;
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public LoadMoreListener(int index, AppListFragment fragment, FragmentAppListBinding binding) {
        this.index = index;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (index) {
            case 1:
                AppListFragment.handleLoadMore(fragment, binding, refreshLayout);
                break;
        }
    }
}
