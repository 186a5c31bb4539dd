package app.callbacks;

/**
 * Callback interface for completion and finish notifications
 */
public interface FinishCallback {
    void onComplete();
    /**
     * Separate from onComplete; passes the reward type as an int.
     */
    void onFinish(int rewardType);
}
