// Stand-in for XXPermissions' default IPermissionInterceptor (com.hjq.permissions), which no registry serves: asks for the permissions through a headless fragment.
package interceptor;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

import permission.PermissionRequestCallback;

public class PathUtils {
    public void requestWithActivity(Activity activity, ArrayList<String> permissions, PermissionRequestCallback callback) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new RequestFragment(permissions, callback), null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private final ArrayList<String> permissions;
        private final PermissionRequestCallback callback;
        private boolean requested;
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        public RequestFragment() {
            this(new ArrayList<>(), null);
        }

        RequestFragment(ArrayList<String> permissions, PermissionRequestCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!requested) {
                requested = true;
                launcher.launch(permissions.toArray(new String[0]));
            }
        }

        private void onResult(Map<String, Boolean> result) {
            if (callback == null) {
                return;
            }
            ArrayList<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onGranted(true);
            } else {
                callback.onDenied(denied, never);
            }
        }
    }
}
