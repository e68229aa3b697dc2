// Stand-in for XXPermissions' manifest check (com.hjq.permissions), which no registry serves: a requested permission must be registered in the manifest.
package permission;

import java.util.ArrayList;

public final class ManifestChecker {
    public static void checkPermission(ArrayList<ManifestInfo.PermissionEntry> registered, String permission, int maxSdkVersion) {
        for (ManifestInfo.PermissionEntry entry : registered) {
            if (PermissionUtils.equalsPermission(entry.name, permission)) {
                // getManifestInfo here sets each maxSdkVersion to Integer.MAX_VALUE, so for its
                // entries this never throws, unlike XXPermissions.
                if (entry.maxSdkVersion < maxSdkVersion) {
                    throw new IllegalArgumentException("The AndroidManifest.xml file <uses-permission android:name=\"" + permission
                            + "\" android:maxSdkVersion=\"" + entry.maxSdkVersion + "\" /> does not meet the requirements, "
                            + "the minimum requirement for maxSdkVersion is " + maxSdkVersion);
                }
                return;
            }
        }
        throw new IllegalStateException("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"" + permission + "\" />");
    }
}
