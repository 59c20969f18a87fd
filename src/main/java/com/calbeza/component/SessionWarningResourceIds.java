/*
 * Holds one non-final int identifier, readable without creating an instance.
 */
package com.calbeza.component;

public final class SessionWarningResourceIds {
    public static int slots_session_session_expiry_warning = 2131755011;

    private SessionWarningResourceIds() {
    }
}
