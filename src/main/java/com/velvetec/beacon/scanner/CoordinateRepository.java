package com.velvetec.beacon.scanner;

/**
 * The beacon formats the scanner knows, each with its id, label, type code, frame type (-1 when
 * the format has none) and parser layout (see BeaconParser).
 */
public enum CoordinateRepository {
    UNKNOWN(0, "unknown", -1, -1, null),
    ALTBEACON(1, "altbeacon", 0xbeac, -1, "m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"),
    KONTAKT(2, "kontakt", 0x0215, -1, "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"),
    IBEACON(3, "ibeacon", 0x0215, -1, "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"),
    SAMSUNG(4, "samsung", 0x7500, -1, "m:0-1=7500,i:2-17,i:18-19,i:20-21,p:22-22"),
    EDDYSTONE_UID(5, "eddystone_uid", 0xfeaa, 0x00, "s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"),
    EDDYSTONE_URL(6, "eddystone_url", 0xfeaa, 0x10, "s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-20v"),
    EDDYSTONE_TLM(7, "eddystone_tlm", 0xfeaa, 0x20, "s:0-1=feaa,m:2-2=20,d:3-3,d:4-5,d:6-7,d:8-11,d:12-15");

    private final int id;
    private final String label;
    private final int typeCode;
    private final int frameType;
    private final String layout;

    CoordinateRepository(int id, String label, int typeCode, int frameType, String layout) {
        this.id = id;
        this.label = label;
        this.typeCode = typeCode;
        this.frameType = frameType;
        this.layout = layout;
    }

    public int getId() { return id; }

    public String getLabel() { return label; }

    public int getTypeCode() { return typeCode; }

    public int getFrameType() { return frameType; }

    public String getLayout() { return layout; }

    public static CoordinateRepository fromId(int id) {
        for (CoordinateRepository type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
