/*
 * Host hooks that enable logging, receive log lines with source location, and pick an ErrorMode
 * per mmap ID.
 */
package mmkv.bridge;

public interface MmkvCallback {
    boolean isLogEnabled();

    void onLog(LogLevel level, String file, int line, String function, String message);

    ErrorMode getErrorMode(String mmapID);

    ErrorMode resolveErrorMode(String mmapID);
}
