/*
 * Compile-time build constants; as static final primitives and strings they are inlined into the
 * code that reads them, so any class using them must be recompiled to see a new value.
 */
package app.base;

/**
 * 除去BuildConfig的一些常用属性
 */
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ss.baselib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "maxWrapAdmob";
    public static final String BUILD_TIME = "2024-03-20 17:56:35";
    public static final boolean IS_RELEASE = false;
    public static final String GIT_COMMIT = "7fc8c79";
    public static final String VERSION_NAME = "1.1.0.12";
}
