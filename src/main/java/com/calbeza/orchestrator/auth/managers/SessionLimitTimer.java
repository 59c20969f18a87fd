/*
 * Counts down a session time limit one second at a time and triggers a logout when three seconds
 * remain. updateRemainingSessionTime sets the count and starts a per-second tick on a shared
 * background HandlerThread. Each tick decrements the count and reschedules itself until a stop
 * message arrives. Logged-out and app-in-background events from the queue stop the ticking and
 * reset the count to zero.
 */
package com.calbeza.orchestrator.auth.managers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.callbacks.AuthFacade;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage2;
import com.calbeza.orchestrator.enums.LogoutType;

import org.greenrobot.eventbus.Subscribe;

public final class SessionLimitTimer extends BaseAuthenticationManager implements SessionLimitTimerControl {

    public static final String TAG = "com.calbeza.orchestrator.auth.managers.v";

    private static final int TIMER_MSG_START = 10;
    private static final int TIMER_MSG_STOP = 20;
    private static final int TIMER_MSG_FIRE = 30;
    private static final int ONE_SECOND = 1;
    /**
     * Logout fires when a decrement lands exactly on this value, not on zero.
     */
    private static final int REMAINING_SECONDS_SHOW_ALERT = 3;
    private static final int ZERO = 0;
    private static final int ONE_SECOND_IN_MILLIS = 1000;

    /**
     * Static, so all instances share one thread and handler; the handler's ticks go to the
     * instance that first created it.
     */
    private static HandlerThread handlerThread = new HandlerThread("SL_TIMER", Process.THREAD_PRIORITY_BACKGROUND);
    static {
        handlerThread.start();
    }
    private static Handler handler;

    private int remainingSessionTimeSeconds = ZERO;

    public SessionLimitTimer(AuthFacade authFacade) {
        super(authFacade);
        register();
    }

    @Subscribe
    public void onEventMessage(UiEventMessage message) {
        addToUIEventQueue(message);
    }

    @Override
    @Subscribe
    public void onEventMessage(UiEventMessage2 message) {
        addToUIEventQueue(message);
    }

    @Override
    public UiEvent getUiEvent() {
        return super.getUiEvent();
    }

    @Override
    public boolean hasUIEvents() {
        return super.hasUIEvents();
    }

    private void reset() {
        stopTimer();
        // Zero is the idle value, and the next update replaces it before ticking resumes.
        this.remainingSessionTimeSeconds = ZERO;
    }

    private void setupHandler() {
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper()) {

                private void scheduleTimerFire() {
                    if (!hasMessages(TIMER_MSG_FIRE)) {
                        sendEmptyMessageDelayed(TIMER_MSG_FIRE, ONE_SECOND_IN_MILLIS);
                    }
                }

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case TIMER_MSG_START:
                            // Unlike the expiry timer, a tick that is already pending is kept, so
                            // a restart keeps the current one-second phase.
                            scheduleTimerFire();
                            break;
                        case TIMER_MSG_FIRE:
                            SessionLimitTimer.this.timerFired();
                            // Ticks go on after the logout call until a stop arrives, and the
                            // count keeps falling below three.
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

    private void startTimer() {
        if (null == handler) setupHandler();
        handler.sendEmptyMessage(TIMER_MSG_START);
    }

    private void stopTimer() {
        if (null != handler)
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP));
    }

    private void timerFired() {
        // Example: an update to 5 gives ticks of 4 and then 3, and the logout runs on the tick
        // that reaches 3. A starting value of 3 or less first drops to 2 or lower and never equals
        // 3, so no logout fires.
        remainingSessionTimeSeconds -= ONE_SECOND;
        if (remainingSessionTimeSeconds == REMAINING_SECONDS_SHOW_ALERT) {
            // The logout is requested first, and then the management interface is told the limit
            // was reached.
            getLogoutManager().logout(LogoutType.SESSION_LIMIT_REACHED);
            getManagementInterface().sessionLimitReached();
        }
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
                case AUTH_NOTIFICATIONS_LOGGED_OUT:
                case AUTH_PRESENTATION_LAYER_APP_BECAME_BACKGROUND:
                    reset();
                    break;
            }

            super.handleIncomingEvents(uiEvent);
        }
    }

    @Override
    public void updateRemainingSessionTime(int timeInSeconds) {
        // The count is written on the caller's thread and decremented on the timer thread. Each
        // call replaces the count and starts ticking.
        remainingSessionTimeSeconds = timeInSeconds;
        startTimer();
    }
}
