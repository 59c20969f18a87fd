package com.velvetec.beacon.parser;

import java.util.List;

/**
 * What a BeaconParser read from one advertisement: the format's type code and frame type (-1 when
 * it has none), the identifiers, the calibrated transmit power and the data fields.
 */
public class BeaconPacket {
    /** One identifier's bytes. */
    public static final class Identifier {
        private final byte[] value;

        public Identifier(byte[] value) {
            this.value = value;
        }

        public String toHexString() {
            StringBuilder sb = new StringBuilder("0x");
            for (byte b : value) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }

        /** Up to two bytes read as a number, longer ones as hex. */
        @Override
        public String toString() {
            if (value.length <= 2) {
                int number = 0;
                for (byte b : value) {
                    number = (number << 8) | (b & 0xff);
                }
                return String.valueOf(number);
            }
            return toHexString();
        }
    }

    private final int beaconTypeCode;
    private final int frameType;
    private final List<Identifier> identifiers;
    private final List<Long> dataFields;
    private final int txPower;
    private final int rssi;
    private final String bluetoothAddress;
    private final String bluetoothName;

    public BeaconPacket(int beaconTypeCode, int frameType, List<Identifier> identifiers, List<Long> dataFields,
                        int txPower, int rssi, String bluetoothAddress, String bluetoothName) {
        this.beaconTypeCode = beaconTypeCode;
        this.frameType = frameType;
        this.identifiers = identifiers;
        this.dataFields = dataFields;
        this.txPower = txPower;
        this.rssi = rssi;
        this.bluetoothAddress = bluetoothAddress;
        this.bluetoothName = bluetoothName;
    }

    private Identifier identifier(int index) {
        return index < identifiers.size() ? identifiers.get(index) : null;
    }

    public int getBeaconTypeCode() { return beaconTypeCode; }

    public int getFrameType() { return frameType; }

    public Identifier getId1() { return identifier(0); }

    public Identifier getId2() { return identifier(1); }

    public Identifier getId3() { return identifier(2); }

    public List<Long> getDataFields() { return dataFields; }

    public int getTxPower() { return txPower; }

    public int getRssi() { return rssi; }

    public String getBluetoothAddress() { return bluetoothAddress; }

    public String getBluetoothName() { return bluetoothName; }
}
