/*
 * Caches objects under string keys; persist and load accept a java.lang.reflect.Type so
 * parameterized types can be described, and load returns Object for the caller to cast.
 */
package com.calbeza.orchestrator.interfaces;

import java.lang.reflect.Type;

public interface EventCacheStore{

    String FILENAME = "EventCachePrefs";

    void persist(final String key, final Object obj, Type typeOf);

    void persist(final String key, final Object obj);

    Object load(final String key, final Type typeOf);

    void clearEventCache();

    boolean hasKey(final String key);

    void remove(final String key);

}
