package com.velvetec.location;

import android.location.GpsSatellite;

import com.velvetec.net.ApiLevel;

/**
 * Snapshot of one satellite, built from GnssStatus (svid, cn0, constellation) or from a legacy
 * GpsSatellite (prn, snr). Fields the chosen source does not supply keep their -1 or false
 * defaults.
 */
public final class SatelliteInfo {

    private int svid = -1;
    private int prn = -1;
    private float cn0 = -1;
    private int constellation = -1;
    private float snr = -1;
    private float azimuth = -1;
    private float elevation = -1;
    private boolean usedInFix = false;
    private boolean almanac = false;
    private boolean ephemeris = false;

    /**
     * GNSS path. prn and snr stay -1.
     */
    public SatelliteInfo(int svid, float azimuth, float elevation, boolean usedInFix, boolean almanac, boolean ephemeris, float cn0, int constellation) {
        this.svid = svid;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.usedInFix = usedInFix;
        this.almanac = almanac;
        this.ephemeris = ephemeris;
        this.cn0 = cn0;
        this.constellation = constellation;
    }

    /**
     * Legacy path. svid, cn0 and constellation stay -1, so getConstellationType returns -1.
     */
    public SatelliteInfo(GpsSatellite satellite) {
        prn = satellite.getPrn();
        snr = satellite.getSnr();
        azimuth = satellite.getAzimuth();
        elevation = satellite.getElevation();
        usedInFix = satellite.usedInFix();
        almanac = satellite.hasAlmanac();
        ephemeris = satellite.hasEphemeris();
    }

    public float getAzimuth() {
        return azimuth;
    }

    /**
     * Carrier to noise density at the antenna of a satellite in dB-Hz.
     *
     * @return carrier to noise density in dB-Hz.
     */
    public float getCn0() {
        return cn0;
    }

    /**
     * The case numbers follow the GnssStatus constellation constants. Without the GNSS API the
     * result is always "unsupported", whatever type is stored. With it, 0, -1 and any unmapped
     * value give "unknown".
     */
    public String getConstellationName() {
        if (ApiLevel.hasGnssApi()) {
            switch (getConstellationType()) {
                case 1: // CONSTELLATION_GPS
                    return "GPS";
                case 2: // CONSTELLATION_SBAS
                    return "SBAS";
                case 3: // CONSTELLATION_GLONASS
                    return "GLONASS";
                case 4: // CONSTELLATION_QZSS
                    return "QZSS";
                case 5: // CONSTELLATION_BEIDOU
                    return "BEIDOU";
                case 6: // CONSTELLATION_GALILEO
                    return "GALILEO";
                default: // CONSTELLATION_UNKNOWN
                    return "unknown";
            }
        }
        return "unsupported";
    }

    /**
     * @return picks the value supported by GnssStatus class with the following mapping: 0 -- CONSTELLATION_UNKNOWN, 1 -- CONSTELLATION_GPS, 2 -- CONSTELLATION_SBAS (satellite-based augmentation system),
     * 3 -- CONSTELLATION_GLONASS, 4 -- CONSTELLATION_QZSS (quasi-zenith satellites), 5 -- CONSTELLATION_BEIDOU and 6 -- CONSTELLATION_GALILEO.
     * Returns -1 if the information is not available (when using legacy GPS).
     */
    public int getConstellationType() {
        return constellation;
    }

    /**
     * @return elevation in degrees.
     */
    public float getElevation() {
        return elevation;
    }

    public int getPrn() {
        return prn;
    }

    public float getSnr() {
        return snr;
    }

    /**
     * @return satellite identifier reported by GnssStatus, or -1 when using legacy GPS.
     */
    public int getSvid() {
        return svid;
    }

    public boolean hasAlmanac() {
        return almanac;
    }

    public boolean hasEphemeris() {
        return ephemeris;
    }

    /**
     * @return true if satellite has been used in calculation of location, false otherwise.
     */
    public boolean isUsedInFix() {
        return usedInFix;
    }
}
