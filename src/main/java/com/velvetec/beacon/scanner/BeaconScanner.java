/*
 * Runs timed Bluetooth LE scan cycles and turns advertisement records into Beacon objects grouped
 * for a listener. beginScan checks adapter, permission, LE support, Bluetooth state and allowed
 * names, then loads the shared parser list, calls the subclass's prepareScanner and starts a
 * cycle. Subclass callbacks pass each record to onScanResult. It takes the first parser that
 * recognises the record, has createBeacon build a Beacon (usually through parseBeacon's type
 * dispatch and filters) and files it in beaconsByKey. When the cycle timer fires, or after every
 * packet when the duration is 0, getResults folds that map into per-id and per-type lists for the
 * listener.
 */
package com.velvetec.beacon.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velvetec.beacon.parser.BeaconPacket;
import com.velvetec.beacon.parser.BeaconParser;
import com.velvetec.client.Error;
import com.velvetec.net.ApiLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(value = 18)
public abstract class BeaconScanner {
    public static final String TAG = "b";
    protected List<BeaconParser> parsers = new CopyOnWriteArrayList<>();
    protected BluetoothAdapter adapter;
    protected Set<String> allowedNames;
    /**
     * Beacons seen in the current cycle, one Vector per Beacon key. startScanCycle clears it and
     * getResults reads it.
     */
    protected Map<String, Vector<Beacon>> beaconsByKey = new HashMap<>();
    protected Context context;
    /**
     * Set from beginScan's isAutoScan. Together with foreground false, the radio starts only once
     * (tracked by started) and stays on between cycles.
     */
    protected boolean deferredStart;
    /**
     * When non-empty, parseBeacon keeps only beacons whose trimmed, lowercased address is in this
     * set.
     */
    protected Set<String> excludedAddresses = null;
    protected boolean foreground;
    /**
     * When true, the subclasses turn records that no parser recognised into raw Beacons instead of
     * dropping them.
     */
    protected boolean includeUnfiltered = false;
    /**
     * The listener is held weakly. If nothing else references it, it can be collected, and results
     * then go nowhere.
     */
    protected WeakReference<BeaconScanListener> listenerRef;
    /**
     * The cycle length in ms given to postDelayed. A value of 0 means there is no timer.
     */
    protected int scanDuration = 0;
    /**
     * True from the start of a cycle until its timer fires or stopScanning runs. The subclass
     * callbacks ignore packets while it is false.
     */
    protected boolean scanning = false;
    protected boolean started;
    /**
     * Incremented for each timed cycle, so a timer left from an earlier cycle sees a different
     * value and returns.
     */
    private volatile int cycleGeneration = 0;

    public BeaconScanner(Context context) {
        this.context = context;
        this.allowedNames = null;
        this.deferredStart = false;
        this.foreground = true;
        this.started = false;
        this.excludedAddresses = new HashSet<>();
        // If the manager or adapter can't be obtained, the exception is caught and adapter stays
        // null. beginScan then reports UNSUPPORTED_BLUETOOTH.
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService("bluetooth");
        try {
            this.adapter = bluetoothManager.getAdapter();
        } catch (Exception e) {
        }
    }

