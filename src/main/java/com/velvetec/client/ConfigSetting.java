package com.velvetec.client;

/**
 * The settings a configuration request asks the engine for.
 */
public enum ConfigSetting {
    LOCATION("location"),
    SCAN("scan");

    private final String id;

    ConfigSetting(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
