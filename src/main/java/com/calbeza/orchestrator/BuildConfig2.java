/*
 * Holds compile-time constants for a release, non-debug build of the External flavor, with its
 * version name and code.
 */
package com.calbeza.orchestrator;

public final class BuildConfig2 {
	public static final String BET365_VERSION_NAME = "3.0.56";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
	public static final String FLAVOR = "External";
	public static final String LIBRARY_PACKAGE_NAME = "com.calbeza.orchestrator";

	public static final int BET365_VERSION_CODE = 1;
}
