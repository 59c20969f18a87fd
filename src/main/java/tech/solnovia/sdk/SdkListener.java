/*
 * Receives credential pair changes, each session's check result with its key, and SDK state
 * changes.
 */
package tech.solnovia.sdk;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface SdkListener {
    public void onCredentialsChanged(@NotNull Pair<String, String> pair);

    public void onSessionUpdated(@NotNull SessionKey sessionKey, @NotNull CheckResult result);

    public void onStateChanged(@NotNull SdkState state);
}
