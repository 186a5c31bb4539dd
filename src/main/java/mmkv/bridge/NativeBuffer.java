/*
 * Mutable pair of a native address stored as a long and its length.
 */
package mmkv.bridge;

public final class NativeBuffer {
    public long pointer;
    public int  length;

    public NativeBuffer(long pointer, int length) {
        this.pointer = pointer;
        this.length = length;
    }
}
