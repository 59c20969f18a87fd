/*
 * Supplies five identity strings: app, app version, device, region, user.
 */
package tech.solnovia.sdk;

public interface SessionIdentity {
    String getAppId();

    String getAppVersion();

    String getDeviceId();

    String getRegion();

    String getUserId();
}
