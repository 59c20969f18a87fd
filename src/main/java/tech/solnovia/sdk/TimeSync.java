/*
 * Keeps the client-minus-server clock difference in milliseconds and uses it to convert local
 * times to server time; this offset is an instance box separate from TimeOffsetStore.
 */
package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

import logging.SdkLogger;
import tech.solnovia.AtomicBox;

public final class TimeSync {

    @NotNull
    public final AtomicBox<Long> offset = new AtomicBox<>(0L);
    @NotNull
    public static final TimeSyncLogger logger = new TimeSyncLogger();

    public final void updateOffset(Long serverMillis, long clientMillis, long detail) {
        if (serverMillis != null) {
            // Client 6000 and server 1000 give 5000, logged as 5 sec; the division truncates
            // toward zero, so -1500 logs -1.
            long difference = clientMillis - serverMillis;
            this.offset.setValue(Long.valueOf(difference));
            logger.getLogger().info("Time difference " + difference / 1000 + " sec, server: " + serverMillis + ", client: " + clientMillis + " " + detail);
            return;
        }
        logger.getLogger().info("Time difference reset");
    }

    /**
     * Server time for a local time, from the offset the last ping measured.
     */
    public final long convertToServerTime(long clientMillis) {
        // With an offset of 5000, client time 10000 becomes 5000.
        return clientMillis - this.offset.getValue();
    }

    public static final class TimeSyncLogger extends SdkLogger {}
}
