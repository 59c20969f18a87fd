/*
 * Holds one boolean resource id as a static int field on a class that cannot be instantiated.
 */
package com.calbeza.orchestrator;

public final class BoolResourceIds {
  private BoolResourceIds() {}

  public static int isTablet = 2131034119;
}
