/*
 * Packs one captured receiver and argument with an integer kind so a single object can stand in
 * for four callback interfaces, each forwarding to a static method elsewhere. Only onComplete
 * reads kind; isAllowed and onConfirmed pass receiver and argument straight through. Callers must
 * supply objects of the types the firing path casts to, since a mismatch surfaces as a
 * ClassCastException only when the callback runs.
 */
package app.routing;

import android.os.Bundle;
import android.os.ResultReceiver;

import dialog.ConfirmedCallback;
import app.events.ListenerNotifier;

import com.calbeza.component.components.members_menu.MembersMenuFragment;
import com.calbeza.component.components.offers.Offer;
import com.calbeza.component.components.offers.OffersDialogProvider;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.location.geoServices.GeoServicesProvider;
import com.calbeza.orchestrator.PresentationLayer;
import com.calbeza.orchestrator.pipeline.PipelineCallback;
import com.calbeza.orchestrator.providers.AuthSessionProvider;

/**
 * Shared callback holder; {@link #kind} selects which captured call a callback
 * runs with {@link #receiver} and {@link #argument}.
 */
public final class CallbackRouter implements ListenerNotifier.Event, CompletionListener,
        ConfirmedCallback, PresentationLayer.AllowedCallback {

    public final int kind;

    public final Object receiver;

    public final Object argument;

    public CallbackRouter(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The cast also rejects any listener that is not a RoutedListener with a ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        // Every kind only requires a non-null listener; nothing else is dispatched.
        ((RoutedListener) listener).getClass();
    }

    @Override
    public void isAllowed(boolean allowed) {
        AuthSessionProvider.validateSessionDataCallback((AuthSessionProvider) receiver, (PipelineCallback) argument, allowed);
    }

    @Override
    public void onComplete() {
        // Only 5 is matched; any other value, such as 0, takes the offers branch.
        switch (kind) {
            case 5:
                MembersMenuFragment.sendCloseResult((ResultReceiver) receiver, (Bundle) argument);
                break;
            default:
                OffersDialogProvider.evaluateOffersOnCloseFour((OffersDialogProvider) receiver, (Offer) argument);
                break;
        }
    }

    @Override
    public void onConfirmed() {
        GeoServicesProvider.finishErrorOnRetry((GeoServicesProvider.Completion) receiver, (GeoServicesProvider) argument);
    }
}
