package com.velvetec.beacon.parser;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one beacon format from BLE advertisements. The layout lists comma-separated fields, each
 * "kind:start-end[=hex][:correction]", with byte offsets counted from the first byte after an AD
 * structure's type: m (matcher, the type code or Eddystone frame type), s (16-bit service UUID,
 * for service data), i (identifier; a trailing v takes the rest of the structure), p (transmit
 * power, a signed byte plus the correction) and d (data field). An "x" field is ignored.
 */
public class BeaconParser {
    private static final int AD_SERVICE_DATA = 0x16;
    private static final int AD_MANUFACTURER_DATA = 0xff;

    private static final class Field {
        char kind;
        int start;
        int end;
        boolean variable;
        byte[] expected;
        int correction;
    }

    private final List<Field> fields = new ArrayList<>();

    public BeaconParser setLayout(String layout) {
        fields.clear();
        if (layout == null) {
            return this;
        }
        for (String token : layout.split(",")) {
            String[] parts = token.trim().split(":");
            if (parts.length < 2) {
                continue;
            }
            Field field = new Field();
            field.kind = parts[0].charAt(0);
            String range = parts[1];
            int eq = range.indexOf('=');
            if (eq >= 0) {
                field.expected = hex(range.substring(eq + 1));
                range = range.substring(0, eq);
            }
            if (range.endsWith("v")) {
                field.variable = true;
                range = range.substring(0, range.length() - 1);
            }
            String[] bounds = range.split("-");
            field.start = Integer.parseInt(bounds[0]);
            field.end = Integer.parseInt(bounds[bounds.length - 1]);
            if (parts.length > 2) {
                field.correction = Integer.parseInt(parts[2]);
            }
            fields.add(field);
        }
        return this;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static int number(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    private Field first(char kind) {
        for (Field field : fields) {
            if (field.kind == kind) {
                return field;
            }
        }
        return null;
    }

    /** The beacon in this advertisement, or null when no AD structure has this format. */
    @SuppressLint("MissingPermission")
    public BeaconPacket parse(byte[] scanRecord, int rssi, BluetoothDevice device) {
        if (scanRecord == null || fields.isEmpty()) {
            return null;
        }
        Field service = first('s');
        Field matcher = first('m');
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;
            if (length == 0 || index + 1 >= scanRecord.length || index + length >= scanRecord.length + 1) {
                break;
            }
            int type = scanRecord[index + 1] & 0xff;
            int dataStart = index + 2;
            int dataEnd = index + length;
            index += length + 1;
            if (type != (service != null ? AD_SERVICE_DATA : AD_MANUFACTURER_DATA)) {
                continue;
            }
            byte[] data = new byte[Math.max(0, Math.min(dataEnd, scanRecord.length - 1) - dataStart + 1)];
            System.arraycopy(scanRecord, dataStart, data, 0, data.length);
            BeaconPacket packet = read(data, service, matcher, rssi, device);
            if (packet != null) {
                return packet;
            }
        }
        return null;
    }

    private BeaconPacket read(byte[] data, Field service, Field matcher, int rssi, BluetoothDevice device) {
        List<BeaconPacket.Identifier> identifiers = new ArrayList<>();
        List<Long> dataFields = new ArrayList<>();
        int txPower = 0;
        for (Field field : fields) {
            int end = field.variable ? data.length - 1 : field.end;
            if (field.start > end || end >= data.length) {
                return null;
            }
            byte[] bytes = new byte[end - field.start + 1];
            System.arraycopy(data, field.start, bytes, 0, bytes.length);
            switch (field.kind) {
                case 's':
                    // A 16-bit service UUID is sent least significant byte first.
                    for (int i = 0; i < bytes.length; i++) {
                        if (bytes[i] != field.expected[field.expected.length - 1 - i]) {
                            return null;
                        }
                    }
                    break;
                case 'm':
                    for (int i = 0; i < bytes.length; i++) {
                        if (field.expected == null || i >= field.expected.length || bytes[i] != field.expected[i]) {
                            return null;
                        }
                    }
                    break;
                case 'i':
                    identifiers.add(new BeaconPacket.Identifier(bytes));
                    break;
                case 'p':
                    txPower = bytes[0] + field.correction;
                    break;
                case 'd':
                    dataFields.add((long) number(bytes) & 0xffffffffL);
                    break;
                default:
                    break;
            }
        }
        int typeCode = service != null ? number(service.expected) : (matcher != null ? number(matcher.expected) : -1);
        int frameType = service != null && matcher != null ? number(matcher.expected) : -1;
        String address = device != null ? device.getAddress() : null;
        String name = device != null ? device.getName() : null;
        return new BeaconPacket(typeCode, frameType, identifiers, dataFields, txPower, rssi, address, name);
    }
}
