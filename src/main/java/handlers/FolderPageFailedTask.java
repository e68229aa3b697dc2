package handlers;

import com.app.xkrjk.databinding.FragmentAppListBinding;

import action.AppListRefreshFailedTask;

// The folder page could not be read: the same failure state as when the file list cannot be read.
public final class FolderPageFailedTask extends AppListRefreshFailedTask {

    public FolderPageFailedTask(int index, FragmentAppListBinding binding) {
        super(index, binding);
    }
}
