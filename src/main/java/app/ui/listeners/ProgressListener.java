package app.ui.listeners;

/**
 * Listener for progress updates
 */
public interface ProgressListener {
    void onStart();

    void onStop();

    void onReset();

    /**
     * The maximum comes with each update, so a receiver can show a fraction, e.g. 30 of 120 is
     * 25%.
     */
    void onProgress(int progress, int maxProgress);
}
