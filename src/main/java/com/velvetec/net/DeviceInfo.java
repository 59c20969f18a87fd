/*
 * Gathers device, network, installed-app and runtime facts on Android and returns them as strings,
 * flag arrays, maps or small value objects for a caller to report. Almost all members are static
 * and independent of each other; they read platform services through a passed Context or through
 * AppContext, and many catch exceptions and return a default such as "", "0", false, null or an
 * empty list instead of throwing. Several results are string arrays whose first slot is a "1"/"0"
 * flag followed by detail strings. The timing helpers share one map shape, event key to an inner
 * map with "name", an optional "seq" and "time", written by putTimestamp or putSequencedTimestamp
 * and read back by getElapsedTime. The instance methods format the model, OS version, CPU ABIs and
 * UTC offset, and handleParameters forwards two request values to hooks that do nothing here.
 */
package com.velvetec.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velvetec.client.ClientCallback;
import com.velvetec.client.PermissionNotGrantedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains device info methods.
 */
public class DeviceInfo {

    /**
     * A weak reference does not keep the callback reachable for garbage collection; only the
     * one-argument constructor sets it, so after the no-argument constructor it stays null.
     */
    private WeakReference<ClientCallback> clientRef;

    public DeviceInfo() {
    }

    public DeviceInfo(WeakReference<ClientCallback> clientRef) {
        this.clientRef = clientRef;
    }

    /**
     * Reads the monotonic clock once, stores that value under eventName through putTimestamp and
     * returns the same value, so the caller and the map agree exactly. A reading of 0 or less
     * would be stored as "" because putTimestamp only keeps positive times.
     */
    public static long putElapsedTime(Map<String, Map<String, Object>> map, String eventName) {
        long elapsedTime = getElapsedRealtimeMillis();

        putTimestamp(map, eventName, elapsedTime);

        return elapsedTime;
    }

    /**
     * Returns 0 when eventName has no entry. Otherwise it casts "time" to Long, so it relies on
     * the entry having been written with a positive time; a "" time, stored for non-positive
     * values, fails the cast, and an entry with no "time" key fails on unboxing null.
     */
    public static long getElapsedTime(Map<String, Map<String, Object>> map, String eventName) {
        Map<String, Object> entry = map.get(eventName);

        if (entry == null) {
            return 0;
        }

        return (Long) entry.get("time");
    }

    /**
     * Linear scan over all Error constants, returning the first whose code matches; an unknown
     * code yields Error.NONE rather than null, so callers never need a null check.
     */
    public static com.velvetec.client.Error errorFromCode(int code) {
        for (com.velvetec.client.Error error : com.velvetec.client.Error.values()) {
            if (error.getCode() == code) {
                return error;
            }
        }

        return com.velvetec.client.Error.NONE;
    }

    /**
     * Runs an external process through Runtime.exec with the path appended to a command prefix,
     * then classifies only the first line of its output. Returns true for output that proves the
     * path exists, false only for an explicit "No such file or directory", and throws for anything
     * else.
     */
    private static boolean fileExists(String filePath) throws Exception {
        // Drops one leading slash before the path is appended, so "/storage/x" is passed on as
        // "storage/x".
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }

