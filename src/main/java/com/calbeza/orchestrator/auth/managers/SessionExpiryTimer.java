/*
 * Polls the authentication state every 15 seconds while a user is authenticated. Queued UI events
 * drive it: a finished session request starts or restarts the poll, while logging out or the app
 * going to the background stops it. Ticks run on a shared background HandlerThread. A start
 * message cancels any pending tick and schedules a new one, and each tick reschedules itself, so
 * at most one tick is pending. isLoggingOut blocks restarts from the start of a logout until it
 * completes.
 */
package com.calbeza.orchestrator.auth.managers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.callbacks.AuthFacade;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.BundleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage2;

import org.greenrobot.eventbus.Subscribe;

public final class SessionExpiryTimer extends BaseAuthenticationManager implements SessionExpiryTimerControl {

    private static final String THREAD_NAME = "SESSION_EXPIRY_TIMER";
    private static final int TIMER_MSG_START = 8891;
    private static final int TIMER_MSG_STOP = 8892;
    private static final int TIMER_MSG_FIRE = 8893;// this is the recurrent timer execution point

    public static final String TAG = "com.calbeza.orchestrator.auth.managers.t";
    private static final int TIMER_TICK_MILLIS = 3 * 5 * 1000;// every 15 secs

    /**
     * Set on the logging-out notice and cleared on logged-out; while it is set, startTiming does
     * nothing.
     */
    private boolean isLoggingOut;

    /**
     * Static, so every instance shares one thread, which starts when the class loads.
     */
    private static HandlerThread handlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
    static {
        handlerThread.start();
    }
    private static Handler handler;

    public SessionExpiryTimer(AuthFacade authFacade) {
        super(authFacade);
        register();
        setupHandler();
    }

    @Subscribe
    public void onEventMessage(BundleUIEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(UiEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    @Override
    public void onEventMessage(UiEventMessage2 message) {
        addToUIEventQueue(message);
    }

    private void setupHandler() {
        if (handler == null) {
            // Created only once. Its ticks call timerFired on the instance that created it.
            handler = new Handler(handlerThread.getLooper()) {
                private void scheduleTimerFire() {
                    // This guard keeps at most one tick pending even when start and fire messages
                    // overlap.
                    if (!hasMessages(TIMER_MSG_FIRE)) {
                        sendEmptyMessageDelayed(TIMER_MSG_FIRE, TIMER_TICK_MILLIS);
                    }
                }

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case TIMER_MSG_START:
                            // Removing the pending tick first restarts the full 15-second delay
                            // from now instead of keeping the old phase.
                            removeMessages(TIMER_MSG_FIRE);
                            scheduleTimerFire();
                            break;
                        case TIMER_MSG_FIRE:
                            SessionExpiryTimer.this.timerFired();
                            // The tick is rescheduled whether or not the user is authenticated;
                            // only a stop message ends the cycle.
                            scheduleTimerFire();
                            break;
                        case TIMER_MSG_STOP:
                            removeMessages(TIMER_MSG_FIRE);
                            break;
                    }
                }
            };
        }
    }

    private void stopTiming() {
        if (null != handler)
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP));
    }

    private void timerFired() {
        Authentication auth = getAuthentication();
        // Only an authenticated user triggers a state request; otherwise the tick does nothing
        // except reschedule.
        if (auth.isAuthenticated()) {
            AppDep.getDep().getAlternativeAuthenticationProvider().requestAuthenticationState();
        }
    }

    private Authentication getAuthentication() {
        return Authentication.getDep();
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        UiEvent uiEvent;
        while (this.hasUIEvents()) {
            uiEvent = this.getUiEvent();
            UIEventMessageType uiEventMessageType = uiEvent.getUIEventType();

            switch (uiEventMessageType) {
                case AUTHENTICATION_SESSION_REQUEST_FINISHED:
                    // A finished session request that did not authenticate leaves the timer as it
                    // is.
                    if (getAuthentication().isAuthenticated()) {
                        startTiming();
                    }
                    break;
                case AUTH_NOTIFICATIONS_LOGGED_OUT:
                case AUTH_LOGGED_OUT:
                    // The logout has finished, so the next finished session request may start
                    // timing again.
                    isLoggingOut = false;
                    stopTiming();
                    break;
                case AUTH_NOTIFICATIONS_LOGGING_OUT:
                    isLoggingOut = true;
                    stopTiming();
                    break;
                case AUTH_PRESENTATION_LAYER_APP_BECAME_BACKGROUND:
                    stopTiming();
                    break;
            }

            // Every event is also passed to the base class after this switch.
            super.handleIncomingEvents(uiEvent);
        }
    }

    @Override
    public void startTiming() {
        if (!isLoggingOut) {
            if (handler == null) setupHandler();
            handler.sendEmptyMessage(TIMER_MSG_START);
        }
    }
}
