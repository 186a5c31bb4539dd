/*
 * Reports a resizable window only when multi-window support is built in, the activity is in
 * multi-window mode and the manifest meta-data flag is true.
 */
package unity.bridge;

import android.app.Activity;

public class WindowUtil {

    private static final String RESIZABLE_KEY = "unity.allow-resizable-window";

    public static boolean isResizableWindow(Activity page) {
        // Any exception, such as a null metaData bundle when the manifest declares none, is
        // swallowed and yields false.
        try {
            if (isInMultiWindow(page) &&
                    page.getApplicationInfo().metaData.getBoolean(RESIZABLE_KEY)) {
                
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isInMultiWindow(Activity page) {
        // The build constant gates the platform call; when it is off the result is false without
        // asking the activity.
        if (UnityBuildConfig.MULTI_WINDOW) {
            return page.isInMultiWindowMode();
        }
        return false;
    }

}
