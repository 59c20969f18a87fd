package com.velvetec.client;

/**
 * A part of the geolocation request XML could not be built and was left out.
 */
public class GeorequestXMLOmittedException extends Exception {
    private final String tag;

    public GeorequestXMLOmittedException(Exception cause, String tag, String message) {
        super(message, cause);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
