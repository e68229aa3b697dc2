package action;

import android.view.View;

import com.app.xkrjk.databinding.FragmentAppListBinding;

// Shows on the main thread the failure state chosen by index.
public class AppListRefreshFailedTask implements Runnable {
    public final int index;
    public final FragmentAppListBinding binding;

    public AppListRefreshFailedTask(int index, FragmentAppListBinding binding) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public void run() {
        switch (index) {
            // The folder page or file list could not be read: stop refreshing and offer the retry layout.
            case 0:
                binding.srl.finishRefresh(false);
                binding.layout.setVisibility(View.VISIBLE);
                binding.rv.setVisibility(View.GONE);
                break;
        }
    }
}
