package com.velvetec.client;

/**
 * Thrown by the location client: the license has an invalid format.
 */
public class InvalidLicenseFormatException extends RuntimeException {
    public InvalidLicenseFormatException() {
        super("The license has an invalid format");
    }
}
