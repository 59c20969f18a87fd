package com.velvetec.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed applications, and the packages among them that may mock locations.
 */
public class AppInventory {
    private final List<AppRecord> apps = new ArrayList<>();
    private final List<String> mockLocationApps = new ArrayList<>();

    public List<AppRecord> getApps() { return apps; }

    public List<String> getMockLocationApps() { return mockLocationApps; }
}
