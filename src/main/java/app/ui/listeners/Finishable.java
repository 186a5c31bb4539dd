package app.ui.listeners;

/**
 * Listener interface for finishing
 */
public interface Finishable {
    /**
     * Has a single method, so a lambda can implement it.
     */
    void finish();
}
