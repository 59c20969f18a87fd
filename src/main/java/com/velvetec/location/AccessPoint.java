package com.velvetec.location;

/**
 * One wifi access point from a scan. Integer.MAX_VALUE marks a value that is not known.
 */
public class AccessPoint {
    private final String macAddress;
    private final int signalStrength;
    private final long age;
    private final int channel;
    private final int signalToNoiseRatio;
    private final int frequency;
    private final String ssid;

    public AccessPoint(String macAddress, int signalStrength, long age, int channel, int signalToNoiseRatio, int frequency, String ssid) {
        this.macAddress = macAddress;
        this.signalStrength = signalStrength;
        this.age = age;
        this.channel = channel;
        this.signalToNoiseRatio = signalToNoiseRatio;
        this.frequency = frequency;
        this.ssid = ssid;
    }

    public String getMacAddress() { return macAddress; }

    public int getSignalStrength() { return signalStrength; }

    public long getAge() { return age; }

    public int getChannel() { return channel; }

    public int getSignalToNoiseRatio() { return signalToNoiseRatio; }

    public int getFrequency() { return frequency; }

    public String getSsid() { return ssid; }
}
