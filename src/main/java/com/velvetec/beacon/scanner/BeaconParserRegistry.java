/*
 * A process-wide list of BeaconParsers, one per CoordinateRepository layout other than UNKNOWN, in
 * enum declaration order. Scanners fetch this live list and try its parsers in that order.
 */
package com.velvetec.beacon.scanner;

import android.content.Context;

import com.velvetec.beacon.parser.BeaconParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconParserRegistry {
    private static BeaconParserRegistry instance = null;
    private static final Object lock = new Object();

    private List<BeaconParser> parsers;

    private BeaconParserRegistry(Context context) {
        // CopyOnWriteArrayList iterators work on a snapshot, so iterating scanners don't see a
        // concurrent add.
        this.parsers = new CopyOnWriteArrayList<>();
        populate(context);
    }

    public static BeaconParserRegistry getInstance(Context context) {
        BeaconParserRegistry bPR;
        synchronized (lock) {
            if (instance == null) {
                // Only the first caller's application context is used. Later contexts are ignored.
                instance = new BeaconParserRegistry(context.getApplicationContext());
            }
            bPR = instance;
        }
        return bPR;
    }

    public List<BeaconParser> getParsers() {
        return this.parsers;
    }

    private synchronized void populate(Context context) {
        for (CoordinateRepository cR : CoordinateRepository.values()) {
            if (cR != CoordinateRepository.UNKNOWN) {
                this.parsers.add(new BeaconParser().setLayout(cR.getLayout()));
            }
        }
    }
}
