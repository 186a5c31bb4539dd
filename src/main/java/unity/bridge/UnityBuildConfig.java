package unity.bridge;

import android.os.Build;

/**
 * Build switches of the Unity bridge.
 */
public final class UnityBuildConfig {

    /** Multi-window mode (and {@code Activity.isInMultiWindowMode}) exists from API 24. */
    public static final boolean MULTI_WINDOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    private UnityBuildConfig() {
    }
}
