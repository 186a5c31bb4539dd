/*
 * Callback interface with one method, onSynced, which takes no arguments and returns nothing.
 */
package ad.provider;

public interface SyncListener {

    void onSynced();
}
