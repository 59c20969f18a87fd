/*
 * Receives loading-dialog events from the event bus, queues them, and acts on them when
 * handleIncomingEvents drains the queue. When loading completes, it asks the loading dialog to
 * close with no callback. When the dialog reports that it has closed, any callback carried by that
 * message is confirmed. Each event is also passed to the base class after the switch.
 */
package com.calbeza.orchestrator.auth.loading;

import app.callbacks.AuthFacade;
import app.uimessage.AuthMessage;
import app.uimessage.StatusCallbackMessage;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;

import org.greenrobot.eventbus.Subscribe;

public final class LoadingProvider extends AbstractAuthProvider {

    /**
     * The module tag is a fixed string, not derived from the class name.
     */
    public static final String TAG = "com.calbeza.orchestrator.auth.loading.b";

    public LoadingProvider(AuthFacade authenticationService) {
        super(authenticationService);
        // Registers for bus events at construction, so messages arrive as soon as the provider
        // exists.
        register();
    }

    @Subscribe
    public void onEventMessage(UiEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(AuthMessage message) {
        addToUIEventQueue(message);
    }

    private void handleDialogCallback(ConfirmResultReceiver callback) {
        callback.onConfirmed();
    }

    @Override
    public void genericDismissRequest(ConfirmResultReceiver callback){
        // The loading dialog subscribes to StatusCallbackMessage and puts this callback into the
        // AUTH_LOADING_DIALOG_DISMISSED message it sends after closing.
        StatusCallbackMessage.Companion.invoke(UIEventMessageType.AUTH_LOADING_DIALOG_DISMISS_REQUEST, null, callback);
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            final UiEvent uiEvent = getUiEvent();

            switch (uiEvent.getUIEventType()) {
                case AUTH_LOADING_DIALOG_DISMISSED : {
                    final AuthMessage message = (AuthMessage)uiEvent;

                    if (message.getHasCallback()) {
                        handleDialogCallback(message.getCallback());
                    }
                } break;
                case AUTH_LOADING_COMPLETED : {
                    genericDismissRequest(null);
                } break;
                default:
                    break;
            }

            super.handleIncomingEvents(uiEvent);
        }
    }
}
