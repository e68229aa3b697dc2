// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry serves: the outcome of a request.
package permission;

import java.util.ArrayList;

public interface PermissionRequestCallback {
    void onGranted(boolean all);

    void onDenied(ArrayList<String> permissions, boolean never);
}
