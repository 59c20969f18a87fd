package tech.solnovia.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import positioning.CellDao;
import positioning.LocationDao;
import positioning.WifiPointDao;

import o4.g_2;

import q4.d_2;

/**
 * Room database over three tables: cell, location and wifi_point. The table names, create
 * statements, validation maps and identity hash must all change together.
 */
public final class SdkDatabase_Impl extends SdkDatabase {

    /**
     * Lists the three table names with no shadow or view mappings. These names must match the
     * tables created in a(db).
     */
    @Override
    public final g_2 d() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new g_2(this, shadowTables, viewTables, "cell", "location", "wifi_point");
    }

    @Override
    public final s4.b_2 e(DatabaseConfiguration configuration) {
        // Schema version 1. The first string after the delegate must equal the hash that a(db)
        // writes into room_master_table. Room refuses to open a file whose stored hash differs.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates each table if absent, then records the identity hash. The column lists here
            // are what g(db) checks.
            @Override
            public final void a(t4.a_2 db) {
                // In cell, only mcc, mnc and id are nullable. The validation map below marks them
                // false to match.
                db.m("CREATE TABLE IF NOT EXISTS `cell` (`lac` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `signalStrength` INTEGER NOT NULL, `cellType` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, `elapsedRealtimeMillis` INTEGER NOT NULL, `uptimeMillis` INTEGER NOT NULL, `mcc` TEXT, `mnc` TEXT, `rfcn` INTEGER NOT NULL, `psc` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                db.m("CREATE TABLE IF NOT EXISTS `location` (`latitudeE6` INTEGER NOT NULL, `longitudeE6` INTEGER NOT NULL, `provider` TEXT NOT NULL, `accuracy` REAL, `bearing` REAL, `altitude` REAL, `altitudeAccuracy` REAL, `speed` REAL, `speedAccuracy` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                db.m("CREATE TABLE IF NOT EXISTS `wifi_point` (`ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `level` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `lastSeen` INTEGER NOT NULL, `isConnected` INTEGER NOT NULL, `channelWidth` INTEGER NOT NULL, `centerFreq0` INTEGER NOT NULL, `centerFreq1` INTEGER NOT NULL, `capabilities` TEXT, `venueName` TEXT, `operatorFriendlyName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with OR REPLACE keeps a single row when this runs
                // again.
                db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7026769cef2245bd1b847297ed14af4f')");
            }

            // IF EXISTS lets this run even when a table was never created.
            @Override
            public final void b(t4.a_2 db) {
                db.m("DROP TABLE IF EXISTS `cell`");
                db.m("DROP TABLE IF EXISTS `location`");
                db.m("DROP TABLE IF EXISTS `wifi_point`");
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List list = database.f;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        database.f.get(i).getClass();
                        i++;
                    }
                }
            }

            @Override
            public final void c() {
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List list = database.f;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        database.f.get(i).getClass();
                        i++;
                    }
                }
            }

            // a is set before j(db) and the callbacks run, so keep that order. When f is null no
            // callbacks run; otherwise each gets a(db) in list order.
            @Override
            public final void d(t4.a_2 db) {
                SdkDatabase_Impl.this.a = db;
                SdkDatabase_Impl.this.j(db);
                List list = SdkDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        SdkDatabase_Impl.this.f.get(i).a(db);
                        i++;
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(t4.a_2 db) {
                q4.c_2.a(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult g(t4.a_2 db) {
                // The capacity of 14 equals cell's column count. The last boolean is true exactly
                // where the create statement says NOT NULL, for example false for mcc and mnc.
                HashMap hashMap = new HashMap(14);
                hashMap.put("lac", new d_2.a_2(0, 1, "lac", "INTEGER", null, true));
                hashMap.put("cid", new d_2.a_2(0, 1, "cid", "INTEGER", null, true));
                hashMap.put("signalStrength", new d_2.a_2(0, 1, "signalStrength", "INTEGER", null, true));
                hashMap.put("cellType", new d_2.a_2(0, 1, "cellType", "TEXT", null, true));
                hashMap.put("lastSeen", new d_2.a_2(0, 1, "lastSeen", "INTEGER", null, true));
                hashMap.put("elapsedRealtimeMillis", new d_2.a_2(0, 1, "elapsedRealtimeMillis", "INTEGER", null, true));
                hashMap.put("uptimeMillis", new d_2.a_2(0, 1, "uptimeMillis", "INTEGER", null, true));
                hashMap.put("mcc", new d_2.a_2(0, 1, "mcc", "TEXT", null, false));
                hashMap.put("mnc", new d_2.a_2(0, 1, "mnc", "TEXT", null, false));
                hashMap.put("rfcn", new d_2.a_2(0, 1, "rfcn", "INTEGER", null, true));
                hashMap.put("psc", new d_2.a_2(0, 1, "psc", "INTEGER", null, true));
                // id is the only entry whose first argument is 1, matching its PRIMARY KEY. Its
                // last argument is false because the key column carries no NOT NULL.
                hashMap.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, false));
                hashMap.put("timestamp", new d_2.a_2(0, 1, "timestamp", "INTEGER", null, true));
                hashMap.put("isSent", new d_2.a_2(0, 1, "isSent", "INTEGER", null, true));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                d_2 cellExpected = new d_2("cell", hashMap, hashSet, hashSet2);
                d_2 cellFound = d_2.a(db, "cell");
                if (!cellExpected.equals(cellFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "cell(tech.solnovia.db.CellData).\n Expected:\n" + cellExpected + "\n Found:\n" + cellFound);
                }
                // Location has 12 columns. The six REAL columns are nullable; the coordinates,
                // provider, timestamp and isSent are not.
                HashMap hashMap2 = new HashMap(12);
                hashMap2.put("latitudeE6", new d_2.a_2(0, 1, "latitudeE6", "INTEGER", null, true));
                hashMap2.put("longitudeE6", new d_2.a_2(0, 1, "longitudeE6", "INTEGER", null, true));
                hashMap2.put("provider", new d_2.a_2(0, 1, "provider", "TEXT", null, true));
                hashMap2.put("accuracy", new d_2.a_2(0, 1, "accuracy", "REAL", null, false));
                hashMap2.put("bearing", new d_2.a_2(0, 1, "bearing", "REAL", null, false));
                hashMap2.put("altitude", new d_2.a_2(0, 1, "altitude", "REAL", null, false));
                hashMap2.put("altitudeAccuracy", new d_2.a_2(0, 1, "altitudeAccuracy", "REAL", null, false));
                hashMap2.put("speed", new d_2.a_2(0, 1, "speed", "REAL", null, false));
                hashMap2.put("speedAccuracy", new d_2.a_2(0, 1, "speedAccuracy", "REAL", null, false));
                hashMap2.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, false));
                hashMap2.put("timestamp", new d_2.a_2(0, 1, "timestamp", "INTEGER", null, true));
                hashMap2.put("isSent", new d_2.a_2(0, 1, "isSent", "INTEGER", null, true));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                d_2 locationExpected = new d_2("location", hashMap2, hashSet3, hashSet4);
                d_2 locationFound = d_2.a(db, "location");
                if (!locationExpected.equals(locationFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "location(tech.solnovia.db.LocationInfo).\n Expected:\n" + locationExpected + "\n Found:\n" + locationFound);
                }
                // wifi_point has 15 columns. Only capabilities, venueName, operatorFriendlyName
                // and id are nullable.
                HashMap hashMap3 = new HashMap(15);
                hashMap3.put("ssid", new d_2.a_2(0, 1, "ssid", "TEXT", null, true));
                hashMap3.put("bssid", new d_2.a_2(0, 1, "bssid", "TEXT", null, true));
                hashMap3.put("level", new d_2.a_2(0, 1, "level", "INTEGER", null, true));
                hashMap3.put("frequency", new d_2.a_2(0, 1, "frequency", "INTEGER", null, true));
                hashMap3.put("lastSeen", new d_2.a_2(0, 1, "lastSeen", "INTEGER", null, true));
                hashMap3.put("isConnected", new d_2.a_2(0, 1, "isConnected", "INTEGER", null, true));
                hashMap3.put("channelWidth", new d_2.a_2(0, 1, "channelWidth", "INTEGER", null, true));
                hashMap3.put("centerFreq0", new d_2.a_2(0, 1, "centerFreq0", "INTEGER", null, true));
                hashMap3.put("centerFreq1", new d_2.a_2(0, 1, "centerFreq1", "INTEGER", null, true));
                hashMap3.put("capabilities", new d_2.a_2(0, 1, "capabilities", "TEXT", null, false));
                hashMap3.put("venueName", new d_2.a_2(0, 1, "venueName", "TEXT", null, false));
                hashMap3.put("operatorFriendlyName", new d_2.a_2(0, 1, "operatorFriendlyName", "TEXT", null, false));
                hashMap3.put("id", new d_2.a_2(1, 1, "id", "INTEGER", null, false));
                hashMap3.put("timestamp", new d_2.a_2(0, 1, "timestamp", "INTEGER", null, true));
                hashMap3.put("isSent", new d_2.a_2(0, 1, "isSent", "INTEGER", null, true));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                d_2 wifiPointExpected = new d_2("wifi_point", hashMap3, hashSet5, hashSet6);
                d_2 wifiPointFound = d_2.a(db, "wifi_point");
                if (!wifiPointExpected.equals(wifiPointFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "wifi_point(tech.solnovia.db.WifiAccessPoint).\n Expected:\n" + wifiPointExpected + "\n Found:\n" + wifiPointFound);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7026769cef2245bd1b847297ed14af4f", "07757603eccf71b6b51e292bba0250c1");
        // configuration.b supplies the Context. Without it no helper is built and an
        // IllegalArgumentException is thrown.
        Context context = configuration.b;
        if (context != null) {
            return configuration.a.a(new s4.b_2.b_3(context, configuration.c, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List f() {
        // Arrays.asList returns a fixed-size list, so callers cannot add entries to it.
        return Arrays.asList(new p4.b_2[0]);
    }

    @Override
    public final Set<Class<? extends p4.a_2>> g() {
        // Returns a new, empty, mutable set on each call.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        // All three DAO classes map to empty lists, one key per DAO.
        HashMap hashMap = new HashMap();
        hashMap.put(CellDao.class, Collections.emptyList());
        hashMap.put(LocationDao.class, Collections.emptyList());
        hashMap.put(WifiPointDao.class, Collections.emptyList());
        return hashMap;
    }
}
