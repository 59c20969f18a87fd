package com.velvetec.net;

public class HexUtils {
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] highNibbleChars = new char[256];
    private static final char[] lowNibbleChars = new char[256];
    private static final byte[] decodeTable = new byte[103];

    public static String encodeHex(byte[] data) {
        byte[] lowerHexDigits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int value = data[i] & 255;
            int pos = i * 2;
            out[pos] = lowerHexDigits[value >>> 4];
            out[pos + 1] = lowerHexDigits[value & 15];
        }
        return new String(out);
    }

    static {
        for (int i = 0; i < 256; i++) {
            char[] highChars = highNibbleChars;
            char[] digits = hexChars;
            highChars[i] = digits[(i >> 4) & 15];
            lowNibbleChars[i] = digits[i & 15];
        }
        for (int i = 0; i <= 70; i++) {
            decodeTable[i] = -1;
        }
        for (byte b = 0; b < 10; b = (byte) (b + 1)) {
            decodeTable[b + 48] = b;
        }
        byte letter = 0;
        while (letter < 6) {
            byte[] table = decodeTable;
            table[letter + 65] = (byte) (letter + 10);
            table[letter + 97] = (byte) (letter + 10);
            letter = (byte) (letter + 1);
        }
    }

    public static String formatHex(byte[] data, boolean skipTrailingZero) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            int value = data[i] & 255;
            if (skipTrailingZero && value == 0 && i == data.length - 1) {
                break;
            }
            sb.append(highNibbleChars[value]);
            sb.append(lowNibbleChars[value]);
            if (i < data.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
}
