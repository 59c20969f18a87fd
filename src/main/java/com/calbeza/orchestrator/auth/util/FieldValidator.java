package com.calbeza.orchestrator.auth.util;

import java.util.Scanner;

/**
 * Utility to validate fields.
 */
public final class FieldValidator {

    /**
     * Length bounds are inclusive for both fields: a 6-character username passes, a 15-character
     * one fails.
     */
    private static final int MIN_USERNAME_LENGTH = 6;
    private static final int MAX_USERNAME_LENGTH = 14;

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 32;

    private static final String USERNAME_VALID_CHARACTER_REGEX = "[^a-zA-Z0-9_]";
    /**
     * A space is not in the allowed set, so any password containing one is rejected.
     */
    private static final String PASSWORD_VALID_CHARACTER_REGEX = "[^a-zA-Z0-9!\"#$%&'()*+,\\-./:;<=>?_@\\[\\\\\\]^`{|}~]";

    /**
     * Validates password field.
     *
     * @param password password to check.
     * @return true only if the password meets the requirements.
     */
    public static boolean passwordFieldIsValid(final String password) {
        // A null argument throws NullPointerException. An empty string fails the length check
        // before any Scanner is created.
        return
                password.length() >= MIN_PASSWORD_LENGTH
                        && password.length() <= MAX_PASSWORD_LENGTH
                        // the regex matches any character that is not allowed
                        && new Scanner(password).findInLine(PASSWORD_VALID_CHARACTER_REGEX) == null;
    }

    /**
     * Validates username field.
     *
     * @param username username to check.
     * @return true only if the username meets the requirements.
     */
    public static boolean usernameFieldIsValid(final String username) {
        return
                username.length() >= MIN_USERNAME_LENGTH
                        && username.length() <= MAX_USERNAME_LENGTH
                        // the regex matches any character that is not allowed
                        && new Scanner(username).findInLine(USERNAME_VALID_CHARACTER_REGEX) == null;
    }
}
