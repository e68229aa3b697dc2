/*
 * Builds a new AppListAdapter over the fragment's listmap and installs it on the binding's list,
 * so that item clicks go to a SearchResultListener holding the same callback.
 */
package action;

import com.app.xkrjk.adapter.AppListAdapter;
import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.app.xkrjk.fragment.AppListRefreshCallback;

import app.callbacks.SearchResultListener;

// Shows the loaded list, each item opening through SearchResultListener.
public final class AppListRefreshDoneTask implements Runnable {
    public final AppListRefreshCallback callback;
    public final FragmentAppListBinding binding;

    public AppListRefreshDoneTask(AppListRefreshCallback callback, FragmentAppListBinding binding) {
        this.callback = callback;
        this.binding = binding;
    }

    @Override
    public void run() {
        // listmap is read when run executes, not when the task is built, so the adapter sees the
        // list as it is at that moment.
        AppListAdapter adapter = new AppListAdapter(callback.fragment.listmap);
        adapter.setOnItemClickListener(new SearchResultListener(callback));
        binding.rv.setAdapter(adapter);
    }
}
