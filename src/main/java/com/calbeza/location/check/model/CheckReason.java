/*
 * Lists the reasons a location check can run, each with a display string, and parses such a string
 * back to its constant.
 */
package com.calbeza.location.check.model;

public enum CheckReason {

    background("Background"), gameRoundStart("Game Round Start");

    public String value;

    CheckReason(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive. Null or any unmatched string, such as "background" in
     * lower case, falls back to background.
     */
    public static CheckReason parse(String value) {
        CheckReason result = background;
        for (final CheckReason reason : CheckReason.values()) {
            if (reason.value.equals(value)) {
                result = reason;
                break;
            }
        }
        return result;
    }
}
