// Stand-in for XXPermissions' PermissionUtils (com.hjq.permissions), which no registry serves: list helpers, the settings page and the app's own manifest.
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static ArrayList<String> toList(String[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static boolean equalsPermission(String permission1, String permission2) {
        return permission1.equals(permission2);
    }

    public static boolean contains(List<String> permissions, String permission) {
        for (String item : permissions) {
            if (equalsPermission(item, permission)) {
                return true;
            }
        }
        return false;
    }

    public static Intent buildSettingsIntent(Activity activity, List<String> permissions) {
        // The permissions argument is ignored and the app details page always opens; XXPermissions
        // picks a matching settings page for special permissions.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
    }

    public static ManifestInfo getManifestInfo(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ManifestInfo info = new ManifestInfo();
        info.application = new ManifestInfo.AppInfo();
        info.application.requestLegacyExternalStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && packageInfo.applicationInfo.hasRequestedLegacyExternalStorage();
        info.usesSdk = new ManifestInfo.UsesSdk();
        info.usesSdk.minSdkVersion = packageInfo.applicationInfo.minSdkVersion;
        if (packageInfo.requestedPermissions != null) {
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                ManifestInfo.PermissionEntry entry = new ManifestInfo.PermissionEntry();
                entry.name = packageInfo.requestedPermissions[i];
                entry.flags = packageInfo.requestedPermissionsFlags[i];
                // PackageInfo does not expose android:maxSdkVersion, so each entry gets
                // Integer.MAX_VALUE; XXPermissions reads that attribute from the manifest itself.
                entry.maxSdkVersion = Integer.MAX_VALUE;
                info.permissionList.add(entry);
            }
        }
        if (packageInfo.activities != null) {
            for (ActivityInfo activityInfo : packageInfo.activities) {
                ManifestInfo.ActivityEntry entry = new ManifestInfo.ActivityEntry();
                entry.supportsPictureInPicture = (activityInfo.flags & 0x400000) != 0;
                info.activityList.add(entry);
            }
        }
        if (packageInfo.services != null) {
            for (ServiceInfo serviceInfo : packageInfo.services) {
                ManifestInfo.ServiceEntry entry = new ManifestInfo.ServiceEntry();
                entry.permission = serviceInfo.permission;
                info.serviceList.add(entry);
            }
        }
        return info;
    }
}
