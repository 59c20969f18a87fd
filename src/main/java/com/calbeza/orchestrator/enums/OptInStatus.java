/*
 * Maps an optional opt-in answer to a status whose toString gives the constant's own name.
 */
package com.calbeza.orchestrator.enums;

public enum OptInStatus
{
    None("None"),
    UserHasJustSuccessfullyOptedIn("UserHasJustSuccessfullyOptedIn"),
    UserHasTriedToOptInButWasAlreadyOptedInToThisOffer("UserHasTriedToOptInButWasAlreadyOptedInToThisOffer");

    private final String text;

    private OptInStatus(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * True maps to already opted in, false to just opted in, and null to None.
     */
    public static OptInStatus getByValue(final Boolean isAlreadyOptedIn) {
        if (Boolean.TRUE.equals(isAlreadyOptedIn)) return UserHasTriedToOptInButWasAlreadyOptedInToThisOffer;
        if (Boolean.FALSE.equals(isAlreadyOptedIn)) return UserHasJustSuccessfullyOptedIn;
        return None;
    }
}
