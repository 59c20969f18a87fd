/*
 * Build constants for a release, non-debug library build; javac inlines these static finals into
 * callers, so a change needs the callers recompiled.
 */
package com.calbeza.component;

public final class BuildConfig2 {
    public static final int BET365_VERSION_CODE = 1;
    public static final String BET365_VERSION_NAME = "3.0.56";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.calbeza.component";
}
