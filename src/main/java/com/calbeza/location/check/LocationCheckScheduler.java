/*
 * Drives periodic background location checks with one pending handler message. When the message
 * fires it reads the shared record: a still valid state moves the timer to the record's expiry,
 * and anything else starts a background check through the location service. The record is the
 * checker's own instance, so its updates are seen here. upcomingCheckDate mirrors the queued
 * message and is 0 when none is queued.
 */
package com.calbeza.location.check;

import android.os.Handler;
import android.os.Message;

import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.check.model.CheckReason;
import location.check.GeolocationRecord;

public final class LocationCheckScheduler {

    private static final int PROCESS_MSG = 1;

    private long upcomingCheckDate;
    /**
     * Built with the constructing thread's looper, so messages are handled on that thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PROCESS_MSG) {
                // A still valid state only moves the timer to its expiry
                if (lastCheckState.isValid()) {
                    refreshTimer();
                } else {
                    triggerBackgroundLocationCheck();
                }
            } else {
                return false;
            }

            return true;
        }
    });
    private final GeolocationRecord lastCheckState;

    public LocationCheckScheduler(GeolocationRecord lastCheckState) {
        this.lastCheckState = lastCheckState;
    }

    private long getNow() {
        return System.currentTimeMillis();
    }

    public void beginScheduledLocationUpdates() {
        // Schedules for now, a delay of zero, so the first evaluation happens at once.
        startTimer(getNow());
    }

    public void endScheduledLocationUpdates() {
        stopTimer();
    }

    public long getUpcomingCheckDate() {
        return upcomingCheckDate;
    }

    public void refreshTimer() {
        upcomingCheckDate = lastCheckState.getExpiryTime();
        startTimer(upcomingCheckDate);
    }

    public void startTimer(long expiryDate) {
        // Clearing first keeps at most one message queued; a past expiry gives a negative delay,
        // which the handler treats as zero.
        stopTimer();

        upcomingCheckDate = expiryDate;

        long interval = expiryDate - getNow();
        handler.sendEmptyMessageDelayed(PROCESS_MSG, interval);
    }

    public void stopTimer() {
        handler.removeMessages(PROCESS_MSG);
        upcomingCheckDate = 0;
    }

    public void triggerBackgroundLocationCheck() {
        // Passes a null result, so this check stores no new completion callback.
        LocationServiceImpl.get().checkLocation(CheckReason.background, null);
    }

}
