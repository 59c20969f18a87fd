/*
 * Keeps cookies as CookieEntry wrappers in a synchronized hash set, so cookies matching on name,
 * domain, path and flags share one slot. addAll and both clear methods hold the set's monitor for
 * their whole loop, and the iterator unwraps each entry back to its Cookie.
 */
package com.calbeza.net.cookiemgr.internal.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * Cookie cache whose collection methods are synchronised.
 */
public final class SynchronizedCookieCache implements CookieCache {
    /**
     * Collections.synchronizedSet locks on the set itself, so holding getCookieLockObject also
     * blocks single calls such as add and remove.
     */
    private Set<CookieEntry> cookies = Collections.synchronizedSet(new HashSet<CookieEntry>());

    @Override
    public void clear() {
        synchronized (getCookieLockObject()) {
            cookies.clear();
        }
    }

    @Override
    public void clear(Collection<Cookie> cookies) {
        synchronized (getCookieLockObject()) {
            // Removes any stored entry that matches by name, domain, path and flags, even if its
            // value differs.
            for (CookieEntry cookie : CookieEntry.decorateAll(cookies)) {
                this.cookies.remove(cookie);
            }
        }
    }

    @Override
    public void addAll(Collection<Cookie> cookies) {
        synchronized (getCookieLockObject()) {
            // Replaces an equal cookie already in the cache with the new one.
            for (CookieEntry cookie : CookieEntry.decorateAll(cookies)) {
                // HashSet.add keeps an existing equal entry, so the old one must be removed first
                // for the new cookie to be stored.
                this.cookies.remove(cookie);
                this.cookies.add(cookie);
            }
        }
    }

    @Override
    public Object getCookieLockObject() {
        return cookies;
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    /**
     * It takes no lock; as with any synchronizedSet, callers should hold getCookieLockObject while
     * iterating. remove deletes the entry from the cache.
     */
    public final class CookieIterator implements Iterator<Cookie> {
        private Iterator<CookieEntry> iterator = cookies.iterator();

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Cookie next() {
            return iterator.next().getCookie();
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
