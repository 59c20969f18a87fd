/*
 * Keeps the license and its expiry in private SharedPreferences and caches both in fields that
 * load lazily on first read. save converts the expiry string to a long and writes both values.
 * reset clears the fields and the preferences.
 */
package com.calbeza.location.license;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbeza.location.LocationServiceImpl;
import util.TimeUtils;

final public class LicenseStorage {

    private long expiry;
    private String license;

    private SharedPreferences storage;

    {
        final Context context = LocationServiceImpl.get().getConfig().getAppContext();
        this.storage = context.getSharedPreferences(LicenseStorage.class.getCanonicalName(), Context.MODE_PRIVATE);
    }

    //Public API
    public long getExpiryValue() {
        // Zero marks the field as unloaded, so a stored expiry of 0 is read from preferences again
        // on every call.
        if(expiry == 0) {
            expiry = storage.getLong("EXPIRY", 0);
        }
        return expiry;
    }

    public String getLicenseValue() {
        if(license == null) {
            license = storage.getString("LICENSE", null);
        }
        return license;
    }

    public boolean isLicenseExpired() {
        final long now = System.currentTimeMillis();
        // The comparison is strict, so an expiry exactly equal to the current time still counts as
        // valid.
        return getExpiryValue() < now;
    }

    public void reset() {
        expiry = 0;
        license = null;

        SharedPreferences.Editor editor = storage.edit();
        editor.remove("LICENSE");
        editor.remove("EXPIRY");

        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // later reads through this object see the change.
        editor.apply();
    }

    public void save(String license, String expiryDate) {
        expiry = TimeUtils.getAsLocaleFormattedTime(expiryDate);
        this.license = license;

        SharedPreferences.Editor editor = storage.edit();
        editor.putString("LICENSE", this.license);
        editor.putLong("EXPIRY", expiry);

        editor.apply();
    }
}
