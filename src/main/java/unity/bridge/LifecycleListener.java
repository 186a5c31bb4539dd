/*
 * Pair of callbacks for when the host pauses and when it resumes.
 */
package unity.bridge;

public interface LifecycleListener {
    void onPause();

    void onResume();
}
