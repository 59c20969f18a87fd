package com.velvetec.beacon.scanner;

/**
 * One beacon reading. Readings of one beacon share a key, "typeId@uniqueId"; the scanner keeps
 * the count and RSSI sum of a group on its first reading.
 */
public class Beacon {
    private final CoordinateRepository type;
    private final String id1;
    private final String id2;
    private final String id3;
    private final int rssi;
    private final int txPower;
    private final String address;
    private final String name;
    private final byte[] scanRecord;
    private int count = 1;
    private int rssiSum;

    public Beacon(CoordinateRepository type, String id1, String id2, String id3, int rssi, int txPower,
                  String address, String name, byte[] scanRecord) {
        this.type = type;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.rssi = rssi;
        this.txPower = txPower;
        this.address = address != null ? address : "";
        this.name = name != null ? name : "";
        this.scanRecord = scanRecord;
        this.rssiSum = rssi;
    }

    /** A reading no parser recognised: only its raw record is known. */
    public Beacon(int rssi, byte[] scanRecord) {
        this(CoordinateRepository.UNKNOWN, toHex(scanRecord), "", "", rssi, 0, null, null, scanRecord);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
        }
        return sb.toString();
    }

    public String getTypeId() { return String.valueOf(type.getId()); }

    public String getUniqueId() { return id1 + ":" + id2 + ":" + id3; }

    public String getKey() { return getTypeId() + "@" + getUniqueId(); }

    public CoordinateRepository getType() { return type; }

    public int getRssi() { return rssi; }

    public int getTxPower() { return txPower; }

    public String getAddress() { return address; }

    public String getName() { return name; }

    public byte[] getScanRecord() { return scanRecord; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public int getRssiSum() { return rssiSum; }

    public void setRssiSum(int rssiSum) { this.rssiSum = rssiSum; }
}
