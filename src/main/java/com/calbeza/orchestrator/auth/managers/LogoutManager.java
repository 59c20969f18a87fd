/*
 * Starts logouts and owns the background thread where LogoutCallback finishes them. logout hands a
 * new LogoutCallback to the management interface's willLogout. Event-bus messages are queued by
 * onEventMessage and drained in handleIncomingEvents, where AUTH_NOTIFICATIONS_LOGOUT triggers a
 * STANDARD logout.
 */
package com.calbeza.orchestrator.auth.managers;

import android.os.Handler;
import android.os.HandlerThread;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.enums.LogoutType;

import org.greenrobot.eventbus.Subscribe;
import app.callbacks.AuthFacade;

public final class LogoutManager extends BaseAuthenticationManager implements LogoutController {
    public static final String TAG = "com.calbeza.orchestrator.auth.managers.n";
    private static final String THREAD_NAME = "LogoutProcess";
    
    /**
     * Package-private so that LogoutCallback can post its cleanup here; it is set in the
     * constructor.
     */
    Handler logoutHandler;

    public LogoutManager(AuthFacade authFacade) {
        super(authFacade);
        register();
        createLogoutHandler();
    }

    private void createLogoutHandler() {
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        logoutHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public UiEvent getUiEvent() {
        return super.getUiEvent();
    }

    @Override
    public void handleIncomingEvents() {
        // Every queued event is passed to the base class after the logout check.
        while (hasUIEvents()) {
            UiEvent handleUiEvent = getUiEvent();
            UIEventMessageType uIEventType = handleUiEvent.getUIEventType();
            switch (uIEventType) {

                case AUTH_NOTIFICATIONS_LOGOUT:
                    logout(LogoutType.STANDARD);
                    break;
            }
            super.handleIncomingEvents(handleUiEvent);
        }
    }

    @Override
    public boolean hasUIEvents() {
        return super.hasUIEvents();
    }

    @Override
    public void logout(LogoutType logoutType) {
        getManagementInterface().willLogout(new LogoutCallback(this, logoutType));
    }

    @Subscribe
    public void onEventMessage(UiEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }
}
