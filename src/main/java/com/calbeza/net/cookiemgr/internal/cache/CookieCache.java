package com.calbeza.net.cookiemgr.internal.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
* A cache of cookies; getCookieLockObject() returns the object that addAll and clear lock on.
*/
public interface CookieCache extends Iterable<Cookie> {
    public void clear();

    public void clear(Collection<Cookie> cookies);

    public void addAll(Collection<Cookie> cookies);
    
    /**
     * Hold this lock while iterating, since the cache's iterators take no lock.
     */
    public Object getCookieLockObject();
}
