// Stand-in for XXPermissions' AndroidVersion checks (com.hjq.permissions), which no registry serves: whether the device has the newer permissions.
package permission;

import android.os.Build;

public final class ScopedStorageFlags {
    public static boolean isNotificationFlagEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isStorageFlagEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isActivityFlagEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isPhoneFlagEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
