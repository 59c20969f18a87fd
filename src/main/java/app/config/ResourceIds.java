/*
 * Static holder for the launcher icon resource id returned by MainApplication; it cannot be
 * instantiated.
 */
package app.config;

public final class ResourceIds {

  public static int ic_launcher = 2131689472;

  private ResourceIds() {
  }
}
