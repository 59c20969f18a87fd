/*
 * Statuses exchanged with the standard login dialog, carried between components as ordinals.
 */
package com.calbeza.orchestrator.auth.login.standard;

import app.uimessage.DialogStatus;

public enum StandardLoginStatus implements DialogStatus {
    FAILED,
    LOGIN_SUCCESS,
    LOST_LOGIN_CLICKED,
    JOIN_CLICKED,
    CANCEL_CLICKED,
    LOGIN_CLICKED,
    FAILURE,
    UNDERAGE,
    DISMISS;

    /**
     * Indexes values() directly, so reordering the constants changes decoding, and an out-of-range
     * ordinal throws.
     */
    public static StandardLoginStatus getStatus(int ordinal) {
        return StandardLoginStatus.values()[ordinal];
    }
}
