// Stand-in for XXPermissions' default IPermissionInterceptor (com.hjq.permissions), which no registry serves: asks for the permissions through a headless framework fragment.
package interceptor;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import permission.PermissionRequestCallback;

public class PermissionInterceptor {
    public void requestWithActivity(Activity activity, ArrayList<String> permissions, PermissionRequestCallback callback) {
        activity.getFragmentManager().beginTransaction().add(new RequestFragment(permissions, callback), null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private final ArrayList<String> permissions;
        private final PermissionRequestCallback callback;
        private boolean requested;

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
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!requested) {
                requested = true;
                // Every permission, MANAGE_EXTERNAL_STORAGE included, goes through the runtime
                // dialog here; XXPermissions sends special permissions like that one to their own
                // settings screens.
                requestPermissions(permissions.toArray(new String[0]), 1025);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            ArrayList<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                    never |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.onGranted(true);
            } else {
                callback.onDenied(denied, never);
            }
        }
    }
}
