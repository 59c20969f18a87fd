/*
 * Wraps a SessionIdentity source and copies its five values into atomic boxes on the first getter
 * call, then serves later reads from the boxes. Each getter first calls ensureLoaded, which is
 * synchronized so only one thread copies at a time. The initialized box is set only after all five
 * copies succeed, so if a source getter throws, the next call copies again. When source is null,
 * nothing is copied and the getters return the boxes' current values.
 */
package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

import tech.solnovia.AtomicBox;

public final class CachedSessionIdentity implements SessionIdentity {
    @NotNull
    public final AtomicBox<String> cachedAppId;
    @NotNull
    public final AtomicBox<String> cachedAppVersion;
    @NotNull
    public final AtomicBox<String> cachedDeviceId;
    @NotNull
    public final AtomicBox<String> cachedRegion;
    @NotNull
    public final AtomicBox<String> cachedUserId;
    @NotNull
    public final AtomicBox<Boolean> initialized;
    public final SessionIdentity source;

    public CachedSessionIdentity() {
        this.source = null;
        Boolean notLoaded = Boolean.FALSE;
        this.initialized = new AtomicBox<>(notLoaded);
        this.cachedAppId = new AtomicBox<>(null);
        this.cachedUserId = new AtomicBox<>(null);
        this.cachedDeviceId = new AtomicBox<>(null);
        this.cachedRegion = new AtomicBox<>(null);
        this.cachedAppVersion = new AtomicBox<>(null);
    }

    @NotNull
    public final synchronized CachedSessionIdentity ensureLoaded() {
        SessionIdentity sessionIdentity = this.source;
        // The getters read their box after ensureLoaded returns, outside the lock.
        if (sessionIdentity != null && !this.initialized.getValue().booleanValue()) {
            this.cachedAppId.setValue(sessionIdentity.getAppId());
            this.cachedUserId.setValue(sessionIdentity.getUserId());
            this.cachedDeviceId.setValue(sessionIdentity.getDeviceId());
            this.cachedRegion.setValue(sessionIdentity.getRegion());
            this.cachedAppVersion.setValue(sessionIdentity.getAppVersion());
            this.initialized.setValue(Boolean.TRUE);
        }
        return this;
    }

    @Override
    public String getAppId() {
        ensureLoaded();
        return this.cachedAppId.getValue();
    }

    @Override
    public String getUserId() {
        return ensureLoaded().cachedUserId.getValue();
    }

    @Override
    public String getDeviceId() {
        ensureLoaded();
        return this.cachedDeviceId.getValue();
    }

    @Override
    public String getRegion() {
        return ensureLoaded().cachedRegion.getValue();
    }

    @Override
    public String getAppVersion() {
        return ensureLoaded().cachedAppVersion.getValue();
    }
}
