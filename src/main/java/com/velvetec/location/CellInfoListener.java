package com.velvetec.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.velvetec.net.AppContext;
import com.velvetec.net.DeviceInfo;
import com.velvetec.net.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tracks GSM cell towers keyed by cell id, fed by telephony callbacks. Every access to the map
 * goes through the lock, and entries older than expiryMillis are dropped at the start of each
 * callback.
 */
public class CellInfoListener extends PhoneStateListener {
    private Lock lock = new ReentrantLock();

    @SuppressLint("UseSparseArrays") // Keeps the HashMap instead of the SparseArray suggested by the IDE.
    private Map<Integer, CellTower> cells = new HashMap<>();
    private long expiryMillis;

    /**
     * Returns a copy taken under the lock, so callers can iterate it while callbacks keep changing
     * the map.
     */
    public List<CellTower> getCells() {
        ArrayList<CellTower> list = new ArrayList<>();
        try {
            lock.lock();
            for (Map.Entry<Integer, CellTower> entry : cells.entrySet()) {
                list.add(entry.getValue());
            }
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * Takes effect at the next callback, because expiry is only applied inside the callbacks.
     */
    public void setExpiryMillis(long expiryMillis) {
        try {
            lock.lock();

            this.expiryMillis = expiryMillis;
        } finally {
            lock.unlock();
        }
    }

    public CellInfoListener(long expiryMillis) {
        this.expiryMillis = expiryMillis;
        this.cells.clear();

        // A missing phone-state permission surfaces as SecurityException and is turned into the
        // shared permission error.
        TelephonyManager tm = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            tm.listen(this, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (SecurityException ex) {
            DeviceInfo.throwPermissionNotGranted();
        }
    }

    /**
     * The caller must hold the lock. Entries are removed through the iterator, because removing
     * from the map during the loop would throw ConcurrentModificationException. With expiryMillis
     * 60000, a tower stamped at 1000 is removed once the clock passes 61000.
     */
    private void removeExpired() {
        for (Iterator<Map.Entry<Integer, CellTower>> iterator = this.cells.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, CellTower> entry = iterator.next();

            if (entry.getValue().getTimestamp() + this.expiryMillis < System.currentTimeMillis()) {
                iterator.remove();
            }
        }
    }

    public boolean isEmpty() {
        try {
            lock.lock();

            return this.cells.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            lock.lock();

            // XXX: This is not going to work with other types of Location, i.e., CDMA.
            removeExpired();

            if (!(location instanceof GsmCellLocation)) {
                Logger2.warning("There is only GsmCellLocation supported! You need to extend this callback in order to support CDMA raido!");
            } else {
                GsmCellLocation gsm = (GsmCellLocation) location;

                // A cell already recorded keeps its first reading and timestamp, so it expires
                // expiryMillis after it was first seen, even while the device stays on it.
                if (this.cells.containsKey(gsm.getCid())) {
                    return;
                }

                TelephonyManager tm = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
                String nop = tm.getNetworkOperator();
                String cc = null; // Country Code.
                String nc = null; // Network Code.
                int mcc = Integer.MAX_VALUE; // Mobile Country Code.
                int mnc = Integer.MAX_VALUE; // Mobile Network Code.

                // The operator string is MCC, the first three digits, followed by MNC: "310260"
                // gives mcc 310 and mnc 260. If the string is null or shorter than three
                // characters, both stay Integer.MAX_VALUE. A failed parse leaves only that part at
                // MAX_VALUE.
                if (nop != null && nop.length() >= 3) {
                    cc = nop.substring(0, 3);
                    nc = nop.substring(3);

                    try {
                        mcc = Integer.parseInt(cc);
                    } catch (Exception oops) {
                        Logger2.logException(oops, "An exception while parsing Mobile Country Code from network operator (MCC+MNC). Value: {0}",
                                Logger2.valueOrEmpty(cc));
                    }

                    try {
                        mnc = Integer.parseInt(nc);
                    } catch (Exception oops) {
                        Logger2.logException(oops, "An exception while parsing Mobile Network Code from network operator (MCC+MNC). Details: {0}",
                                Logger2.valueOrEmpty(nc));
                    }
                }

                // Signal strength is not known here. onSignalStrengthsChanged sets it later, and
                // only for a cell already in the map.
                CellTower reading = new CellTower(gsm.getCid(), gsm.getLac(), mcc, mnc, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, System.currentTimeMillis());
                this.cells.put(gsm.getCid(), reading);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        try {
            lock.lock();
            removeExpired();

            TelephonyManager tm = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The reading is applied to whichever cell the manager currently reports. It is
            // dropped if onCellLocationChanged has not recorded that cell yet.
            CellLocation cl = tm.getCellLocation();

            if (cl instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) cl;

                if (this.cells.containsKey(gsm.getCid())) {
                    // Converts the GSM level to dBm as 2 * level - 113, so level 15 gives -83.
                    this.cells.get(gsm.getCid()).setSignalStrength(signalStrength.getGsmSignalStrength() * 2 - 113);
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
