// Stand-in for XXPermissions' shared state (com.hjq.permissions), which no registry serves: the request interceptor and the debuggable flag.
package state;

import interceptor.PathUtils;

public final class PermissionState {
    public static PathUtils pathUtils;
    public static Boolean isDebuggable;
}
