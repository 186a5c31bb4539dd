/*
 * Holder with no members; the private constructor prevents any instance.
 */
package mmkv.bridge;

public final class MmkvHelper {
    private MmkvHelper() {
        // Prevent instantiation
    }
}
