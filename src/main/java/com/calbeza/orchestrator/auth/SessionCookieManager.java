/*
 * Reads and clears auth cookies held by AppCookieManager for the application context. Each query
 * fetches a fresh cookie list and filters it. Session cookies are those named gstk or pstk whose
 * value ends in 003 or 004. aps03 cookies are matched by name. The aaat cookie's value is split
 * into &-separated key=value pairs for lookups such as di and un. Removal collects the names of
 * matching cookies and passes them to clearCookies. Token getters return the value of the first
 * match in list order, or null.
 */
package com.calbeza.orchestrator.auth;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cookies.AppCookieManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class SessionCookieManager {
    private static final String APS03 = "aps03";
    /**
     * The session suffixes are matched with endsWith against the cookie value, never the name.
     */
    private static final String SESSION_003 = "003";
    private static final String SESSION_004 = "004";
    private static final String SESSION_PSTK = "pstk";
    private static final String SESSION_GSTK = "gstk";


    /**
     * Find the current AAAT cookie.
     *
     * @return The first cookie named aaat, its value consisting of key=value pairs separated by &, or null if there is none.
     */
    private Cookie AAATCookie() {
        // Returns the first aaat cookie in the order getCookies yields; any later ones are ignored
        // by every aaat lookup.
        final List<Cookie> cookieList = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).getCookies();

        for (Cookie cookie : cookieList) {
            if(cookie.name().equals("aaat")) {
                return cookie;
            }
        }
        return null;
    }

    private List<Cookie> getAllSessionCookies() {
        List<Cookie> cookies = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).getCookies();
        ArrayList<Cookie> sessionCookies = new ArrayList<>();

        for (Cookie cookie : cookies) {
            // For example, pstk with value abc004 and gstk with x003 are kept, while pstk with
            // abc005 or a cookie named other with abc004 are not.
            if (cookie.name().equals(SESSION_GSTK) || cookie.name().equals(SESSION_PSTK)) {
                final String value = cookie.value();
                if (value.endsWith(SESSION_003) ||
                        value.endsWith(SESSION_004)) {
                    sessionCookies.add(cookie);
                }
            }
        }

        return sessionCookies;
    }

    private List<Cookie> getAllSessionPstkCookies() {
        final List<Cookie> cookies = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).getCookies();

        final ArrayList<Cookie> sessionCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Same suffix rule as getAllSessionCookies, but gstk cookies are excluded.
            if(cookie.name().equals(SESSION_PSTK)){
                final String value = cookie.value();

                if (value.endsWith(SESSION_003) ||
                        value.endsWith(SESSION_004)) {
                    sessionCookies.add(cookie);
                }
            }
        }

        return sessionCookies;
    }

    private String getFirstValue(final List<Cookie> sessionCookies) {
        // An empty list gives null; otherwise the first element's value, so the result depends on
        // getCookies ordering when several match.
        return sessionCookies.isEmpty() ? null : sessionCookies.get(0).value();
    }

    @Nullable
    public List<Cookie> get04SessionCookie() {
        // Filters the already suffix-checked session list a second time, so only gstk or pstk
        // cookies ending in 004 remain.
        final List<Cookie> allSessionCookies = getAllSessionCookies();
        final List<Cookie> sessionCookies = new ArrayList<>();

        for (Cookie cookie : allSessionCookies) {
            //Get all the cookies matching the value requirements.
            if (cookie.value().endsWith(SESSION_004)) {
                sessionCookies.add(cookie);
            }
        }

        // An empty list, not null, when nothing matches.
        return sessionCookies;
    }

    @NonNull
    public List<Cookie> getAps03Cookies() {
        final List<Cookie> cookies = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).getCookies();

        List<Cookie> cookieList = new ArrayList<>();
        for (Cookie sessionCookie : cookies) {
            if (sessionCookie.name().equals(APS03)) {
                cookieList.add(sessionCookie);
            }
        }

        return cookieList;
    }

    /**
     * Synchronized on this instance, so it cannot overlap removeAllSessionCookies on the same
     * object.
     */
    public synchronized void remove04SessionCookies() {
        final AppCookieManager instance = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext());
        final List<Cookie> list = get04SessionCookie();

        if (list != null) {
            ArrayList<String> keys = new ArrayList<>();

            for (Cookie cookie : list) {
                // A gstk and a pstk match contribute two different names; several matches sharing
                // one name repeat it in the array.
                keys.add(cookie.name());
            }

            // clearCookies is called only when at least one cookie matched.
            if (!keys.isEmpty()) {
                //remove all cookies with these keys.
                instance.clearCookies(keys.toArray(new String[keys.size()]));
            }
        }
    }

    private synchronized void removeAllSessionCookies() {
        final AppCookieManager instance = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext());
        final List<Cookie> list = getAllSessionCookies();

        if (list != null) {
            ArrayList<String> keys = new ArrayList<>();

            // Collects gstk and pstk names for both 003 and 004 suffixes, unlike
            // remove04SessionCookies.
            for (Cookie cookie : list) {
                keys.add(cookie.name());
            }

            if (!keys.isEmpty()) {
                //remove all cookies with these keys.
                instance.clearCookies(keys.toArray(new String[keys.size()]));
            }
        }
    }

    public void removeAps03Cookie() {
        // Clears by name without first checking that an aps03 cookie exists.
        AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).clearCookies(APS03);
    }

    public void removeAAATCookie() {
        final AppCookieManager appCookieManager = AppCookieManager.getInstance(Authentication.getDep().getApplicationContext());
        final Cookie aaatCookie = AAATCookie();

        // clearCookies is called only when an aaat cookie was found.
        if(aaatCookie != null){
            appCookieManager.clearCookies(aaatCookie.name());
        }

    }

    /**
     * Parses the key=value pairs of the AAAT cookie value and returns the value for the given key, or null if it is absent.
     */
    private String AAATCookieValueForKey(final String key){
        final HashMap<String, String> AAATParsedKeyValuePairs = new HashMap<>();

        final Cookie aaatCookie = AAATCookie();
        if(aaatCookie != null) {
            // For example, di=abc&un=bob maps di to abc and un to bob. A piece without = is
            // skipped. k=a=b maps k to a=b because of the split limit of 2. A repeated key keeps
            // its last value.
            final String[] split = aaatCookie.value().split("&");

            for (String s : split) {
                final String[] keyValuePair = s.split("=", 2);
                if (keyValuePair.length == 2) {
                    AAATParsedKeyValuePairs.put(keyValuePair[0], keyValuePair[1]);
                }
            }
        }

        // Also null when there is no aaat cookie at all, since the map is then empty.
        if(AAATParsedKeyValuePairs.containsKey(key)){
            return AAATParsedKeyValuePairs.get(key);
        }

        return null;
    }

    public String deviceID(){
        return AAATCookieValueForKey("di");
    }

    public void removeAllAuthCookies(){
        // Runs the three removals in sequence; each fetches its own cookie list.
        removeAllSessionCookies();
        removeAAATCookie();
        removeAps03Cookie();
    }

    @Nullable
    public String get04SessionToken() {
        return getFirstValue(get04SessionCookie());
    }

    public boolean hasUsernameCookie() {
        // A present but empty value counts: un= splits into un and an empty string, giving true.
        return AAATCookieValueForKey("un") != null;
    }

    @Nullable
    public @AnyThread String getAnySessionToken() {
        return getFirstValue(getAllSessionCookies());
    }

    @Nullable
    public @AnyThread String getPstkSessionToken() {
        return getFirstValue(getAllSessionPstkCookies());
    }

    public @MainThread void syncCookies(@NonNull final String cookieName, @NonNull final String cookieValue) {
        // Annotated to run on the main thread; name and value are passed through to
        // AppCookieManager unchanged.
        AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).syncCookies(cookieName, cookieValue);
    }

    public @MainThread void syncPSTKCookie(@NonNull final String cookieValue, @NonNull final HttpUrl httpUrl) {
        // The name is always pstk, and the URL given decides the cookie's scope in
        // AppCookieManager.
        AppCookieManager.getInstance(Authentication.getDep().getApplicationContext()).syncCookie(SESSION_PSTK, cookieValue, httpUrl);
    }
}
