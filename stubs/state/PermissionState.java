// Stand-in for XXPermissions' shared state (com.hjq.permissions), which no registry serves: the request interceptor and the debuggable flag.
package state;

import interceptor.PermissionInterceptor;

public final class PermissionState {
    public static PermissionInterceptor permissionInterceptor;
    public static Boolean isDebuggable;
}
