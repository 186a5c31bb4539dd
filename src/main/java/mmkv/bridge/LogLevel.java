/*
 * Log severities in ascending order from debug to error, plus LevelNone to silence output.
 */
package mmkv.bridge;

public enum LogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
