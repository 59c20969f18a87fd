/*
 * Lists the sockets in the kernel's TCP and UDP tables under /proc/net, both IPv4 and IPv6, and
 * tags each with the installed app whose uid owns it. listConnections first builds a uid-to-app
 * map from the PackageManager, then reads the four table files in turn. Each row's hex address,
 * port, state and uid fields go through the parsing helpers into a SocketConnection. Rows that
 * repeat an earlier endpoint and process pair are dropped, and the rest come back in reading
 * order.
 */
package com.velvetec.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members, so no instance is needed; the nested types carry the results.
 */
public class ProcNetReader {

    // --- DATA CLASSES ---
    public static class AppInfo {
        public String processName;
        public String appLabel;
    }

    /**
     * One table row; the remote fields are filled only by a later setRemoteEndpoint call.
     */
    public static class SocketConnection {
        private String state = "07"; // CLOSED
        private String localHost;
        private byte[] localBytes;
        /**
         * Stays -1, like remotePort below, until a port is parsed, so getRemoteAddress gives
         * "null:-1" for a row whose remote side was never set.
         */
        private int localPort = -1;
        private int remotePort = -1;
        private byte[] remoteBytes;
        private String remoteHost;
        private String processName;

        public SocketConnection(String protocol, String addressFamily, String state,
                                byte[] localAddress, int localPort, int uid,
                                String processName, String applabel) throws UnknownHostException {
            getStateName("07");
            this.processName = processName;
            this.state = state;
            getStateName(state);
            this.localPort = localPort;
            this.localBytes = localAddress;
            this.localHost = formatIpAddress(localAddress);
        }

        public void setRemoteEndpoint(byte[] remoteAddress, int remotePort) throws UnknownHostException {
            this.remotePort = remotePort;
            this.remoteBytes = remoteAddress;
            this.remoteHost = formatIpAddress(remoteAddress);
        }

        public String getLocalAddress() { return this.localHost + ":" + this.localPort; }
        public String getRemoteAddress() { return this.remoteHost + ":" + this.remotePort; }
        public String getProcessName() { return this.processName; }
        public String getRemoteHost() { return this.remoteHost; }
        /**
         * Codes 07 and 0A map to CLOSED and LISTEN in mapStateCode; rows in either state skip the
         * remote parse in listConnections. The comparison ignores case.
         */
        public boolean hasRemoteEndpoint() {
            return !state.equalsIgnoreCase("07") && !state.equalsIgnoreCase("0A");
        }
    }

