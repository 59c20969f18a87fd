package com.velvetec.location;

/**
 * One cell tower reading. Integer.MAX_VALUE marks a value that is not known.
 */
public class CellTower {
    private final int cid;
    private final int lac;
    private final int mcc;
    private final int mnc;
    private int age;
    private int signalStrength;
    private int timingAdvance;
    private final long timestamp;

    public CellTower(int cid, int lac, int mcc, int mnc, int age, int signalStrength, int timingAdvance, long timestamp) {
        this.cid = cid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.age = age;
        this.signalStrength = signalStrength;
        this.timingAdvance = timingAdvance;
        this.timestamp = timestamp;
    }

    public int getCid() { return cid; }

    public int getLac() { return lac; }

    public int getMcc() { return mcc; }

    public int getMnc() { return mnc; }

    public int getAge() { return age; }

    public int getSignalStrength() { return signalStrength; }

    public void setSignalStrength(int signalStrength) { this.signalStrength = signalStrength; }

    public int getTimingAdvance() { return timingAdvance; }

    public long getTimestamp() { return timestamp; }
}
