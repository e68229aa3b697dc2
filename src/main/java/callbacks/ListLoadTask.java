/*
 * Packs a refresh call into a Runnable: when run with index 1 it calls
 * AppListFragment.handleRefresh with the stored fragment and binding, and any other index runs
 * nothing. Both references are fixed at construction.
 */
package callbacks;

import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.app.xkrjk.fragment.AppListFragment;

// Runs the list load chosen by index off the main thread.
public final class ListLoadTask implements Runnable {
    public final int index;
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public ListLoadTask(int index, AppListFragment fragment, FragmentAppListBinding binding) {
        this.index = index;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void run() {
        switch (index) {
            case 1:
                AppListFragment.handleRefresh(fragment, binding);
                break;
        }
    }
}