    // --- PUBLIC API ---
    public static List<SocketConnection> listConnections(Context context, String protocolId) {
        List<SocketConnection> result = new LinkedList<SocketConnection>();
        String[][] protoFiles = {
                {"tcp", "IPv4", "/proc/net/tcp"}, {"tcp", "IPv6", "/proc/net/tcp6"},
                {"udp", "IPv4", "/proc/net/udp"}, {"udp", "IPv6", "/proc/net/udp6"}
        };
        // Built once per call, since each row needs its uid looked up.
        Map<Integer, List<AppInfo>> appByUid = getAppsByUid(context);

        String line = null;
        BufferedReader br = null;
        FileReader reader = null;
        // Holds hash codes of combined endpoint strings; it is shared across all four files, so a
        // row seen in an earlier file keeps later equal ones out.
        HashSet<Integer> uniqueConnections = new HashSet<Integer>();

        int protoIdx = 0;
        while (protoIdx < protoFiles.length) {
            String[] proto = protoFiles[protoIdx];
            try {
                // If a table file cannot be opened, the IOException is printed below and the loop
                // moves on to the next file.
                reader = new FileReader(new File(proto[2]));
                br = new BufferedReader(reader);

                while (true) {
                    try {
                        line = br.readLine();
                        if (line == null) break;
                        line = line.trim();
                        // Skips the column header row, whose first column is titled "sl".
                        if (line.startsWith("sl")) continue;
                        // Fields used: 1 is local "address:port", 2 is remote "address:port", 3 is
                        // the state code, 7 is the uid; rows with fewer than eight fields are
                        // ignored.
                        String[] fields = line.split("\\s+");
                        if (fields.length >= 8) {
                            String protocol = proto[0], addressFamily = proto[1];
                            String state = fields[3].trim();
                            if (state.equalsIgnoreCase(protocolId) || "00".equalsIgnoreCase(protocolId)) {
                                byte[] localAddress = extractIpBytes(fields[1].trim());
                                int localPort = parsePort(fields[1].trim());
                                int uid = parseIntOrDefault(fields[7].trim(), -1);
                                // Only the first package for a uid is used. A uid with no entry
                                // makes get return null, and the resulting exception is caught
                                // below, which skips the row.
                                AppInfo appInfo = appByUid.get(uid).get(0);
                                SocketConnection sc = new SocketConnection(protocol, addressFamily, state, localAddress,
                                        localPort, uid, appInfo.processName, appInfo.appLabel);
                                if (sc.hasRemoteEndpoint()) {
                                    byte[] remoteAddress = extractIpBytes(fields[2].trim());
                                    int remotePort = parsePort(fields[2].trim());
                                    sc.setRemoteEndpoint(remoteAddress, remotePort);
                                }
                                // Set.add returns false for a hash already present, so only the
                                // first row with a given key is added to the result.
                                if (uniqueConnections.add((sc.getLocalAddress() + sc.getRemoteAddress() +
                                        sc.getProcessName() + sc.getRemoteHost()).hashCode())) {
                                    result.add(sc);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // a line that cannot be read or parsed is skipped
                        continue;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both wrappers are closed; closeQuietly ignores null, so a file that failed to
                // open is handled too.
                closeQuietly(reader);
                closeQuietly(br);
            }
            protoIdx = protoIdx + 1;
        }
        return result;
    }

    // --- PRIVATE HELPERS ---
    private static Map<Integer, List<AppInfo>> getAppsByUid(Context context) {
        HashMap<Integer, List<AppInfo>> appByUid = new HashMap<Integer, List<AppInfo>>();
        // With no PackageManager the map stays empty, and listConnections then skips every row.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_META_DATA |
                    PackageManager.GET_PERMISSIONS);
            int packIdx = 0;
            while (packIdx < packs.size()) {
                PackageInfo pi = packs.get(packIdx);
                // Several packages can share one uid, so each uid maps to a list in install-list
                // order.
                List<AppInfo> appList = appByUid.get(pi.applicationInfo.uid);
                if (appList == null) {
                    appList = new ArrayList<AppInfo>();
                    appByUid.put(pi.applicationInfo.uid, appList);
                }
                AppInfo appInfo = new AppInfo();
                appInfo.processName = pi.applicationInfo.processName;
                appInfo.appLabel = pi.applicationInfo.loadLabel(pm).toString();
                appList.add(appInfo);
                packIdx = packIdx + 1;
            }
        }
        return appByUid;
    }

    private static int parseIntOrDefault(String str, int def) {
        try { return Integer.parseInt(str); }
        catch (NumberFormatException e) { return def; }
    }

    /**
     * The port is the hex text after the colon, e.g. "0100007F:0035" gives 0x35 = 53; any failure
     * is rethrown as IOException.
     */
    private static int parsePort(String address) throws IOException {
        int port;
        try {
            String portHex = address.trim().split(":")[1];
            port = Integer.parseInt(portHex, 16);
        } catch (Exception e) { throw new IOException("Extract Port error: " + e); }
        return port;
    }

    /**
     * Tries the 8-digit IPv4 form first and falls back to the 32-digit IPv6 form. If neither fits,
     * null comes back, and formatIpBytes later throws on it.
     */
    private static byte[] extractIpBytes(String address) throws IOException {
        try {
            String hex = address.trim().split(":")[0];
            byte[] intermediate = parseIpv4Hex(hex);
            if (intermediate == null) {
                return parseIpv6Hex(hex);
            }
            return intermediate;
        } catch (Exception ex) {
            throw new IOException("Extract IP address bytes error: " + ex);
        }
    }

    private static byte[] parseIpv4Hex(String s) {
        s = s.trim();
        // Returning null rather than throwing lets extractIpBytes try the IPv6 layout next.
        if (s.length() != 8) return null;
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            String byteStr = s.substring(i * 2, i * 2 + 2);
            try { bytes[i] = (byte) Integer.parseInt(byteStr, 16); }
            catch (NumberFormatException e) { e.printStackTrace(); return null; }
        }
        // The kernel prints each 32-bit word in host byte order, so on little-endian hardware the
        // digits are reversed. E.g. "0100007F" parses to 01 00 00 7F and becomes 7F 00 00 01,
        // which is 127.0.0.1.
        swapWordBytes(bytes, 0);
        return bytes;
    }

    private static byte[] parseIpv6Hex(String s) {
        s = s.trim();
        if (s.length() != 32) return null;
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            String byteStr = s.substring(i * 2, i * 2 + 2);
            try { bytes[i] = (byte) Integer.parseInt(byteStr, 16); }
            catch (NumberFormatException e) { e.printStackTrace(); return null; }
        }
        // The 16 bytes are four separate 32-bit words, so each is reversed in place rather than
        // the whole array.
        swapWordBytes(bytes, 0); swapWordBytes(bytes, 4);
        swapWordBytes(bytes, 8); swapWordBytes(bytes, 12);
        return bytes;
    }

    // reverses the byte order of the 4-byte word starting at start
    private static void swapWordBytes(byte[] data, int start) {
        byte temp = data[start];
        data[start] = data[start + 3];
        data[start + 3] = temp;
        temp = data[start + 1];
        data[start + 1] = data[start + 2];
        data[start + 2] = temp;
    }

    private static String formatIpBytes(byte[] ipAddress) throws UnknownHostException {
        String hostAddress;
        if (ipAddress == null) throw new UnknownHostException("ipAddress bytes is null");
        if (ipAddress.length == 4) {
            hostAddress = InetAddress.getByAddress(ipAddress).getHostAddress();
        }
        else {
            if (ipAddress.length != 16)
                throw new UnknownHostException("Address is neither 4 bytes or 16 bytes");
            // Any 16-byte array is passed here with scope id 0, so it is formatted as an IPv6
            // address.
            hostAddress = Inet6Address.getByAddress(null, ipAddress, 0).getHostAddress();
        }
        return hostAddress;
    }

    /**
     * The map is rebuilt on every call. Keys use uppercase hex, and lookup is exact, so "0a" or an
     * unknown code returns null.
     */
    private static String mapStateCode(String code) {
        Map<String, String> stateMap = new HashMap<String, String>();
        stateMap.put("01", "ESTABLISHED");
        stateMap.put("02", "SYN_SENT");
        stateMap.put("03", "SYN_RECVD");
        stateMap.put("04", "FIN_WAIT_1");
        stateMap.put("05", "FIN_WAIT_2");
        stateMap.put("06", "TIME_WAIT");
        stateMap.put("07", "CLOSED");
        stateMap.put("08", "CLOSE_WAIT");
        stateMap.put("09", "LAST_ACK");
        stateMap.put("0A", "LISTEN");
        stateMap.put("0B", "CLOSING");
        return stateMap.get(code);
    }

    /**
     * Close failures are swallowed, since only reading matters to the caller.
     */
    private static void closeQuietly(Reader reader) {
        if (reader == null) return;
        try { reader.close(); }
        catch (IOException e) { }
    }

    /**
     * Public wrapper that SocketConnection uses to turn 4- or 16-byte arrays into text; it throws
     * UnknownHostException for null or any other length.
     */
    public static String formatIpAddress(byte[] ipAddress) throws UnknownHostException {
        return formatIpBytes(ipAddress);
    }

    /**
     * Gives the TCP state name for a hex code, or null when the code is not in the table.
     */
    public static String getStateName(String state) {
        return mapStateCode(state);
    }
}
