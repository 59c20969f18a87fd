/*
 * Holds fixed build constants for the logging library, marking a non-debug release build with its
 * version name and code.
 */
package app.logging;

public final class BuildConfig2 {
    public static final String BET365_VERSION_NAME = "3.0.56";
    public static final int BET365_VERSION_CODE = 13;
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.calbeza.logging";
}
