/*
 * Supplies increasing event ids that survive restarts by keeping the last issued id in an
 * AuthPreferencesStore under a single key.
 */
package com.calbeza.orchestrator.auth.providers;

import android.content.Context;

import app.callbacks.EventIdProvider;
import app.callbacks.EventsProvider;
import app.callbacks.KeyValueStore;

import com.calbeza.orchestrator.auth.AuthPreferencesStore;

import java.util.concurrent.atomic.AtomicLong;

public final class PersistentEventIdProvider implements EventsProvider {

    private static final String EVENT_UNIQUE_ID_KEY = "UNIQUE_ID";
    private KeyValueStore prefs;

    public PersistentEventIdProvider(Context context) {
       this.prefs = new AuthPreferencesStore(context);
    }

    @Override
    public EventIdProvider getEventsInterface() {
        return prefsEventInterface;
    }

    private EventIdProvider prefsEventInterface = new EventIdProvider() {
        // Load, increment and persist run under this object's lock, so concurrent calls on one
        // provider cannot get the same id. On first use nothing is stored, so 0 is loaded and 1 is
        // saved and returned; the next call returns 2. Each call returns a new AtomicLong.
        @Override
        synchronized public AtomicLong getUniqueEventId() {
            AtomicLong eventUniqueId = loadEventUniqueId();
            eventUniqueId.getAndIncrement();
            persistEventUniqueId(eventUniqueId);
            return eventUniqueId;
        }
    };


    // region member interactions
    private AtomicLong loadEventUniqueId(){
        return new AtomicLong(prefs.loadLong(EVENT_UNIQUE_ID_KEY,0L));
    }

    private void persistEventUniqueId(AtomicLong eventUniqueId){
        prefs.persistLong(EVENT_UNIQUE_ID_KEY,eventUniqueId.get());
    }
    // endregion
}
