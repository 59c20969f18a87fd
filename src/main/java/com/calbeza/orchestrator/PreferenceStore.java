/*
 * Wraps four SharedPreferences files, handed in through the constructor, behind several store
 * interfaces. Event-cache methods store arbitrary objects as Gson JSON strings, client-constant
 * methods store primitives and strings directly, recently-played methods keep one JSON-encoded
 * deque of game ids, and the token and push methods keep two strings in the fourth file. No data
 * is cached in this object; every read goes back to the SharedPreferences instance. Event-cache
 * and client-constant writes use commit and wait for disk, while recently-played updates and push
 * writes use apply.
 */
package com.calbeza.orchestrator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.RecentlyPlayedStore;
import com.calbeza.orchestrator.interfaces.ClientConstantsStore;
import com.calbeza.orchestrator.interfaces.ClientRelatedStore;
import com.calbeza.orchestrator.interfaces.EventCacheStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Facilitates the reading and writing of SharedPreferences.
 * Essentially just a facade to {@code SharedPreferences}.
 */
public final class PreferenceStore
        implements EventCacheStore,
        AppDepComponent.EventCachePrefsInterface,
        ClientConstantsStore,
        RecentlyPlayedStore,
        AppDepComponent.ClientConstantsPrefsInterface,
        ClientRelatedStore,
        AppDepComponent.ClientRelatedPrefs {

    private SharedPreferences eventCacheSharedPreferences;
    private SharedPreferences clientConstantsSharedPreferences;
    /**
     * Holds only the RECENTLY_PLAYED_LIST key as far as this class writes; clearRecentlyPlayedList
     * wipes the whole file, not just that key.
     */
    private SharedPreferences recentlyPlayedPreferences;
    private SharedPreferences pushNotificationsRelatedPreferences;

    /**
     * Reads the client-constants file, so the result equals loadString("ENVIRONMENT_ASC",
     * defaultValue); the default comes back only when the key is absent.
     */
    public String getEnvironment(String defaultValue) {
        return this.clientConstantsSharedPreferences.getString("ENVIRONMENT_ASC", defaultValue);
    }

    public PreferenceStore(SharedPreferences eventCacheSharedPreferences, SharedPreferences clientConstantsSharedPreferences,
                            SharedPreferences recentlyPlayedPreferences, SharedPreferences pushNotificationsRelatedPreferences) {
        this.eventCacheSharedPreferences = eventCacheSharedPreferences;
        this.clientConstantsSharedPreferences = clientConstantsSharedPreferences;
        this.recentlyPlayedPreferences = recentlyPlayedPreferences;
        this.pushNotificationsRelatedPreferences = pushNotificationsRelatedPreferences;
    }

    @Override
    public boolean isGameInRecentlyPlayedList(String gameId) {
        Deque<String> recentlyPlayedList = getRecentlyPlayedList();
        if(recentlyPlayedList.contains(gameId)){
            return true;
        }
            return false;
    }

    @Override
    @NonNull
    public Deque<String> getRecentlyPlayedList() {
        // An absent key yields null here, and Gson returns null for null input instead of
        // throwing, which the next lines turn into an empty deque.
        String json = recentlyPlayedPreferences.getString("RECENTLY_PLAYED_LIST", null);
        // The TypeToken makes Gson build an ArrayDeque of strings in stored order, newest id
        // first; malformed JSON under the key makes Gson throw JsonSyntaxException.
        Deque<String> retrievedList = new Gson().fromJson(json, new TypeToken<ArrayDeque<String>>(){}.getType());
        // A fresh deque is returned on each call, so changes to it are lost unless written back,
        // as addGameToRecentlyPlayed and removeGameFromRecentlyPlayed do.
        return retrievedList == null ? new ArrayDeque<String>(0) : retrievedList;
    }

    @Override
    public void clearRecentlyPlayedList() {
        SharedPreferences.Editor editor = recentlyPlayedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public void addGameToRecentlyPlayed(String gameId) {
        Deque<String> recentlyPlayedList = getRecentlyPlayedList();

        // Removing first keeps ids unique: adding c to [a, b, c] yields [c, a, b] rather than a
        // duplicate, and the size stays 3.
        recentlyPlayedList.remove(gameId);
        // push inserts at the head, so the head is the newest id; ArrayDeque rejects null, so a
        // null gameId throws NullPointerException here.
        recentlyPlayedList.push(gameId);

        // keep at most 10 entries, dropping the oldest
        if(recentlyPlayedList.size() > 10){
            // Only one entry is dropped, which is enough because each call grows the list by at
            // most one: 10 ids plus a new k gives 11, then the tail, the oldest, goes and 10
            // remain.
            recentlyPlayedList.removeLast();
        }

        SharedPreferences.Editor editor = recentlyPlayedPreferences.edit();
        editor.putString("RECENTLY_PLAYED_LIST", new Gson().toJson(recentlyPlayedList));
        editor.apply();
    }

    @Override
    public void removeGameFromRecentlyPlayed(String gameId) {
        Deque<String> recentlyPlayedList = getRecentlyPlayedList();

        // Writes back only when the id was present, so removing an absent id costs one read and no
        // write.
        if(recentlyPlayedList.remove(gameId)) {
            SharedPreferences.Editor editor = recentlyPlayedPreferences.edit();
            editor.putString("RECENTLY_PLAYED_LIST", new Gson().toJson(recentlyPlayedList));
            editor.apply();
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearClientConstants() {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearEventCache(){
        SharedPreferences.Editor editor = eventCacheSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persist(String keyName, Object object) {
        SharedPreferences.Editor editor = eventCacheSharedPreferences.edit();
        // Gson serializes by the runtime class, so generic type arguments are not recorded; use
        // the Type overload when load must rebuild a parameterized type. A null object is stored
        // as the JSON text null. commit blocks until the file is written.
        editor.putString(keyName, new Gson().toJson(object));
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persist(String keyName, Object object, Type typeOfObject) {
        SharedPreferences.Editor editor = eventCacheSharedPreferences.edit();
        editor.putString(keyName, new Gson().toJson(object, typeOfObject));
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persistBoolean(String keyName, boolean value) {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.putBoolean(keyName, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persistInt(String keyName, int value) {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.putInt(keyName, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persistLong(String keyName, long value) {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.putLong(keyName, value);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persistString(String keyName, String value) {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.putString(keyName, value);
        editor.commit();
    }

    /**
     * Checks only the client-constants file, while hasKey checks the event cache, so the same key
     * name can be present in one and absent in the other.
     */
    @Override
    public boolean hasConstantsKey(String key) {
        return clientConstantsSharedPreferences.contains(key);
    }

    @Override
    public boolean hasKey(String key) {
        return eventCacheSharedPreferences.contains(key);
    }

    @Override
    public boolean loadBoolean(String keyName, boolean defaultValue) {
        // The default is returned only for a missing key; a key stored under another type throws
        // ClassCastException instead of falling back.
        return clientConstantsSharedPreferences.getBoolean(keyName, defaultValue);
    }

    @Override
    public int loadInt(String key, int defaultValue) {
        return clientConstantsSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public long loadLong(String key, long defaultValue) {
        return clientConstantsSharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public String loadString(String key, String defaultValue) {
        return clientConstantsSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public Object load(String keyName, Type typeOfObject) {
        // A missing key gives a null string, which Gson maps to a null result, so a caller
        // receives null and must check it before casting to the expected type.
        String jsonString = eventCacheSharedPreferences.getString(keyName, null);
        return new Gson().fromJson(jsonString, typeOfObject);
    }

    @Override
    public void remove(String keyName) {
        SharedPreferences.Editor editor = eventCacheSharedPreferences.edit();
        editor.remove(keyName);
        editor.commit();
    }

    @Override
    public void removeClientConstant(String key) {
        SharedPreferences.Editor editor = clientConstantsSharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }


    @Override
    public void saveToken(String token) {
        SharedPreferences.Editor editor = pushNotificationsRelatedPreferences.edit();
        editor.putString("TOKEN_KEY", token);
        editor.apply();
    }

    @Override
    public String retrieveToken() {
        // A missing token reads as an empty string, so a caller cannot tell an absent token from
        // one saved as empty.
        return pushNotificationsRelatedPreferences.getString("TOKEN_KEY", "");
    }

    @Override
    public void savePushData(@NonNull String pushDataObject) {
        // NonNull is only an annotation and nothing here checks it at run time; SharedPreferences
        // treats putString with null as remove, after which retrievePushDataObject returns an
        // empty string.
        SharedPreferences.Editor editor = pushNotificationsRelatedPreferences.edit();
        editor.putString("PUSH_DATA_KEY", pushDataObject);
        editor.apply();
    }

    @Override
    public String retrievePushDataObject() {
        return pushNotificationsRelatedPreferences.getString("PUSH_DATA_KEY", "");
    }
}
