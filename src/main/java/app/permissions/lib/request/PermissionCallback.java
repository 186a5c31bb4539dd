package app.permissions.lib.request;

import java.util.List;

/**
 * The answer to PermissionUtils.request: onGranted when every permission is held, onDenied with
 * the ones refused otherwise.
 */
public interface PermissionCallback {
    void onGranted();

    default void onDenied(List<String> deniedPermissions) {
    }
}
