// Stand-in for XXPermissions' AndroidManifestInfo (com.hjq.permissions), which no registry serves: the parts of the app's manifest the checks read.
package permission;

import java.util.ArrayList;

public final class ManifestInfo {
    public AppInfo application;
    public UsesSdk usesSdk;
    public final ArrayList<PermissionEntry> permissionList = new ArrayList<>();
    public final ArrayList<ActivityEntry> activityList = new ArrayList<>();
    public final ArrayList<ServiceEntry> serviceList = new ArrayList<>();

    public static final class AppInfo {
        public boolean requestLegacyExternalStorage;
    }

    public static final class UsesSdk {
        public int minSdkVersion;
    }

    public static final class PermissionEntry {
        public String name;
        public int flags;
        public int maxSdkVersion;
    }

    public static final class ActivityEntry {
        public boolean supportsPictureInPicture;
    }

    public static final class ServiceEntry {
        public String permission;
    }
}
