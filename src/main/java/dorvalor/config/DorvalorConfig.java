/*
 * Build constants: debug off, release build type and the SDK package name.
 */
package dorvalor.config;

public final class DorvalorConfig {

    public static final boolean DEBUG = false;

    public static final String SDK_PACKAGE = "com.dorvalor.sdk";

    public static final String BUILD_TYPE = "release";

}
