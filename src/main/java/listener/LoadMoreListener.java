/*
 * Keeps the fragment and its binding and, on each load-more pull, passes both with the pulled
 * layout to MusicOneFragment.loadMoreBridge, which does the work.
 */
package listener;

import com.app.xkrjk.databinding.FragmentMusicOneBinding;
import com.app.xkrjk.fragment.MusicOneFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

// Loads MusicOneFragment's next page.
public final class LoadMoreListener implements OnLoadMoreListener {
    /**
     * Held for as long as the refresh layout keeps this listener.
     */
    private final MusicOneFragment fragment;
    private final FragmentMusicOneBinding binding;

    public LoadMoreListener(MusicOneFragment fragment, FragmentMusicOneBinding binding, int index) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        MusicOneFragment.loadMoreBridge(fragment, binding, layout);
    }
}
