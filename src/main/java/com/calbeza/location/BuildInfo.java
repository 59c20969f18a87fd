/*
 * Build constants for the location library: its package name, a release build type with DEBUG off,
 * and a version code and name.
 */
package com.calbeza.location;

public final class BuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.calbeza.location";
  public static final boolean DEBUG = false;
  public static final int BET365_VERSION_CODE = 1;
  public static final String BET365_VERSION_NAME = "3.0.56";
  public static final String BUILD_TYPE = "release";
}
