/*
 * Room implementation of SdkDatabase for three tables, cell, location and wifi_point, each with an
 * autoincrement id, a timestamp and an isSent flag. createOpenHelper wraps a delegate that
 * creates, drops and validates those tables in a RoomOpenHelper and hands it to the configured
 * SQLite helper factory. The invalidation tracker watches the same table names. clearAllTables
 * empties all three tables in one transaction, then checkpoints and vacuums the file. There are no
 * auto-migrations, and each DAO needs no type converters.
 */
package tech.solnovia.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

/**
 * Works through inherited state and methods: mCallbacks, mDatabase, the invalidation tracker setup
 * and the transaction helpers used by clearAllTables.
 */
public final class SdkDatabase_Impl extends SdkDatabase {

    /**
     * Lists the three table names with no shadow or view mappings. These names must match the
     * tables created in createAllTables(db).
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no FTS shadow tables or views and the tracker watches
        // only the three named tables.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "cell", "location", "wifi_point");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first string after the delegate must equal the hash that createAllTables(db)
        // writes into room_master_table. Room refuses to open a file whose stored hash differs.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates each table if absent, then records the identity hash. The column lists here
            // are what onValidateSchema(db) checks.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The id column is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a
                // null id lets SQLite assign one and ids of deleted rows are not reused. Only mcc
                // and mnc may be null here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cell` (`lac` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `signalStrength` INTEGER NOT NULL, `cellType` TEXT NOT NULL, `lastSeen` INTEGER NOT NULL, `elapsedRealtimeMillis` INTEGER NOT NULL, `uptimeMillis` INTEGER NOT NULL, `mcc` TEXT, `mnc` TEXT, `rfcn` INTEGER NOT NULL, `psc` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                // The coordinates are stored as INTEGER columns, while the six REAL measurement
                // columns are nullable and may be absent per row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`latitudeE6` INTEGER NOT NULL, `longitudeE6` INTEGER NOT NULL, `provider` TEXT NOT NULL, `accuracy` REAL, `bearing` REAL, `altitude` REAL, `altitudeAccuracy` REAL, `speed` REAL, `speedAccuracy` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                // Only capabilities, venueName and operatorFriendlyName may be null; every other
                // non-key column is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_point` (`ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `level` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `lastSeen` INTEGER NOT NULL, `isConnected` INTEGER NOT NULL, `channelWidth` INTEGER NOT NULL, `centerFreq0` INTEGER NOT NULL, `centerFreq1` INTEGER NOT NULL, `capabilities` TEXT, `venueName` TEXT, `operatorFriendlyName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row at a fixed id, so running this again overwrites
                // the stored hash instead of failing on the primary key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7026769cef2245bd1b847297ed14af4f')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets this succeed on a file where some tables are missing. With no
                // foreign keys declared, the drop order does not matter.
                db.execSQL("DROP TABLE IF EXISTS `cell`");
                db.execSQL("DROP TABLE IF EXISTS `location`");
                db.execSQL("DROP TABLE IF EXISTS `wifi_point`");
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List list = database.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        database.mCallbacks.get(i).getClass();
                        i++;
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List list = database.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        database.mCallbacks.get(i).getClass();
                        i++;
                    }
                }
            }

            // mDatabase is set before internalInitInvalidationTracker(db) and the callbacks run, so keep
            // that order. When mCallbacks is null no callbacks run; otherwise each gets onOpen(db) in list order.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                SdkDatabase_Impl.this.mDatabase = db;
                SdkDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = SdkDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        SdkDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                        i++;
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migration steps alter tables; this
                // schema itself declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, type affinity, NOT NULL flag, position in the
                // primary key (0 if not part of it), and no default value. The map capacity of 14
                // matches the 14 columns of cell.
                HashMap hashMap = new HashMap(14);
                hashMap.put("lac", new TableInfo.Column("lac", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("signalStrength", new TableInfo.Column("signalStrength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cellType", new TableInfo.Column("cellType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("elapsedRealtimeMillis", new TableInfo.Column("elapsedRealtimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("uptimeMillis", new TableInfo.Column("uptimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // mcc and mnc are false for NOT NULL, matching their nullable TEXT definition in
                // createAllTables.
                hashMap.put("mcc", new TableInfo.Column("mcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("mnc", new TableInfo.Column("mnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("rfcn", new TableInfo.Column("rfcn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("psc", new TableInfo.Column("psc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id has NOT NULL false and primary-key position 1, because the CREATE statement
                // declares it INTEGER PRIMARY KEY without NOT NULL. Changing either side alone
                // makes validation fail.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys and no indices are expected for cell.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo cellExpected = new TableInfo("cell", hashMap, hashSet, hashSet2);
                // Reads the table's actual columns, keys and indices from the opened file.
                TableInfo cellFound = TableInfo.read(db, "cell");
                // The first mismatching table ends validation with false and a message showing the
                // expected and found layouts. Later tables are not checked, and Room then refuses
                // to open the database.
                if (!cellExpected.equals(cellFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "cell(tech.solnovia.db.CellData).\n Expected:\n" + cellExpected + "\n Found:\n" + cellFound);
                }
                // Twelve columns for location. The REAL ones are nullable, so their NOT NULL flag
                // is false.
                HashMap hashMap2 = new HashMap(12);
                hashMap2.put("latitudeE6", new TableInfo.Column("latitudeE6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("longitudeE6", new TableInfo.Column("longitudeE6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("altitudeAccuracy", new TableInfo.Column("altitudeAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo locationExpected = new TableInfo("location", hashMap2, hashSet3, hashSet4);
                TableInfo locationFound = TableInfo.read(db, "location");
                if (!locationExpected.equals(locationFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "location(tech.solnovia.db.LocationInfo).\n Expected:\n" + locationExpected + "\n Found:\n" + locationFound);
                }
                // Fifteen columns for wifi_point, checked the same way as cell after location has
                // passed.
                HashMap hashMap3 = new HashMap(15);
                hashMap3.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("channelWidth", new TableInfo.Column("channelWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("centerFreq0", new TableInfo.Column("centerFreq0", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("centerFreq1", new TableInfo.Column("centerFreq1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("capabilities", new TableInfo.Column("capabilities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("venueName", new TableInfo.Column("venueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("operatorFriendlyName", new TableInfo.Column("operatorFriendlyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap3.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo wifiPointExpected = new TableInfo("wifi_point", hashMap3, hashSet5, hashSet6);
                TableInfo wifiPointFound = TableInfo.read(db, "wifi_point");
                if (!wifiPointExpected.equals(wifiPointFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "wifi_point(tech.solnovia.db.WifiAccessPoint).\n Expected:\n" + wifiPointExpected + "\n Found:\n" + wifiPointFound);
                }
                // All three tables matched, so the file is accepted.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7026769cef2245bd1b847297ed14af4f", "07757603eccf71b6b51e292bba0250c1");
        // configuration.context supplies the Context. Without it no helper is built and an
        // IllegalArgumentException is thrown.
        Context context = configuration.context;
        if (context != null) {
            // The open helper is built by whichever factory the configuration supplies, with both
            // optional flags turned off. A null configuration.name gives an in-memory database.
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries are allowed, because
        // the deletes and VACUUM can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction. An exception before
            // setTransactionSuccessful rolls every table back, so no table is left half-cleared.
            super.beginTransaction();
            db.execSQL("DELETE FROM `cell`");
            db.execSQL("DELETE FROM `location`");
            db.execSQL("DELETE FROM `wifi_point`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed, committing or rolling back,
            // before the file maintenance below.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file; the cursor is
            // closed immediately because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. When clearAllTables runs within an outer
            // transaction, endTransaction leaves that transaction open and VACUUM is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list: this schema version has no auto-migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, which matches the empty list above.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list because every column uses a plain SQLite type and needs
        // no type converter. A new DAO needs an entry here too.
        HashMap hashMap = new HashMap();
        hashMap.put(CellDao.class, Collections.emptyList());
        hashMap.put(LocationDao.class, Collections.emptyList());
        hashMap.put(WifiPointDao.class, Collections.emptyList());
        return hashMap;
    }
}
