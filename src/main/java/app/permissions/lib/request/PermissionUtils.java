/*
 * Requests Android runtime permissions for an activity and reports the outcome to a
 * PermissionCallback. request first drops the permissions already granted; if none remain,
 * onGranted runs at once. Otherwise it registers a one-off launcher on the activity's result
 * registry and launches the system dialog for only the missing ones. The result handler
 * unregisters that launcher and calls onGranted or onDenied.
 */
package app.permissions.lib.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions. Permissions already held answer at once; the others are asked
 * from the system and the answer goes to the callback.
 */
public final class PermissionUtils {
    /**
     * Suffix for registry keys, so each request registers under its own key: permission_request_0,
     * permission_request_1 and so on.
     */
    private static int requestCount;

    private PermissionUtils() {
    }

    /**
     * @param rationale    text to explain the request, unused when null
     * @param settingsHint text for a refusal, unused when null
     */
    public static void request(Activity activity, String[] permissions, @Nullable String rationale,
                               @Nullable String settingsHint, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // A one-slot array lets the result lambda reach the launcher that register is still
        // returning. The activity must be a ComponentActivity, or the cast throws.
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_request_" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        // A permission absent from the result map counts as denied. Example:
                        // CAMERA already held and LOCATION refused gives missing [LOCATION] and
                        // onDenied([LOCATION]).
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied(denied);
                    }
                });
        holder[0].launch(missing.toArray(new String[0]));
    }
}
