/*
 * Build constants giving the library name, release build type and C++ variant, with debug off.
 */
package mmkv.bridge;

public final class MmkvConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_NAME = "com.tencent.mmkv";
    public static final String BUILD_TYPE = "release";
    public static final String CPP_VARIANT = "DefaultCpp";
}
