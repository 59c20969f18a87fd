/*
 * Network operations for a session, written in the compiled form of Kotlin suspend functions: each
 * takes a Continuation and returns either its result or the coroutine-suspended marker.
 * createSession alone needs no Session; it takes a ping request, a key, an optional version and
 * the environment type. The other methods fetch data for an existing Session or post one batch of
 * items for it.
 */
package tech.solnovia.sdk;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.check.ApiResponse;
import app.check.AppItem;
import app.check.BatchedItems;
import app.check.CellItem;
import app.check.CheckStatus;
import app.check.CommonRequest;
import app.check.DeviceItem;
import app.check.ForceCheckStatusRequest;
import app.check.ForceCheckStatusResponse;
import app.check.GpsItem;
import app.check.Items;
import app.check.MetricRequest;
import app.check.PcAppItem;
import app.check.PingRequest;
import app.check.PingResponse;
import app.check.StatusResponse;
import app.check.WifiItem;

public interface SessionApi {
    /**
     * version is a boxed Integer without NotNull, so it may be null, unlike the other parameters.
     */
    Object createSession(@NotNull PingRequest pingRequest, @NotNull String key, Integer version, @NotNull EnvironmentType environmentType, @NotNull Continuation<? super PingResponse> continuation);

    Object fetchConfig(@NotNull Session session, @NotNull ForceCheckStatusRequest forceCheckStatusRequest, @NotNull Continuation<? super ForceCheckStatusResponse> continuation);

    /**
     * The CheckStatus this yields is what SessionStates.fromResponse turns into a CheckResult.
     */
    Object fetchSessionState(@NotNull Session session, @NotNull CommonRequest commonRequest, @NotNull Continuation<? super CheckStatus> continuation);

    Object fetchStatus(@NotNull Session session, @NotNull CommonRequest commonRequest, @NotNull Continuation<? super StatusResponse> continuation);

    Object postDeviceInfo(@NotNull Session session, @NotNull MetricRequest metricRequest, @NotNull Continuation<? super ApiResponse> continuation);

    /**
     * Each post method carries one item type: events GpsItem, locations DeviceItem, log PcAppItem,
     * request AppItem, settings WifiItem and state CellItem; the first two wrap them in Items, the
     * rest in BatchedItems.
     */
    Object postEvents(@NotNull Session session, @NotNull Items<GpsItem> items, @NotNull Continuation<? super ApiResponse> continuation);

    Object postLocations(@NotNull Session session, @NotNull Items<DeviceItem> items, @NotNull Continuation<? super ApiResponse> continuation);

    Object postLog(@NotNull Session session, @NotNull BatchedItems<PcAppItem> batchedItems, @NotNull Continuation<? super ApiResponse> continuation);

    Object postRequest(@NotNull Session session, @NotNull BatchedItems<AppItem> batchedItems, @NotNull Continuation<? super ApiResponse> continuation);

    Object postSettings(@NotNull Session session, @NotNull BatchedItems<WifiItem> batchedItems, @NotNull Continuation<? super ApiResponse> continuation);

    Object postState(@NotNull Session session, @NotNull BatchedItems<CellItem> batchedItems, @NotNull Continuation<? super ApiResponse> continuation);
}
