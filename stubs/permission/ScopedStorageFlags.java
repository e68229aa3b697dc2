// Stand-in for XXPermissions' AndroidVersion checks (com.hjq.permissions), which no registry serves: whether the device has the newer permissions.
package permission;

import android.os.Build;

public final class ScopedStorageFlags {
    public static boolean isNotificationFlagEnabled() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isStorageFlagEnabled() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isActivityFlagEnabled() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isPhoneFlagEnabled() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
