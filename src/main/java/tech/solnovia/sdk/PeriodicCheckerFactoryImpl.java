/*
 * Builds PeriodicChecker objects bound to one SDK and session key, handing itself over so the
 * checker can read session details back through these accessors.
 */
package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

public final class PeriodicCheckerFactoryImpl implements PeriodicCheckerFactory {
    public final CommonSdk sdk;
    public final SessionKey sessionKey;

    public PeriodicCheckerFactoryImpl(CommonSdk sdk, SessionKey sessionKey) {
        this.sdk = sdk;
        this.sessionKey = sessionKey;
    }

    @Override
    public final PeriodicChecker create() {
        return new PeriodicChecker(sdk, sessionKey, this);
    }

    public final String getSessionId() {
        return currentSession().getKey().getClientBrand();
    }

    @NotNull
    public final String getEncodedKey() {
        // The environment type applies its prefix to the client key of the current session.
        return currentSession().getKey().getEnvironmentType().applyPrefix(currentSession().getKey().getClientKey());
    }

    /**
     * Resolves the session through the SDK's session manager on every call, so each accessor sees
     * whatever session is registered for sessionKey at that moment; getEncodedKey resolves it
     * twice.
     */
    public final Session currentSession() {
        return sdk.getSessionManager().get(sessionKey);
    }

    @NotNull
    public final String getCurrentUserId() {
        return currentSession().getSessionId();
    }

    @NotNull
    public final String getSessionLabel() {
        return currentSession().getKey().getUserId();
    }
}
