/*
 * Static helper offering a register entry point for ProgressListener instances; it holds no state.
 */
package app.ui.listeners;

public final class ListenerUtils {
    public static void register(ProgressListener progressListener) {
    }
}