        final Process shell = Runtime.getRuntime().exec(String.valueOf("") + filePath);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(shell.getInputStream()));
        final String lineOuput = bufferedReader.readLine();
        // waitFor blocks until the process exits, after the first line has been read.
        shell.waitFor();
        bufferedReader.close();

        // A line starting with "total" means a listing was printed, and "Permission denied" still
        // shows the path is there, so both count as existing. If the process prints nothing,
        // readLine returns null and startsWith throws NullPointerException, which the caller in
        // findExistingFiles catches like any other failure.
        final boolean fileExists = lineOuput.startsWith("total") || lineOuput.endsWith("Permission denied");
        if (fileExists || lineOuput.contains("No such file or directory")) {
            return fileExists;
        }

        // Any other first line is treated as inconclusive; findExistingFiles responds by falling
        // back to File.exists.
        throw new Exception("Unexpected case when checking file existence by ls command");
    }

    /**
     * Repeatedly cuts one block running from the start marker's position to the end of the first
     * "-----END CERTIFICATE-----", appends it to the result and removes it from the remaining
     * text. The loop ends as soon as either marker is no longer found, so trailing text with no
     * end marker is dropped.
     */
    public static List<String> splitCertificates(String combinedString) {
        ArrayList<String> certificateStrings = new ArrayList<>();

        while (true) {
            final int startPeerCert = combinedString.indexOf("");
            if (startPeerCert == -1) {
                break;
            }

            final int endPeerCert = combinedString.indexOf("-----END CERTIFICATE-----");
            if (endPeerCert == -1) {
                break;
            }

            // The end marker is 25 characters long, so adding 25 to its index keeps the whole
            // marker inside the cut block.
            final String oldPeerCert = combinedString.substring(startPeerCert, endPeerCert + 25);
            // replace removes every copy of this block, not just the first, so a certificate
            // repeated in the input appears only once in the returned list.
            combinedString = combinedString.replace(oldPeerCert, "");
            certificateStrings.add(oldPeerCert);
        }

        return certificateStrings;
    }

    /**
     * Looks the port up first as a Java system property and, when that is empty, by running
     * getprop and reading its first output line. An empty getprop answer returns "" at once, and a
     * failed process leaves the "" default from the property lookup, so the result is never null.
     */
    public static String getAdbTcpPort() {
        String adbPort = System.getProperty("service.adb.tcp.port", "");

        if (TextUtils.isEmpty(adbPort)) {
            try {
                String line;
                Process process = Runtime.getRuntime().exec("getprop service.adb.tcp.port");
                BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
                line = input.readLine();
                try {
                    input.close();
                } catch (Exception closeException) {
                }

                if (TextUtils.isEmpty(line)) {
                    return "";
                }
                // Trimmed because the shell output line can carry surrounding whitespace.
                adbPort = line.trim();
            } catch (Exception ignored) {
            }
        }

        return adbPort;
    }

    /**
     * Returns lowercase names of interfaces that are up, have at least one address and are treated
     * as VPN-like. When ApiLevel.isLollipopOrHigher() holds, VPN status comes from the network's
     * TRANSPORT_VPN capability; otherwise interface names are matched against
     * getSuspiciousInterfaces.
     */
    public static ArrayList<String> getActiveInterfaceNames(final Context context) {
        ArrayList<String> activeInterfaces = new ArrayList<String>();

        if (ApiLevel.isLollipopOrHigher()) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] allNetworks = connectivityManager.getAllNetworks();

                // Each network is handled in its own try, so a network that disappears mid-loop
                // (for example, null link properties or capabilities) only skips that entry
                // instead of ending the scan.
                for (Network network : allNetworks) {
                    try {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                        if (linkProperties.getInterfaceName() != null) {
                            NetworkInterface networkInterface = NetworkInterface.getByName(linkProperties.getInterfaceName());
                            if (networkInterface != null) {
                                // The interface must be up and have at least one address; this
                                // leaves out interfaces that exist but carry no traffic.
                                if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                        activeInterfaces.add(linkProperties.getInterfaceName().trim().toLowerCase());
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // On this path an exception from the ConnectivityManager lookup is printed, and
                // the list filled so far is returned by the final return statement.
                return activeInterfaces;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            ArrayList<String> vpnList = getSuspiciousInterfaces();

            try {
                for (final NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    try {
                        if (netInterface != null && netInterface.isUp() && !netInterface.getInterfaceAddresses().isEmpty()) {
                            // Names are trimmed and lowercased before the comparison, so the match
                            // against the list is done on lowercase names.
                            String name = netInterface.getName().trim().toLowerCase();
                            if (vpnList.contains(name)) {
                                activeInterfaces.add(name);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (SocketException exception) {
                exception.printStackTrace();
            }
        }

        return activeInterfaces;
    }

    public static String buildFingerprintString() {
        return String.format("", Build.FINGERPRINT, Build.BOARD, Build.BOOTLOADER, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS);
    }

    /**
     * Puts ten Build fields under fixed lowercase keys. If a put throws, the keys added before it
     * are still serialized, so the string can hold fewer than ten keys.
     */
    public static String buildInfoJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("board", Build.BOARD);
            json.put("bootloader", Build.BOOTLOADER);
            json.put("brand", Build.BRAND);
            json.put("device", Build.DEVICE);
            json.put("fingerprint", Build.FINGERPRINT);
            json.put("hardware", Build.HARDWARE);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("product", Build.PRODUCT);
            json.put("tags", Build.TAGS);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Gets the WiFi connection info.
     *
     * @return WifiInfo
     */
    public static WifiInfo getWifiConnectionInfo() {
        // Stays null when the WifiManager lookup or call throws, so callers must check for null
        // before using it.
        WifiInfo wifiinfo = null;

        try {
            final WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
            wifiinfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            Logger2.logException(e, "Couldn't get Wifi connection information {0}", new Object[]{e.getMessage()});
            e.printStackTrace();
        }

        return wifiinfo;
    }

    /**
     * Gets the screen density.
     *
     * @return The screen density.
     */
    public static int getScreenDensity() {
        final Context applicationContext = AppContext.getContext();
        // Returns 0 when AppContext has no context or the lookup throws. densityDpi is in dots per
        // inch, for example 480 on an extra-extra-high-density screen.
        int screenDensity = 0;
        if (applicationContext != null) {
            try {
                screenDensity = applicationContext.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception exception) {
                Logger2.logException(exception, "An exception occured while getting a screen density. Details: {0}", new Object[]{exception.getMessage()});
            }
        }

        return screenDensity;
    }

    /**
     * Gets the device model.
     *
     * @return The device model.
     */
    public static String getDeviceModelName() {
        // Always joins manufacturer and model with one space, even if the model already starts
        // with the manufacturer; manufacturer "acme" and model "acme A1" give "acme acme A1".
        // getDeviceManufacturerModel avoids that repeat.
        String modelName = Build.MANUFACTURER + " " + Build.MODEL;

        return modelName;
    }

    /**
     * Gets Android id.
     *
     * @return The Android id.
     */
    public static String getAndroidId() {
        Context applicationContext = AppContext.getContext();
        // Null when AppContext has no context; otherwise the secure setting value, a hexadecimal
        // string.
        String androidId = null;

        if (applicationContext != null) {
            androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }

    /**
     * Public entry point; the formatting and a worked example are in getUtcOffsetString.
     */
    public String getUtcOffset() {
        return this.getUtcOffsetString();
    }

    /**
     * Gets a comma separated string of all CPU ABIs supported by the device (arch32, arch64 or both of them).
     *
     * @return The device CPU ABIs.
     */
    public String getCpuAbis() {
        // Joins ABIs with commas placed only between entries, so three ABIs give
        // "arm64-v8a,armeabi-v7a,armeabi" with no trailing comma.
        StringBuilder builder = new StringBuilder();

        if (ApiLevel.isLollipopOrHigher()) {
            final String[] supportedAbis = Build.SUPPORTED_ABIS;

            for (int i = 0; i < supportedAbis.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }

                builder.append(supportedAbis[i]);
            }
        } else {
            // The legacy fields hold at most two ABIs; the second is appended only when it is
            // non-empty, so a 32-bit-only device yields a single value.
            final String abi1 = Build.CPU_ABI;
            builder.append(abi1);
            final String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                builder.append(',');
                builder.append(abi2);
            }
        }

        return builder.toString();
    }

    /**
     * Returns the given receiver unchanged, or a one-shot receiver for USB state intents. That
     * receiver ORs the intent's "connected" extra into RequestXmlBuilder.usbConnected, so once
     * true it stays true, and then unregisters itself; isUsbConnected is where such a receiver is
     * registered.
     */
    public static BroadcastReceiver nonNullReceiver(BroadcastReceiver receiver) {
        return receiver != null ? receiver : new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getExtras() != null) {
                    RequestXmlBuilder.usbConnected = RequestXmlBuilder.usbConnected || intent.getExtras().getBoolean("connected");

                    try {
                        // Unregistering after the first intent that has extras makes it one-shot;
                        // an exception, for example when it is not registered on this context, is
                        // ignored.
                        context.unregisterReceiver(this);
                    } catch (Exception ignored) {
                    }
                }
            }
        };
    }

    /**
     * When ApiLevel.isMarshmallowOrHigher() holds, returns the interface name from the active
     * network's link properties; that name itself may be null. With no active network, the lookup
     * chain throws and "" is returned. On older levels only a warning is logged and "" is
     * returned.
     */
    public static String getActiveInterfaceName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (ApiLevel.isMarshmallowOrHigher()) {
                Network activeNetwork = cm.getActiveNetwork();

                LinkProperties lp = cm.getLinkProperties(activeNetwork);

                return lp.getInterfaceName();
            } else {
                Logger2.warning("Not support getting active network with Android below 23");
            }
        } catch (Exception ex) {
            return "";
        }

        return "";
    }

    public static String getDnsServers(Context context) {
        String dnsList = "";

        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifi.getDhcpInfo();
            if (dhcpInfo != null) {
                dnsList = intToIp(dhcpInfo.dns1) + ", " + intToIp(dhcpInfo.dns2);
            }
        } catch (Exception ex) {
            return "";
        }

        return dnsList;
    }

    public static String[] getProxySettings(Context context) {
        String[] result = new String[]{"0", "", ""};

        String proxyAddress = java.lang.System.getProperty("http.proxyHost");
        String proxyPort = java.lang.System.getProperty("http.proxyPort");

        if (TextUtils.isEmpty(proxyAddress) && ApiLevel.isMarshmallowOrHigher()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxyInfo = cm.getDefaultProxy();
            if (proxyInfo != null) {
                proxyAddress = proxyInfo.getHost();
                // ProxyInfo returns an int port, so it is converted to text to match the string
                // array.
                proxyPort = "" + proxyInfo.getPort();
            }
        }

        if (proxyAddress == null) {
            proxyAddress = "";
        }

        if (proxyPort == null) {
            proxyPort = "";
        }

        result[1] = proxyAddress;
        result[2] = proxyPort;
        // The flag depends on the host alone; when there is no host, the port is cleared too, so a
        // port without a host is never reported.
        result[0] = !TextUtils.isEmpty(proxyAddress) ? "1" : "0";
        if (result[0].equals("0")) {
            result[2] = "";
            result[1] = "";
        }

        return result;
    }

    /**
     * Returns [digest algorithm, hex digest] for the first signature of this app, or ["", ""] on
     * any failure; both slots are set only after the digest succeeds, so they are never half
     * filled.
     */
    public static String[] getApkSignatureInfo() {
        String[] result = new String[]{"", ""};

        try {
            Context context = AppContext.getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is used; additional signers are ignored.
            byte[] certificateBytes = packageInfo.signatures[0].toByteArray();

            InputStream keystoreInputStream = new ByteArrayInputStream(certificateBytes);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            X509Certificate x509Cert = (X509Certificate) certificateFactory.generateCertificate(keystoreInputStream);

            // Derives the digest name from the certificate's signature algorithm: "SHA256withRSA"
            // is lowercased to "sha256withrsa", split at "with" to "sha256" and uppercased to
            // "SHA256".
            String signatureName = x509Cert.getSigAlgName().toLowerCase().split("with")[0].toUpperCase();
            MessageDigest md = MessageDigest.getInstance(signatureName);
            // The digest covers the whole encoded certificate, not only its public key, whatever
            // the variable name suggests.
            byte[] publicKey = md.digest(x509Cert.getEncoded());
            result[0] = signatureName;
            result[1] = HexUtils.formatHex(publicKey, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.logException(ex, "Couldn't get APK signature. Details: {0}", new Object[]{ex.getMessage()});
        }

        return result;
    }

    /**
     * Returns [VPN flag, comma-separated names of interfaces that are up and have addresses,
     * active interface name]. Every qualifying interface is listed; the flag becomes "1" if any of
     * them counts as VPN-like, judged as in getActiveInterfaceNames.
     */
    public static String[] getNetworkInterfaceStates(Context context) {
        String[] result = new String[]{"0", "", ""};

        if (ApiLevel.isLollipopOrHigher()) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] allNetworks = connectivityManager.getAllNetworks();

                for (Network network : allNetworks) {
                    try {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                        if (linkProperties.getInterfaceName() != null) {
                            NetworkInterface networkInterface = NetworkInterface.getByName(linkProperties.getInterfaceName());
                            if (networkInterface != null) {
                                if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                        if (result[0].equals("0")) {
                                            result[0] = "1";
                                        }
                                    }

                                    // Each name is added with a leading comma, which is stripped
                                    // once after the loop; "wlan0" and "tun0" build ",wlan0,tun0",
                                    // which becomes "wlan0,tun0".
                                    result[1] += "," + linkProperties.getInterfaceName();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } else {
            ArrayList<String> vpnList = getSuspiciousInterfaces();

            try {
                for (final NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    try {
                        if (intf != null && intf.isUp() && !intf.getInterfaceAddresses().isEmpty()) {
                            // This path compares the raw interface name without lowercasing,
                            // unlike getActiveInterfaceNames, so here the match is case-sensitive.
                            if (vpnList.contains(intf.getName())) {
                                if (result[0].equals("0")) {
                                    result[0] = "1";
                                }
                            }

                            result[1] += "," + intf.getName();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (SocketException ex2) {
                ex2.printStackTrace();
            }
        }

        if (result[1].startsWith(",")) {
            result[1] = result[1].replaceFirst(",", "");
        }

        // Filled last and independently of the scan, so below ApiLevel.isMarshmallowOrHigher()
        // this slot is always "".
        result[2] = getActiveInterfaceName(context);

        return result;
    }

    /**
     * Asks AppOpsManager for this app's uid and package; only MODE_ALLOWED counts, so a mode that
     * defers to the permission check (MODE_DEFAULT) reads as false. Below
     * ApiLevel.isLollipopMr1OrHigher() the answer is always false.
     */
    public static boolean hasUsageStatsAccess(Context context) {
        if (ApiLevel.isLollipopMr1OrHigher()) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            return false;
        }
    }

    /**
     * Needs ApiLevel.isJellyBeanMr2OrHigher(), since BluetoothManager is used, and needs both
     * Bluetooth permissions declared in the manifest (hasAllPermissions checks declarations, not
     * runtime grants). Returns true only when an adapter exists and is switched on.
     */
    public static boolean isBluetoothEnabled(Context context) {
        if (!ApiLevel.isJellyBeanMr2OrHigher()) {
            return false;
        }

        boolean isAllowed = hasAllPermissions(context, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN});

        if (isAllowed) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

            if (bluetoothManager != null) {
                final BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
                return btAdapter != null && btAdapter.isEnabled();
            } else {
                return false;
            }
        } else {
            Logger2.warning("Not found BLUETOOTH and BLUETOOTH_ADMIN permissions");
            return false;
        }
    }

    /**
     * Any result other than SUCCESS, including a pending update or a disabled service, is reported
     * as false.
     */
    public static boolean isGooglePlayServicesAvailable(final Context context) {
        final GoogleApiAvailability api = GoogleApiAvailability.getInstance();

        int resultCode = api.isGooglePlayServicesAvailable(context);

        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. True only means the
     * intent was sent; an exception from startActivity is not caught here and reaches the caller.
     */
    public static boolean openUsageAccessSettings(Context context) {
        if (ApiLevel.isLollipopOrHigher()) {
            final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        } else {
            Logger2.info("Only support show app usage settings from Lollipop");
            return false;
        }
    }

    /**
     * Checks only whether the manifest requests PACKAGE_USAGE_STATS, compared case-insensitively;
     * whether access is actually allowed is what hasUsageStatsAccess answers. A failed package
     * lookup is logged and returns false.
     */
    public static boolean hasUsageStatsPermission(final Context context) {
        final PackageManager pm = context.getPackageManager();
        ApiLevel.isMarshmallowOrHigher();
        try {
            final String[] permissions = pm.getPackageInfo(context.getApplicationContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (Manifest.permission.PACKAGE_USAGE_STATS.equalsIgnoreCase(p)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("Can not check AppUsages permission added. Details: " + e.getMessage());
            return false;
        }
    }

    /**
     * Gets the device manufacturer and model.
     *
     * @return The device manufacturer and model.
     */
    public String getDeviceManufacturerModel() {
        // startsWith is case-sensitive: manufacturer "acme" with model "acme A1" gives "Acme A1",
        // and with model "A1" also gives "Acme A1", but model "ACME A1" would give "Acme ACME A1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Gets Android version.
     *
     * @return The Android version.
     */
    public String getOsVersionString() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Gets Android version (parts: major, minor, micro, extra).
     *
     * @return The Android version.
     */
    public String[] getOsVersionParts() {
        return parseVersion(android.os.Build.VERSION.RELEASE);
    }

    /**
     * Gets if there is an active network.
     *
     * @return True if an active network exists, false otherwise.
     */
    public boolean hasActiveNetwork() {
        // Checks only that an active network exists, not that it is connected; isNetworkConnected
        // checks both.
        return ((ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Lists installed applications and collects the packages requesting mock location permissions.
     */
    public static com.velvetec.core.AppInventory getInstalledApps(String scope, boolean includeInstaller, String permissionFilter,
                                                                   boolean requirePermissions, boolean includeSignatures) {
        com.velvetec.core.AppInventory inventory = new com.velvetec.core.AppInventory();
        // Listing happens only for scope "ALL" or "SYSTEM" (any case), and not when
        // requirePermissions is set with no filter. For example scope "all", empty filter and
        // requirePermissions true gives listApps false. Mock-location packages are still collected
        // in every case.
        boolean listApps = ("ALL".equalsIgnoreCase(scope) || "SYSTEM".equalsIgnoreCase(scope))
                && !(TextUtils.isEmpty(permissionFilter) && requirePermissions);
        boolean systemOnly = "SYSTEM".equalsIgnoreCase(scope);
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        // Signing details are requested only when needed, with GET_SIGNING_CERTIFICATES when
        // ApiLevel.isPieOrHigher() holds and GET_SIGNATURES before; requested permissions are
        // always fetched because the mock-location scan needs them.
        int flags = includeSignatures
                ? (ApiLevel.isPieOrHigher()
                        ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_PERMISSIONS
                        : PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS)
                : PackageManager.GET_PERMISSIONS;

        for (PackageInfo info : packageManager.getInstalledPackages(flags)) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            String[] requestedPermissions = info.requestedPermissions;
            if (requestedPermissions != null) {
                // Substring match on each requested permission; the break adds each package at
                // most once even if it requests both names.
                for (String permission : requestedPermissions) {
                    if (permission.contains("ALLOW_MOCK_LOCATIONS") || permission.contains("ACCESS_MOCK_LOCATION")) {
                        inventory.getMockLocationApps().add(info.packageName);
                        break;
                    }
                }
            }

            // Skipping here, after the mock-location scan, is what keeps that scan running over
            // every package regardless of scope.
            if (!listApps) {
                continue;
            }

            boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            if (systemOnly && !isSystem) {
                continue;
            }

            com.velvetec.core.AppRecord app = new com.velvetec.core.AppRecord();
            // The filter is split on commas without trimming, so " X" only matches a permission
            // with that leading space. Matches are joined in the app's request order and the loop
            // stops once every wanted name is found; filter "A,B" against requests [C, B, A] gives
            // "B,A".
            if (!TextUtils.isEmpty(permissionFilter)) {
                StringBuilder builder = new StringBuilder();
                HashSet<String> wanted = new HashSet<>();
                Collections.addAll(wanted, permissionFilter.split(","));
                int matched = 0;
                if (requestedPermissions != null) {
                    for (String permission : requestedPermissions) {
                        if (wanted.contains(permission)) {
                            if (matched > 0) {
                                builder.append(",");
                            }
                            builder.append(permission);
                            matched++;
                            if (matched == wanted.size()) {
                                break;
                            }
                        }
                    }
                }

                // With requirePermissions an app matching none of the filter is skipped; otherwise
                // it is kept with an empty permission string.
                if (requirePermissions && matched == 0) {
                    continue;
                }
                app.setPermissions(builder.toString());
            }

            app.setPackageName(applicationInfo.packageName);
            app.setType(isSystem ? "system" : "user");
            if (includeInstaller) {
                // A null installer, as for preinstalled or sideloaded apps, leaves the installer
                // unset rather than storing null.
                String installerPackageName = packageManager.getInstallerPackageName(applicationInfo.packageName);
                if (installerPackageName != null) {
                    app.setInstaller(installerPackageName);
                }
            }

            if (includeSignatures) {
                InputStream stream = null;
                try {
                    // Uses the first signer and derives the algorithm and hash exactly as
                    // getApkSignatureInfo does. Any failure leaves both unset and the app is still
                    // added to the inventory.
                    byte[] certificateBytes = (ApiLevel.isPieOrHigher()
                            ? info.signingInfo.getApkContentsSigners() : info.signatures)[0].toByteArray();
                    stream = new ByteArrayInputStream(certificateBytes);
                    X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("").generateCertificate(stream);
                    String algorithm = certificate.getSigAlgName().toLowerCase().split("with")[0].toUpperCase();
                    String hash = HexUtils.formatHex(MessageDigest.getInstance(algorithm).digest(certificate.getEncoded()), false);
                    app.setSignatureAlgorithm(algorithm);
                    app.setSignatureHash(hash);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            inventory.getApps().add(app);
        }

        return inventory;
    }

    public static String intToIp(int address) {
        return (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >> 24 & 0xff);
    }

    /**
     * Returns "cellular" or "wifi" only for a connected network of those types; other types such
     * as ethernet, a disconnected network, or no network (the null info throws and is caught) give
     * "".
     */
    public static String getActiveNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    return "cellular";
                }
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Gets debug state: [signed with a debug certificate, debuggable flag, debugger connected].
     */
    public static String[] getDebugInfo(Context context) {
        // Returns [debug-signed, debuggable flag, debugger attached] as "1"/"0" strings.
        String[] result = new String[]{"", "", ""};
        String[] debugIssuerParts = new String[]{"CN=Android Debug", "O=Android", ""};

        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            boolean debugSigned = false;
            // An issuer counts as debug only when its lowercased DN contains each of the issuer
            // parts. The first slot is written on every pass and the loop stops at the first debug
            // signer, so it ends "1" if any signer matches. It stays "" when the signatures cannot
            // be read or there are none.
            for (Signature signature : signatures) {
                String issuer = ((X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray())))
                        .getIssuerDN().getName();
                if (issuer != null) {
                    String lowerIssuer = issuer.toLowerCase();
                    if (lowerIssuer.contains(debugIssuerParts[0].toLowerCase()) && lowerIssuer.contains(debugIssuerParts[1].toLowerCase())
                            && lowerIssuer.contains(debugIssuerParts[2].toLowerCase())) {
                        debugSigned = true;
                    }
                }

                result[0] = debugSigned ? "1" : "0";
                if (debugSigned) {
                    break;
                }
            }
        } catch (Exception ex) {
            Logger2.warning("Can not get debug signature. Details: " + ex.getMessage());
        }

        // These two slots are filled even when the signature check fails, so only the first slot
        // can be left "".
        result[1] = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
        result[2] = Debug.isDebuggerConnected() ? "1" : "0";

        return result;
    }

    /**
     * Gets the application info: [package name, version code, version name].
     */
    public static String[] getAppVersionInfo(Context context) {
        // Returns [package name, version code, version name]; the last two stay "" if the package
        // lookup fails.
        String[] result = new String[]{"", "", ""};
        Context applicationContext = context.getApplicationContext();
        result[0] = "" + applicationContext.getPackageName();

        PackageInfo packageInfo;
        try {
            packageInfo = applicationContext.getPackageManager().getPackageInfo(result[0], PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warning("Can not get application info. Details: " + e.getMessage());
            packageInfo = null;
        }

        if (packageInfo != null) {
            result[1] = packageInfo.versionCode + "";
            // Appending "" turns a null versionName into the text "null" rather than leaving null
            // in the array.
            result[2] = packageInfo.versionName + "";
        }

        return result;
    }

    /**
     * Uses the results cached from the last scan, with no new scan, and true only if there are at
     * least minimumCount of them; a minimumCount of 0 is met by any non-null list, even an empty
     * one.
     */
    public static boolean hasMinimumScanResults(int minimumCount) {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
        boolean enough = false;
        if (wifiManager != null) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null && scanResults.size() >= minimumCount) {
                enough = true;
            }
        }

        return enough;
    }

    /**
     * A separator is prepended before every name, and substring(1) then removes the first
     * character. That removes the leading separator when it is one character, so "," with packages
     * a and b goes from ",a,b" to "a,b". With no installed packages, substring(1) on "" throws
     * StringIndexOutOfBoundsException.
     */
    public static String getInstalledPackageNames(String separator) {
        List<ApplicationInfo> installedApplications = AppContext.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        StringBuilder builder = new StringBuilder();
        for (ApplicationInfo info : installedApplications) {
            builder.append(separator);
            builder.append(info.packageName);
        }

        return builder.toString().substring(1);
    }

    /**
     * Gets the SDK version.
     *
     * @return The SDK version (eg: "16").
     */
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Handles the client_id. Does nothing here.
     *
     * @param clientId The client_id.
     */
    public void handleClientId(String clientId) {

    }

    /**
     * Handles the gc_transaction value. Does nothing here.
     *
     * @param transactionId The transaction ID.
     */
    public void handleTransactionId(String transactionId) {

    }

    /**
     * registerReceiver returns the most recent sticky intent for the action, if there is one, so
     * the current state is read at once. A non-null receiver also stays registered for later
     * changes until it unregisters itself, as the one from nonNullReceiver does.
     */
    public static boolean isUsbConnected(final BroadcastReceiver receiver) {
        final Context context = AppContext.getContext();

        IntentFilter ifilter = new IntentFilter("android.hardware.usb.action.USB_STATE");
        Intent usbState = context.registerReceiver(receiver, ifilter);

        if (usbState != null && usbState.getExtras() != null) {
            return usbState.getExtras().getBoolean("connected");
        }

        return false;
    }

    public static boolean hasLocationPermission(final Context context) {
        // Location permissions are only granted with user prompt on Marshmallow and greater
        if (!ApiLevel.isMarshmallowOrHigher()) {
            return true;
        }

        // Both fine and coarse location must be granted; either one alone returns false.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks that the manifest declares every given permission, not that the user granted them. An
     * app that declares none gets false, and an empty permissions array returns true as soon as
     * the app declares at least one.
     */
    public static boolean hasAllPermissions(final Context context, final String[] permissions) {
        final PackageManager pm = context.getPackageManager();

        String[] requestedPermissions = null;

        try {
            final PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info != null) {
                requestedPermissions = info.requestedPermissions;
            }

            if (requestedPermissions != null && requestedPermissions.length > 0) {
                final List<String> permissionList = new ArrayList<String>(Arrays.asList(requestedPermissions));
                final List<String> needPermissionList = Arrays.asList(permissions);

                if (permissionList.containsAll(needPermissionList)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.exception("NameNotFoundException occur. Details: " + e.getMessage());
            return false;
        }

        return false;
    }


    /**
     * Turns a UI mode type into a lowercase name. Unrecognised values, including 0, which
     * getUiModeName passes when no mode can be read, give "undefined".
     */
    private static String deviceTypeName(int type) {
        switch (type) {
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                return "appliance";
            case Configuration.UI_MODE_TYPE_DESK:
                return "desk";
            case Configuration.UI_MODE_TYPE_NORMAL:
                return "normal";
            case 3:
                return "";
            case Configuration.UI_MODE_TYPE_WATCH:
                return "watch";
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return "television";
            case Configuration.UI_MODE_TYPE_VR_HEADSET:
                return "vr_headset";
            default:
                return "undefined";
        }
    }

    /**
     * Below ApiLevel.isJellyBeanMr2OrHigher() the mock flag is unavailable, so the answer is
     * always false. Otherwise returns true at the first non-null location from a mock provider;
     * null locations are skipped.
     */
    public static boolean hasMockLocation(Map<String, Location> lastReportLocationMap) {

        if (ApiLevel.isJellyBeanMr2OrHigher()) {
            if (lastReportLocationMap == null) {
                return false;
            }

            for (String key : lastReportLocationMap.keySet()) {
                Location loc = lastReportLocationMap.get(key);
                if (loc == null) {
                    continue;
                }

                if (loc.isFromMockProvider()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Asks for stats aggregated per package over the last idleTimeInS seconds and keeps packages
     * whose last use falls inside that window. With idleTimeInS 60, an app last used 10 seconds
     * ago is listed and one used 90 seconds ago is not. Order follows the returned map, and
     * without usage access the result is typically empty, giving "".
     */
    public static String getRecentAppsUsage(Context context, int idleTimeInS) {
        StringBuilder appsUsage = new StringBuilder();
        if (ApiLevel.isLollipopMr1OrHigher()) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

            Calendar calendar = Calendar.getInstance();
            long endTime = calendar.getTimeInMillis();
            calendar.add(Calendar.SECOND, -idleTimeInS);
            long startTime = calendar.getTimeInMillis();
            // The window is converted to milliseconds to compare with getLastTimeUsed, which is in
            // epoch milliseconds like endTime.
            long idleTimeInMS = idleTimeInS * 1000 >= Long.MAX_VALUE ? Long.MAX_VALUE : idleTimeInS * 1000;

            Map<String, UsageStats> queryUsageStats = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

            if (queryUsageStats != null) {
                Set<Map.Entry<String, UsageStats>> entrySet = queryUsageStats.entrySet();
                if (entrySet != null) {
                    for (Map.Entry<String, UsageStats> entry : entrySet) {
                        // The comparison is strict, so an app last used exactly idleTimeInS
                        // seconds ago is left out.
                        if (endTime - entry.getValue().getLastTimeUsed() < idleTimeInMS) {
                            appsUsage.append(",");
                            appsUsage.append(entry.getKey());
                        }
                    }

                    String apps = appsUsage.toString();
                    if (apps.startsWith(",")) {
                        apps = apps.replaceFirst(",", "");
                    }

                    return apps;
                }
            }
        }

        return "";
    }

    /**
     * Only the whole string is trimmed, not each piece, and separator is a regular expression: "
     * a, b " split on "," gives ["a", " b"]. A null input gives an empty array instead of
     * throwing.
     */
    public static String[] splitTrimmed(final String original, final String separator) {
        if (original != null) {
            return original.trim().split(separator);
        }

        return new String[0];
    }

    public static String locationFingerprint(Location l, final long gpsTimestamp) {
        StringBuilder sb = new StringBuilder();
        // Ten fields separated by ";" with no trailing separator, in order: provider, accuracy,
        // altitude, bearing, latitude, longitude, speed, gpsTimestamp, elapsed-realtime nanos and
        // mock flag.
        sb.append(l.getProvider()).append(";")
                .append(l.getAccuracy()).append(";")
                .append(l.getAltitude()).append(";")
                .append(l.getBearing()).append(";")
                .append(l.getLatitude()).append(";")
                .append(l.getLongitude()).append(";")
                .append(l.getSpeed()).append(";")
                .append(gpsTimestamp).append(";");

        // Below ApiLevel.isJellyBeanMr1OrHigher() there is no elapsed-realtime value, so "0" keeps
        // the field count and positions the same.
        if (ApiLevel.isJellyBeanMr1OrHigher()) {
            sb.append(l.getElapsedRealtimeNanos()).append(";");
        } else {
            sb.append("0").append(";");
        }

        // The mock flag is "1" only where isFromMockProvider can be called and returns true;
        // everything else gives "0".
        if (ApiLevel.isJellyBeanMr2OrHigher() && l.isFromMockProvider()) {
            sb.append("1");
        } else {
            sb.append("0");
        }

        return sb.toString();
    }

    /**
     * @param in The InputStream object.
     * @return The string representation.
     */
    public static String readStream(InputStream in) {
        // Every line, including the last, is followed by "\n", so line endings become "\n" and a
        // non-empty result always ends with one. The stream is closed in every case. On a read
        // error the text read so far is returned; a null stream returns null.
        if (in != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;

            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                Logger2.logException(e, "An exception occured while converting a stream to string. Details: {0}", new Object[]{e.getMessage()});
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.logException(e, "An exception occured while converting a stream to string. Details: {0}", new Object[]{e.getMessage()});
                }
            }

            return builder.toString();
        }

        return null;
    }

    /**
     * Runs the platform's hidden getEnvironmentPrivate method on the given object.
     * Returns empty string and logs error if exception occurs.
     *
     * @param obj the object to query
     * @return the string returned by the method, or an empty string
     */
    public static String readEnvironment(final Object obj) {
        // getDeclaredMethod looks only at methods declared by the object's own runtime class, not
        // inherited ones, and setAccessible allows calling a non-public method. A null object, a
        // missing method or a non-String result is caught and gives "".
        String envString = "";

        try {
            Class[] parameterTypes = new Class[0];

            Method method = Class.forName(obj.getClass().getName()).getDeclaredMethod("getEnvironmentPrivate", parameterTypes);

            method.setAccessible(true);
            String resultStr = (String) (method.invoke(obj, new Object[0]));

            if (resultStr != null) {
                envString = resultStr;
            }
        } catch (Exception ex) {
            Logger2.logException(ex, "An exception occurred while extracting environment. Details: {0}", new Object[]{ex.getMessage()});
        }

        return envString;
    }

    /**
     * Capitalizes the first letter of a string.
     *
     * @param s The string to alter.
     * @return The altered string.
     */
    public String capitalize(String s) {
        // Null or empty input gives "", and a string that already starts uppercase is returned as
        // is. Otherwise only the first character changes, "acme" becoming "Acme"; a first
        // character with no uppercase form, such as a digit, stays the same.
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);

        if (Character.isUpperCase(first)) {
            return s;
        }

        return Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * Returns the lowercase-or-uppercase form HexUtils.encodeHex produces for the HMAC-SHA256 of
     * data, which is always 32 bytes and so 64 hex characters. The data is encoded as UTF-8, while
     * the key uses the platform default charset, which is UTF-8 on Android. Any failure is logged
     * and gives "".
     */
    public static String hmacSha256(String key, String data) {
        String hmac;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
            hmac = HexUtils.encodeHex(mac.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger2.error("Can not generate hmac. Details: " + e.getMessage());
            hmac = "";
        }

        return hmac;
    }

    /**
     * Decodes with the platform default charset, UTF-8 on Android.
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes);
    }

    @SuppressLint("NewApi")
    public static String encodeBase64(byte[] bytes, int flags) {
        String encoded = "";
        try {
            byte[] encodedBytes = Base64.encode(bytes, flags);
            encoded = new String(encodedBytes);
        } catch (Exception ignored) {
        }

        return encoded;
    }

    /**
     * Parses each string into an X509Certificate. Strings that fail are logged and skipped, so the
     * output can be shorter than the input and indexes need not line up. Null or empty input gives
     * an empty list.
     */
    public static List<X509Certificate> parseCertificates(List<String> certificateStrings) {
        ArrayList<X509Certificate> certificates = new ArrayList<>();
        if (certificateStrings != null && certificateStrings.size() > 0) {
            for (String certificateString : certificateStrings) {
                try {
                    certificates.add((X509Certificate) CertificateFactory.getInstance("")
                            .generateCertificate(new ByteArrayInputStream(certificateString.getBytes())));
                } catch (CertificateException e) {
                    Logger2.logException(e, "Couldn't generate certificate from a stream. Details: {0}.", new Object[]{e.getMessage()});
                }
            }
        }

        return certificates;
    }

    /**
     * Returns the same list object when it is shorter than count, and otherwise a subList view
     * backed by it; for a list of five and count 3 that view holds the items at indexes 2, 3 and
     * 4, and later changes to the list show through.
     */
    public static List<String> lastItems(List<String> list, int count) {
        if (list.size() < count) {
            return list;
        }

        return list.subList(list.size() - count, list.size());
    }

    /**
     * Each path is trimmed and resolved under the external storage directory. The shell check in
     * fileExists is tried first, and when it throws, File.exists decides. The found entries are
     * the trimmed relative paths, in input order; a null or empty array gives an empty list.
     */
    public static List<String> findExistingFiles(String[] paths) {
        LinkedList<String> found = new LinkedList<>();
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                String relativePath = path.trim();
                String fullPath = storagePath + "/" + relativePath;
                try {
                    if (fileExists(fullPath)) {
                        found.add(relativePath);
                    }
                } catch (Exception e) {
                    // Fall back to the file API when the shell check fails
                    if (new File(fullPath).exists()) {
                        found.add(relativePath);
                    }
                }
            }
        }

        return found;
    }

    /**
     * Maps each trimmed feature name to "1" or "0". Names that are equal after trimming collapse
     * to one key, and the HashMap keeps no order.
     */
    public static Map<String, String> getSystemFeatures(Context context, String[] features) {
        HashMap<String, String> result = new HashMap<>();
        for (String feature : features) {
            String name = feature.trim();
            result.put(name, context.getPackageManager().hasSystemFeature(name) ? "1" : "0");
        }

        return result;
    }

    /**
     * Missing keys are passed through as null. Both hooks do nothing in this class but, being
     * public instance methods, can be overridden.
     */
    public void handleParameters(HashMap<String, String> parameters) {
        if (parameters != null && parameters.size() > 0) {
            handleClientId(parameters.get("client_id"));
            handleTransactionId(parameters.get("gc_transaction"));
        }
    }

    /**
     * The key is eventName plus "@" plus the sequence, so ("login", 2) becomes "login@2". An
     * existing entry is reused and updated in place, keeping any other keys it already has; a new
     * LinkedHashMap keeps the keys in the order name, seq, time.
     */
    public static void putSequencedTimestamp(Map<String, Map<String, Object>> map, String eventName, int sequence, long time) {
        String key = eventName + "@" + sequence;
        Map<String, Object> entry = map.get(key);
        if (entry == null) {
            entry = new LinkedHashMap<>();
        }

        entry.put("name", key);
        entry.put("seq", sequence);
        // A time of 0 or less is stored as "" rather than a number, which getElapsedTime cannot
        // cast to Long.
        entry.put("time", time > 0L ? Long.valueOf(time) : "");
        map.put(key, entry);
    }

    /**
     * Same shape as putSequencedTimestamp without the "seq" key, keyed by eventName alone;
     * repeated calls overwrite the time on the same entry.
     */
    public static void putTimestamp(Map<String, Map<String, Object>> map, String eventName, long time) {
        Map<String, Object> entry = map.get(eventName);
        if (entry == null) {
            entry = new LinkedHashMap<>();
        }

        entry.put("name", eventName);
        entry.put("time", time > 0L ? Long.valueOf(time) : "");
        map.put(eventName, entry);
    }

    /**
     * Before ApiLevel.isAndroidQOrLater() background location needs no separate grant, so this
     * returns true without checking.
     */
    public static boolean hasBackgroundLocationPermission(Context context) {
        return !ApiLevel.isAndroidQOrLater()
                || context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasShellConnectionOnPort(List<ProcNetReader.SocketConnection> connections, String port) {
        for (ProcNetReader.SocketConnection connection : connections) {
            String owner = connection.getProcessName();
            if (owner != null && owner.trim().equalsIgnoreCase("com.android.shell")) {
                String address = connection.getLocalAddress();
                if (address != null) {
                    String[] parts = address.split(":");
                    if (parts.length > 1 && parts[parts.length - 1].trim().equalsIgnoreCase(port)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same rule as hasMockLocation, applied to nested sets: each ProviderData value is iterated as
     * a ConcurrentSkipListSet of LocationData, and the method returns true at the first location
     * from a mock provider. Null sets, entries and locations are skipped.
     */
    public static boolean hasMockLocationRecord(Map<String, com.velvetec.core.ProviderData> locationSets) {
        if (ApiLevel.isJellyBeanMr2OrHigher()) {
            if (locationSets == null) {
                return false;
            }

            Iterator<com.velvetec.core.ProviderData> iterator = locationSets.values().iterator();
            while (iterator.hasNext()) {
                ConcurrentSkipListSet set = iterator.next();
                if (set != null) {
                    Iterator setIterator = set.iterator();
                    if (setIterator != null) {
                        while (setIterator.hasNext()) {
                            com.velvetec.core.LocationData entry = (com.velvetec.core.LocationData) setIterator.next();
                            if (entry != null) {
                                Location location = entry.getLocation();
                                if (location != null && location.isFromMockProvider()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns a two-element array with the result of decryptFirst followed by that of
     * decryptSecond.
     */
    public static String[] getDecryptedPair() {
        return new String[]{decryptFirst(), decryptSecond()};
    }

    /**
     * Reads the ADB_ENABLED setting with a default of 0; only the value 1 counts as enabled.
     */
    public static boolean isAdbEnabled() {
        if (ApiLevel.isJellyBeanMr1OrHigher()) {
            return Settings.Secure.getInt(AppContext.getContext().getContentResolver(), Settings.Global.
                    ADB_ENABLED, 0) == 1;
        } else {
            return Settings.Secure.getInt(AppContext.getContext().getContentResolver(), Settings.Global.
                    ADB_ENABLED, 0) == 1;
        }
    }

    /**
     * A missing active network makes getActiveNetworkInfo return null; the resulting exception is
     * caught and reported as false.
     */
    public static boolean isNetworkConnected() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            return connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads two vendor-specific fields through reflection and reports true only when the
     * instance's mode field equals the class's enabled constant. Devices without these fields
     * throw NoSuchFieldException, which is logged and gives false, as do levels below
     * ApiLevel.isOreoOrHigher().
     */
    public static boolean isSamsungDexEnabled() {
        if (ApiLevel.isOreoOrHigher()) {
            final Context context = AppContext.getContext();
            if (context != null) {
                try {
                    Configuration config = context.getResources().getConfiguration();
                    Class configClass = config.getClass();
                    // getInt on a static field ignores its object argument, so passing the Class
                    // here reads the constant; the second getInt reads the field of this
                    // configuration instance.
                    if (configClass.getField("SEM_DESKTOP_MODE_ENABLED").getInt(configClass) ==
                            (configClass.getField("semDesktopModeEnabled").getInt(config))) {
                        return true;
                    }
                } catch (Exception exception) {
                    Logger2.logException(exception, "An exception occured while checking Samsung DeX. Details: {0}", new Object[]{exception.getMessage()});

                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected; isOnWifi covers
     * the connection.
     */
    public static boolean isWifiEnabled() {
        final WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Gets if the active network is a connected WiFi network.
     *
     * @return True if connected through WiFi, false otherwise.
     */
    public static boolean isOnWifi() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                // An active network of any other type returns false even if it is connected.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return info.isConnected();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Launches a WiFi scan if possible.
     *
     * @return True if a scan was launched, false otherwise.
     */
    public static boolean startWifiScan() {
        // Tries a scan only when CHANGE_WIFI_STATE is granted to this process. The result is what
        // startScan returns, which says whether the request was accepted; results show up later
        // through getScanResults. A null context from AppContext throws inside the try and also
        // gives false.
        boolean scanSuccess = false;

        try {
            final Context applicationContext = AppContext.getContext().getApplicationContext();

            String errorLog = "Can not scan wifi. Details: ";

            if (applicationContext != null) {
                int result = applicationContext.checkPermission(Manifest.permission.CHANGE_WIFI_STATE,
                        android.os.Process.myPid(), android.os.Process.myUid());

                if (result == PackageManager.PERMISSION_GRANTED) {
                    final WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
                    scanSuccess = wifiManager.startScan();
                } else {
                    errorLog = "Scan wifi error. Details: android.permission.CHANGE_WIFI_STATE was not granted.";
                    Logger2.error(errorLog);
                }
            } else {
                errorLog += "null Context";
                Logger2.error(errorLog);
            }
        } catch (Exception exception) {
            Logger2.error("Scan wifi error. Details: " + exception.getMessage());
        }

        return scanSuccess;
    }

    /**
     * Always throws, so it never returns normally; both the error constant and the message come
     * from Error.PERMISSIONS_NOT_GRANTED.
     */
    public static void throwPermissionNotGranted() throws PermissionNotGrantedException {
        throw new PermissionNotGrantedException(com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED, com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getMessage());
    }

    /**
     * Returns the versionName of the "com.google.android.gms" package, and keeps the text "Unknow"
     * when that package is not installed or the lookup fails.
     */
    public static String getPlayServicesVersion() {
        final Context context = AppContext.getContext();
        String gpsVersion = "Unknow";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            gpsVersion = info.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.logException(ex, "Coudln't get Google Play Services version. Details: {0}", new Object[]{ex.getMessage()});
        }

        return gpsVersion;
    }

    /**
     * Milliseconds since boot, counting deep sleep, so the value is not changed by wall-clock
     * adjustments. When ApiLevel.isJellyBeanMr1OrHigher() holds, the nanosecond clock is
     * truncated, so 5,123,456,789 ns becomes 5123 ms.
     */
    public static long getElapsedRealtimeMillis() {
        if (ApiLevel.isJellyBeanMr1OrHigher()) {
            return TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos());
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    /**
     * Picks the first path that applies: an empty list where ApiLevel.isProcessListRestricted()
     * holds, then the process names of running services on Oreo and above, otherwise the running
     * app process list. That list is read only below Marshmallow, and when it is missing or has at
     * most one entry, RunningProcesses.getProcessNames() supplies the names instead. The result is
     * never null unless that fallback returns null.
     */
    public static List<String> getRunningProcesses() {
        List<String> runningProcesses = null;

        if (ApiLevel.isProcessListRestricted()) {
            runningProcesses = new ArrayList<>();
        } else if (ApiLevel.isOreoOrHigher()) {
            runningProcesses = new ArrayList<>();
            final ActivityManager activityManager = (ActivityManager) AppContext.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningServiceInfo> serviceList = null;
            try {
                // Integer.MAX_VALUE asks for every service the platform will report. A
                // SecurityException is printed and leaves the list empty. Several services in one
                // process add the same name more than once.
                serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }

            if (serviceList != null) {
                for (ActivityManager.RunningServiceInfo ri : serviceList) {
                    runningProcesses.add(ri.process);
                }
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningProcessesAll = null;
            if (!ApiLevel.isMarshmallowOrHigher()) {
                final ActivityManager activityManager = (ActivityManager) AppContext.getSystemService(Context.ACTIVITY_SERVICE);
                runningProcessesAll = activityManager.getRunningAppProcesses();
            }
            if (runningProcessesAll == null || runningProcessesAll.size() <= 1) {
                runningProcesses = RunningProcesses.getProcessNames();
            } else {
                runningProcesses = new ArrayList<>();
                for (ActivityManager.RunningAppProcessInfo rpi : runningProcessesAll) {
                    runningProcesses.add(rpi.processName);
                }
            }
        }

        return runningProcesses;
    }

    /**
     * Parses an OS version into a 4 piece array. [Major, Minor, Micro, Extra]
     *
     * @param version The version as a string.
     * @return The parsed version as a 4 piece array.
     */
    private String[] parseVersion(String version) {
        // The first part must parse as an integer. If it does, three parts are copied and missing
        // ones become "0": "10" gives ["10", "0", "0", ""] and "8.1.0" gives ["8", "1", "0", ""].
        // Parts after the third are dropped and later parts are not checked, so "7.1.x" gives
        // ["7", "1", "x", ""]. A non-numeric first part such as "q" goes only into the fourth
        // slot, uppercased, giving ["", "", "", "Q"].
        String[] ret = new String[]{"", "", "", ""};
        String[] parts = version.split("\\.");

        try {
            Integer.parseInt(parts[0]);
            for (int i = 0; i < 3; i++) {
                if (i < parts.length) {
                    ret[i] = parts[i];
                } else {
                    ret[i] = "0";
                }
            }
        } catch (NumberFormatException ex) {
            ret[3] = parts[0].toUpperCase();
        }

        return ret;
    }

    /**
     * Tries three sources in turn, each only while the value is still empty: the Java system
     * property, the first line printed by getprop, and SystemProperties.get through reflection.
     * The result is true only when the value, trimmed, is exactly "1"; a missing value or any
     * failure gives false.
     */
    public static boolean isSelinuxEnforcing() {
        String selinuxStatus = System.getProperty("ro.build.selinux");

        if (TextUtils.isEmpty(selinuxStatus)) {
            try {
                String line;
                Process process = Runtime.getRuntime().exec("getprop ro.build.selinux");
                BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
                line = input.readLine();
                try {
                    input.close();
                } catch (Exception closeException) {
                }

                if (TextUtils.isEmpty(line)) {
                    selinuxStatus = "";
                } else {
                    selinuxStatus = line.trim();
                }
            } catch (Exception ignored) {
            }
        }

        if (TextUtils.isEmpty(selinuxStatus)) {
            try {
                Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method method = spClass.getMethod("get", String.class);
                Object invoke = method.invoke(null, "ro.build.selinux");
                selinuxStatus = (String) invoke;
            } catch (Exception ignore) {
            }
        }

        return selinuxStatus != null && (selinuxStatus.trim().equals("1"));
    }

    /**
     * Starts from the display's metrics and then replaces them with the full physical size through
     * reflection: getRawWidth and getRawHeight below ApiLevel.isJellyBeanMr1OrHigher(),
     * getRealSize at or above it. If the reflective call fails, the metric values are kept and the
     * error is logged. The size follows the current rotation.
     */
    public static Point getScreenResolution() {
        Point screenResolution = null;

        final Display display = ((WindowManager) AppContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        if (!ApiLevel.isJellyBeanMr1OrHigher()) {
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception exception) {
                Logger2.logException(exception, "An exception occured while getting a screen resolution (API >= 14, SDK_INT < 17). Details: {0}", new Object[]{exception.getMessage()});
            }
        }

        if (ApiLevel.isJellyBeanMr1OrHigher()) {
            try {
                Point size = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
                width = size.x;
                height = size.y;
            } catch (Exception exception) {
                Logger2.logException(exception, "An exception occured while getting a screen resolution (API >= 17). Details: {0}", new Object[]{exception.getMessage()});
            }
        }

        screenResolution = new Point(width, height);

        return screenResolution;
    }

    /**
     * Uses the offset in effect now, including daylight saving time. An offset of -19,800,000 ms
     * is -5.5 hours: the whole hours are -5, the minutes are 0.5 × 60 = 30, and "%03d" prints -5
     * as "-05", giving "UTC-05:30". An offset of +5.75 hours gives "UTC+05:45", and zero gives
     * "UTC+00:00".
     */
    private String getUtcOffsetString() {
        String UTCOffSet = null;
        TimeZone tz = TimeZone.getDefault();
        java.util.Date now = new java.util.Date();
        int offsetFromUTC = tz.getOffset(now.getTime());

        String offSetHour = String.valueOf((float) offsetFromUTC / (1000 * 60 * 60));
        int offSetHourInt = (int) Float.parseFloat(offSetHour);
        int offSetMinute = (int) ((Math.abs(Float.parseFloat(offSetHour)) - Math.abs(offSetHourInt)) * 60);

        if (Float.parseFloat(offSetHour) < 0) {
            UTCOffSet = String.format(Locale.US, "UTC%03d:%02d", offSetHourInt, offSetMinute);
        } else {
            UTCOffSet = String.format(Locale.US, "UTC+%02d:%02d", offSetHourInt, offSetMinute);
        }

        return UTCOffSet;
    }

    /**
     * Returns "undefined" when no UiModeManager is available or reading the mode throws, since
     * deviceType then stays 0; otherwise it returns the deviceTypeName of the current mode type.
     */
    public static String getUiModeName() {
        int deviceType = 0;

        UiModeManager modeManager = (UiModeManager) AppContext.getSystemService(Context.UI_MODE_SERVICE);
        if (modeManager != null) {
            try {
                deviceType = modeManager.getCurrentModeType();
            } catch (Exception exception) {
                Logger2.logException(exception, "An exception occured while getting a screen density. Details: {0}", new Object[]{exception.getMessage()});
            }
        }

        return deviceTypeName(deviceType);
    }

    /**
     * Builds a new list on every call, so a caller that changes its copy does not affect others;
     * matching against it is exact, through contains.
     */
    public static ArrayList<String> getSuspiciousInterfaces() {
        ArrayList<String> intfList = new ArrayList<>();

        intfList.add("pppoe-dsl");
        intfList.add("pppoa-dsl");
        intfList.add("");
        intfList.add("");
        intfList.add("");

        return intfList;
    }

    /**
     * Returns null, not an empty list, when there are no cached scan results. Each result becomes
     * an AccessPoint with its BSSID uppercased under a fixed English locale, plus signal level,
     * age, frequency and SSID.
     */
    public static List<com.velvetec.location.AccessPoint> getWifiScanResults() {
        final WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
        final List<android.net.wifi.ScanResult> results = wifiManager.getScanResults();

        if (results == null || results.size() == 0) {
            return null;
        }

        final List<com.velvetec.location.AccessPoint> accessPoints = new ArrayList<>();
        for (android.net.wifi.ScanResult result : results) {
            // Age of the scan result in milliseconds
            final long age = ApiLevel.isJellyBeanMr1OrHigher()
                    ? SystemClock.elapsedRealtime() - result.timestamp / 1000L : 2147483647L;
            // ScanResult.timestamp is in microseconds since boot, so dividing by 1000 gives
            // milliseconds to subtract from the elapsed-realtime clock: with the clock at 100,000
            // ms and a timestamp of 95,000,000 µs, the age is 5,000 ms. Where that timestamp is
            // unavailable, the age is set to 2147483647.
            final com.velvetec.location.AccessPoint accessPoint2 = new com.velvetec.location.AccessPoint(
                    result.BSSID.toUpperCase(Locale.ENGLISH), result.level, age,
                    Integer.MAX_VALUE, Integer.MAX_VALUE, result.frequency, result.SSID);

            accessPoints.add(accessPoint2);
        }

        return accessPoints;
    }

    /**
     * Returns whatever ApiCrypter.decryptBase64 produces for the given byte array;
     * getDecryptedPair places this result in its second slot.
     */
    public static String decryptSecond() {
        return ApiCrypter.decryptBase64(new byte[]{});
    }

    /**
     * Same call as decryptSecond; its result fills the first slot of getDecryptedPair.
     */
    public static String decryptFirst() {
        return ApiCrypter.decryptBase64(new byte[]{});
    }
}
