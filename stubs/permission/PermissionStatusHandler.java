// Stand-in for XXPermissions' result dispatch (com.hjq.permissions), which no registry serves: reports granted permissions to the callback.
package permission;

import java.util.List;

public final class PermissionStatusHandler {
    public static void onResult(List<String> permissions, boolean allGranted, PermissionRequestCallback callback) {
        callback.onGranted(allGranted);
    }
}
