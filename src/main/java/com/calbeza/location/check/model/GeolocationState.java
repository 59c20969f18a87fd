/*
 * Maps the numeric geolocation state codes to named constants and back.
 */
package com.calbeza.location.check.model;

public enum GeolocationState {

    undetermined(0), invalid(1), valid(2), pending(6);

    public int state;

    GeolocationState(int state) {
        this.state = state;
    }

    /**
     * Unknown codes such as 3 or 5 fall back to invalid rather than undetermined. Only 0, 1, 2 and
     * 6 resolve to their own state.
     */
    public static GeolocationState parse(int value) {
        GeolocationState result = invalid;
        for (final GeolocationState state : GeolocationState.values()) {
            if (state.state == value) {
                result = state;
                break;
            }
        }
        return result;
    }
}
