package com.velvetec.net;

public class GeoDistance {
    // Haversine distance in meters; arguments are (lat1, lat2, lon1, lon2) in degrees
    public static double haversineDistance(double lat1, double lat2, double lon1, double lon2) {
        double radians = Math.toRadians(lat2 - lat1);
        double radians2 = Math.toRadians(lon2 - lon1);
        double sin = Math.sin(radians / 2.0d);
        double sin2 = Math.sin(radians / 2.0d) * sin;
        double cos = Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double sin3 = Math.sin(radians2 / 2.0d);
        double halfChord = sin2 + (cos * sin3 * Math.sin(radians2 / 2.0d));
        return (Math.atan2(Math.sqrt(halfChord), Math.sqrt(1.0d - halfChord)) * 2.0d * 6371.0d) * 1000.0d;
    }
}
