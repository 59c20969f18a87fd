package app.cookiejar;

import androidx.annotation.NonNull;

import app.cookies2.CookieStore;

import com.calbeza.net.cookiemgr.internal.cache.CookieCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar over an in-memory cache, with the persistent (expiring) cookies also kept in a
 * store so they survive a restart. Expired cookies are dropped from both when a request loads them.
 */
public class CookieUtils implements CookieJar {

    private final CookieCache cache;
    private final CookieStore store;

    public CookieUtils(CookieCache cache, CookieStore store) {
        this.cache = cache;
        this.store = store;
        this.cache.addAll(store.loadAll());
    }

    public static boolean isCookieExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static List<Cookie> persistentCookies(List<Cookie> cookies) {
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        return persistent;
    }

    public Object getCookieLockObject() {
        return cache.getCookieLockObject();
    }

    public Iterator<Cookie> getCookieIterator() {
        return cache.iterator();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        synchronized (getCookieLockObject()) {
            cache.addAll(cookies);
            store.saveAll(persistentCookies(cookies));
        }
    }

    @Override
    @NonNull
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        synchronized (getCookieLockObject()) {
            List<Cookie> expired = new ArrayList<>();
            List<Cookie> valid = new ArrayList<>();
            Iterator<Cookie> it = cache.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (isCookieExpired(cookie)) {
                    expired.add(cookie);
                    it.remove();
                } else if (cookie.matches(url)) {
                    valid.add(cookie);
                }
            }
            store.removeAll(expired);
            return valid;
        }
    }

    public void clear() {
        synchronized (getCookieLockObject()) {
            cache.clear();
            store.clear();
        }
    }

    public void removeCookies(List<Cookie> cookies) {
        synchronized (getCookieLockObject()) {
            cache.clear(cookies);
            store.removeAll(cookies);
        }
    }

    /**
     * Replaces oldCookies with newCookies in the cache and the store.
     */
    public void syncCookies(List<Cookie> oldCookies, List<Cookie> newCookies) {
        synchronized (getCookieLockObject()) {
            removeCookies(oldCookies);
            cache.addAll(newCookies);
            store.saveAll(persistentCookies(newCookies));
        }
    }
}