    private void startScanCycle() {
        // The previous beacons are cleared even when a cycle is already running. Only an idle
        // scanner starts the radio and arms a timer.
        this.beaconsByKey.clear();
        if (!this.scanning) {
            this.scanning = true;
            // In deferred background mode the radio is started only on the first cycle and left
            // on. Otherwise every cycle starts it.
            if (!this.deferredStart || this.foreground) {
                startScan();
            } else if (!this.started) {
                startScan();
                this.started = true;
            }
            // With no duration there is no timer; onScanResult reports after every packet
            // instead.
            if (this.scanDuration > 0) {
                final int generation = ++this.cycleGeneration;
                // new Handler() binds to the calling thread's Looper, so a timed scan must begin
                // on a thread that has one. The callback runs on that thread too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != BeaconScanner.this.cycleGeneration) {
                            return;
                        }
                        // A deferred background scan keeps the radio running. Only foreground or
                        // non-deferred cycles stop it, and only while Bluetooth is still enabled.
                        if (BeaconScanner.this.deferredStart) {
                            if (BeaconScanner.this.foreground && BeaconScanner.this.adapter.isEnabled()) {
                                BeaconScanner.this.stopScan();
                            }
                        } else if (BeaconScanner.this.adapter.isEnabled()) {
                            BeaconScanner.this.stopScan();
                        }
                        // Clearing scanning before reporting lets a beginScan made from the
                        // listener start a new cycle, because startScanCycle skips the start while
                        // scanning is true.
                        BeaconScanner.this.scanning = false;
                        if (BeaconScanner.this.getListener() != null) {
                            BeaconScanner.this.getListener().onScanResults(BeaconScanner.this.getResults());
                        }
                    }
                }, (long) this.scanDuration);
            }
        }
    }

    public BeaconScanListener getListener() {
        if (this.listenerRef == null) {
            return null;
        }
        return this.listenerRef.get();
    }

    /**
     * Picks the create method from the packet's beacon type code.
     */
    public final Beacon parseBeacon(BeaconPacket beaconPacket, byte[] scanRecord) {
        Beacon beacon = null;
        int beaconTypeCode = beaconPacket.getBeaconTypeCode();
        if (beaconTypeCode == CoordinateRepository.ALTBEACON.getTypeCode()) {
            beacon = createAltBeacon(beaconPacket, scanRecord);
        } else if (beaconTypeCode == CoordinateRepository.IBEACON.getTypeCode()) {
            // An iBeacon-coded packet is accepted only with no data fields, and a Kontakt-coded
            // one only with exactly one. Other counts leave beacon null.
            if (beaconPacket.getDataFields().size() == 0) {
                beacon = createIBeacon(beaconPacket, scanRecord);
            }
        } else if (beaconTypeCode == CoordinateRepository.KONTAKT.getTypeCode()) {
            if (beaconPacket.getDataFields().size() == 1) {
                beacon = createKontakt(beaconPacket, scanRecord);
            }
        } else if (beaconTypeCode == CoordinateRepository.SAMSUNG.getTypeCode()) {
            beacon = createSamsung(beaconPacket, scanRecord);
        } else if (beaconTypeCode == CoordinateRepository.EDDYSTONE_TLM.getTypeCode()) {
            // The Eddystone codes also require the packet's frame type to match that variant's
            // frame type.
            if (beaconPacket.getFrameType() == CoordinateRepository.EDDYSTONE_TLM.getFrameType()) {
                beacon = createEddystoneTlm(beaconPacket, scanRecord);
            }
        } else if (beaconTypeCode == CoordinateRepository.EDDYSTONE_UID.getTypeCode()) {
            if (beaconPacket.getFrameType() == CoordinateRepository.EDDYSTONE_UID.getFrameType()) {
                beacon = createEddystoneUid(beaconPacket, scanRecord);
            }
        } else if (beaconTypeCode == CoordinateRepository.EDDYSTONE_URL.getTypeCode()) {
            if (beaconPacket.getFrameType() == CoordinateRepository.EDDYSTONE_URL.getFrameType()) {
                beacon = createEddystoneUrl(beaconPacket, scanRecord);
            }
        } else {
            String.format("Unsupported beacon: [BeaconTypeCode=%s]", beaconTypeCode);
        }
        // Filtering of a built beacon. With no allowed names every beacon is dropped. A name not
        // in allowedNames (after trim and lowercase) is dropped. When excludedAddresses is
        // non-empty, an address not in it is dropped. Each drop returns null.
        if (beacon != null) {
            if (this.allowedNames == null || this.allowedNames.size() <= 0) {
                return null;
            }
            if (!this.allowedNames.contains(beacon.getName().trim().toLowerCase())) {
                return null;
            }
            if (excludedAddresses.size() > 0 && !excludedAddresses.contains(beacon.getAddress().trim().toLowerCase())) {
                return null;
            }
        }
        return beacon;
    }

    /**
     * The hook used by onScanResult. beaconPacket is null when no parser recognised the record.
     */
    public abstract Beacon createBeacon(BeaconPacket beaconPacket, int i, byte[] bArr);

    /**
     * Called by beginScan just before each cycle starts.
     */
    public abstract void prepareScanner();

    public abstract void startScan();

    public abstract void stopScan();

    /**
     * id1 becomes the first id. id2 is decoded as a long, the upper part is cast to int and
     * shifted right by 16 (bits 16 to 31, sign-extended), and the low 16 bits are taken
     * separately. For example, 0x12345678 gives 4660 and 22136. Any exception returns null.
     */
    public Beacon createEddystoneUid(BeaconPacket beaconPacket, byte[] scanRecord) {
        try {
            String deviceAddress = beaconPacket.getId1().toString();
            int namespaceId = (int) (Long.decode(beaconPacket.getId2().toHexString()) & ~0xffffL) >> 16;
            int instanceId = (int) (Long.decode(beaconPacket.getId2().toHexString()) & 0xffffL);
            return new Beacon(CoordinateRepository.EDDYSTONE_UID, deviceAddress, "" + namespaceId, "" + instanceId, beaconPacket.getRssi(), beaconPacket.getTxPower(), beaconPacket.getBluetoothAddress(), beaconPacket.getBluetoothName(), scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Beacon createEddystoneTlm(BeaconPacket beaconPacket, byte[] scanRecord) {
        return null;
    }

    public Beacon createEddystoneUrl(BeaconPacket beaconPacket, byte[] scanRecord) {
        return null;
    }

    /**
     * createKontakt, createAltBeacon and createSamsung have the same shape and differ only in the
     * type they pass. Any exception while reading the packet returns null, so the packet is
     * dropped.
     */
    public Beacon createIBeacon(BeaconPacket beaconPacket, byte[] scanRecord) {
        try {
            return new Beacon(CoordinateRepository.IBEACON, beaconPacket.getId1().toString(), beaconPacket.getId2().toString(), beaconPacket.getId3().toString(), beaconPacket.getRssi(), beaconPacket.getTxPower(), beaconPacket.getBluetoothAddress(), beaconPacket.getBluetoothName(), scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Beacon createKontakt(BeaconPacket beaconPacket, byte[] scanRecord) {
        try {
            return new Beacon(CoordinateRepository.KONTAKT, beaconPacket.getId1().toString(), beaconPacket.getId2().toString(), beaconPacket.getId3().toString(), beaconPacket.getRssi(), beaconPacket.getTxPower(), beaconPacket.getBluetoothAddress(), beaconPacket.getBluetoothName(), scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Beacon createAltBeacon(BeaconPacket beaconPacket, byte[] scanRecord) {
        try {
            return new Beacon(CoordinateRepository.ALTBEACON, beaconPacket.getId1().toString(), beaconPacket.getId2().toString(), beaconPacket.getId3().toString(), beaconPacket.getRssi(), beaconPacket.getTxPower(), beaconPacket.getBluetoothAddress(), beaconPacket.getBluetoothName(), scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Beacon createSamsung(BeaconPacket beaconPacket, byte[] scanRecord) {
        try {
            return new Beacon(CoordinateRepository.SAMSUNG, beaconPacket.getId1().toString(), beaconPacket.getId2().toString(), beaconPacket.getId3().toString(), beaconPacket.getRssi(), beaconPacket.getTxPower(), beaconPacket.getBluetoothAddress(), beaconPacket.getBluetoothName(), scanRecord);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new map on each call. The key "beacons" lists one Beacon per id, and each type
     * label lists one Beacon per unique id of that type. The listed Beacon is the group's first,
     * with its count and RSSI sum set on it.
     */
    public synchronized Map<String, List<Beacon>> getResults() {
        Map<String, List<Beacon>> map = new HashMap<>();
        Map<String, Vector<Beacon>> beaconsTemp = new HashMap<>();
        // Keys are "<type>@<id>": group beacons per id ("A_") and per type ("S_")
        for (Map.Entry<String, Vector<Beacon>> entry : this.beaconsByKey.entrySet()) {
            try {
                // A key without '@' throws on parts[1], and the catch skips that entry.
                String[] parts = entry.getKey().split("@");
                String keyA = "A_" + parts[1];
                String keyS = "S_" + parts[0];
                for (Beacon beacon : entry.getValue()) {

                    Vector<Beacon> beaconsTempA = beaconsTemp.get(keyA);
                    Vector<Beacon> beaconsTempS = beaconsTemp.get(keyS);
                    // A beacon joins a group only if its own unique id or type id matches the key
                    // part, compared ignoring case.
                    if (parts[1].equalsIgnoreCase(beacon.getUniqueId())) {
                        if (beaconsTempA == null) {
                            beaconsTempA = new Vector<>();
                            beaconsTempA.add(beacon);
                            beaconsTemp.put(keyA, beaconsTempA);
                        } else {
                            beaconsTempA.add(beacon);
                        }
                    }
                    if (parts[0].equalsIgnoreCase(beacon.getTypeId())) {
                        if (beaconsTempS == null) {
                            beaconsTempS = new Vector<>();
                            beaconsTempS.add(beacon);
                            beaconsTemp.put(keyS, beaconsTempS);
                        } else {
                            beaconsTempS.add(beacon);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        for (Map.Entry<String, Vector<Beacon>> e2 : beaconsTemp.entrySet()) {
            try {
                String[] parts2 = e2.getKey().split("_");
                if (parts2[0].equalsIgnoreCase("A")) {
                    int totalRssi = 0;
                    int beaconCount = 0;
                    for (Beacon beacon2 : e2.getValue()) {
                        beaconCount++;
                        totalRssi += beacon2.getRssi();
                    }
                    // The first beacon of the group stands for all of it. For example, RSSIs -60
                    // and -70 give count 2 and rssiSum -130. The object is changed in place, so
                    // the same Beacon in beaconsByKey changes too.
                    Beacon currAbsoluteIgnoringScanData = e2.getValue().get(0);
                    currAbsoluteIgnoringScanData.setCount(beaconCount);
                    currAbsoluteIgnoringScanData.setRssiSum(totalRssi);
                    List<Beacon> abaseline = map.get("beacons");
                    if (abaseline == null) {
                        abaseline = new ArrayList<>();
                        abaseline.add(currAbsoluteIgnoringScanData);
                        map.put("beacons", abaseline);
                    } else {
                        abaseline.add(currAbsoluteIgnoringScanData);
                    }
                } else if (parts2[0].equalsIgnoreCase("S")) {
                    // Within one type, beacons are regrouped by unique id, so each id gets its own
                    // count and RSSI sum.
                    Map<String, List<Beacon>> beaconsMap = new HashMap<>();
                    for (Beacon beacon3 : e2.getValue()) {
                        String uniqueId = beacon3.getUniqueId();
                        List<Beacon> baseline = beaconsMap.get(uniqueId);
                        if (baseline == null) {
                            baseline = new ArrayList<>();
                            baseline.add(beacon3);
                            beaconsMap.put(uniqueId, baseline);
                        } else {
                            baseline.add(beacon3);
                        }
                    }
                    for (Map.Entry<String, List<Beacon>> l : beaconsMap.entrySet()) {
                        int totalRssi = 0;
                        int beaconCount = 0;
                        for (Beacon beacon4 : l.getValue()) {
                            beaconCount++;
                            totalRssi += beacon4.getRssi();
                        }
                        Beacon curr = l.getValue().get(0);
                        curr.setCount(beaconCount);
                        curr.setRssiSum(totalRssi);
                        // The key's type part is parsed as an int id and mapped to its label. A
                        // non-numeric part throws, and the rest of that type group is skipped.
                        String type = CoordinateRepository.fromId(Integer.parseInt(parts2[1])).getLabel();
                        List<Beacon> beaconList = map.get(type);
                        if (beaconList == null) {
                            beaconList = new ArrayList<>();
                            beaconList.add(curr);
                            map.put(type, beaconList);
                        } else {
                            beaconList.add(curr);
                        }
                    }
                }
            } catch (Exception e3) {
            }
        }
        return map;
    }

    /**
     * Stops the radio if a cycle is running and resets the deferred-mode flags. Collected beacons
     * stay until the next cycle clears them.
     */
    public void stopScanning() {
        if (this.scanning) {
            this.scanning = false;
            if (this.adapter.isEnabled()) {
                stopScan();
            }
        }
        this.deferredStart = false;
        this.foreground = true;
        this.started = false;
    }

    /**
     * The same as beginScan with disableDupeFiltering false, so unrecognised records are dropped.
     * Unlike beginScan, this method is synchronized on the scanner.
     */
    public synchronized void startScanning(int scanDuration, boolean isAutoScan, boolean foreground) {
        beginScan(scanDuration, false, isAutoScan, foreground);
    }

    /**
     * Checks run in this order: adapter, location permission on Marshmallow or newer, LE support,
     * Bluetooth enabled, non-empty allowed names. A scan starts only in the branch where all of
     * them pass.
     */
    public void beginScan(int scanDuration, boolean disableDupeFiltering, boolean isAutoScan, boolean foreground) {
        // These are stored before the checks, so the flags change even when the scan is refused.
        this.deferredStart = isAutoScan;
        this.foreground = foreground;
        BeaconScanListener beaconScanListener = getListener();
        if (this.adapter == null) {
            if (beaconScanListener != null) {
                beaconScanListener.onScanError(Error.UNSUPPORTED_BLUETOOTH);
            }
        } else if (ApiLevel.isMarshmallowOrHigher() && this.context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0
                && beaconScanListener != null) {
            beaconScanListener.onScanError(Error.PERMISSIONS_NOT_GRANTED);
        } else if (!ApiLevel.isBluetoothLeSupported(this.context)) {
            if (beaconScanListener != null) {
                beaconScanListener.onScanError(Error.UNEXPECTED);
            }
        } else if (this.adapter.isEnabled()) {
            if (this.allowedNames != null && this.allowedNames.size() > 0) {
                this.includeUnfiltered = disableDupeFiltering;
                this.scanDuration = scanDuration;
                // Uses the registry's single shared list, so every scanner tries the same parsers
                // in the same order.
                this.parsers = BeaconParserRegistry.getInstance(this.context).getParsers();
                prepareScanner();
                startScanCycle();
            } else if (beaconScanListener != null) {
                beaconScanListener.onScanError(Error.UNEXPECTED);
            }
        } else {
            if (beaconScanListener != null) {
                beaconScanListener.onScanError(Error.DISABLED_BLUETOOTH);
            }
        }
    }

    public void setListener(BeaconScanListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Splits a comma-separated list, trims and lowercases each name, and skips blanks. For
     * example, " Foo, bar,," gives {foo, bar}. Null or empty input sets the field to null, which
     * makes beginScan report an error and makes parseBeacon drop every beacon.
     */
    public final void setAllowedNames(String names) {
        if (this.allowedNames == null) {
            this.allowedNames = new HashSet<>();
        }
        this.allowedNames.clear();
        if (TextUtils.isEmpty(names)) {
            this.allowedNames = null;
            return;
        }
        for (String s : names.trim().toLowerCase().split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                this.allowedNames.add(s);
            }
        }
    }

    /**
     * Takes one advertisement from a subclass callback. The first parser that returns a packet
     * wins, so parser order decides overlaps. It is synchronized like getResults, so the two don't
     * interleave on one scanner.
     */
    public synchronized void onScanResult(byte[] scanRecord, int rssi, BluetoothDevice device) {
        BeaconPacket beaconPacket = null;
        for (BeaconParser parser : parsers) {
            BeaconPacket packet = parser.parse(scanRecord, rssi, device);
            if (packet != null) {
                beaconPacket = packet;
                break;
            }
        }
        String key;
        Vector<Beacon> beaconList;
        // beaconPacket may still be null here. createBeacon decides whether a raw record is kept.
        Beacon beacon = createBeacon(beaconPacket, rssi, scanRecord);
        if (beacon != null) {
            key = beacon.getKey();
            if (this.beaconsByKey.containsKey(key)) {
                beaconList = this.beaconsByKey.get(key);
                beaconList.add(beacon);
            } else {
                beaconList = new Vector<>();
                beaconList.add(beacon);
                this.beaconsByKey.put(key, beaconList);
            }
        }
        if (this.scanDuration == 0 && getListener() != null) {
            getListener().onScanResults(getResults());
        }
    }
}
