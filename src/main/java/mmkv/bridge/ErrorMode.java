/*
 * Two ways to handle an error for an mmap ID: discard or recover.
 */
package mmkv.bridge;

public enum ErrorMode {
    OnErrorDiscard, OnErrorRecover
}
