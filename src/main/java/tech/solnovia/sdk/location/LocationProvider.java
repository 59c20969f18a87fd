/*
 * Platform location source that starts, pauses and stops tracking and pulls Location objects out
 * of a delivered Intent. Permission is requested as a suspend call that reports through a string
 * callback and returns a string paired with a boolean.
 */
package tech.solnovia.sdk.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import logging.LogSink;

public interface LocationProvider {
    @NotNull
    List<Location> extractLocations(@NotNull Intent intent);

    void pause();

    Object requestPermission(@NotNull Context context, @NotNull LogSink logger, @NotNull Function1<? super String, Unit> callback, @NotNull Continuation<? super Pair<String, Boolean>> continuation);

    void startTracking(@NotNull Context context, @NotNull LogSink logger);

    void stopTracking();
}
