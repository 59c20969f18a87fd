/*
 * Packs one captured receiver and argument with an integer kind so a single object can serve five
 * callback interfaces, forwarding each to another component. The no-argument onComplete picks one
 * of four targets by kind, while the boolean onComplete and onConfirmed ignore kind. Because the
 * class itself implements CompletionCallback and ResultCallback2, another router instance can be
 * passed as the receiver or argument of the boolean path. Casts are checked only when a callback
 * fires.
 */
package app.routing;

import callaction.CallToAction;
import dialog.ConfirmedCallback;
import app.events.ListenerNotifier;

import com.calbeza.component.components.offers.Offer;
import com.calbeza.component.components.offers.OffersDialogProvider;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.location.check.LocationChecker;
import com.calbeza.location.check.model.GeolocationState;
import com.calbeza.location.geoServices.GeoServicesProvider;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.providers.AuthSessionProvider;
import com.calbeza.orchestrator.providers.CallActionProvider;

import location.check.CompletionCallback;
import location.check.ResultCallback2;

/**
 * Shared callback holder; {@link #kind} selects which captured call a callback
 * runs with {@link #receiver} and {@link #argument}.
 */
public final class LocationCallbackRouter implements ListenerNotifier.Event, CompletionListener,
        CompletionCallback,
        ResultCallback2,
        ConfirmedCallback {

    public final int kind;

    public final Object receiver;

    public final Object argument;

    public LocationCallbackRouter(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void invoke(Object listener) {
        // Every kind only requires a non-null listener; nothing else is dispatched.
        ((RoutedListener) listener).getClass();
    }

    @Override
    public void onComplete() {
        // Example: kind 6 with a LocationChecker receiver and a GeolocationState argument
        // completes that checker with the state; kind 0 or 7 falls to the call-action default.
        switch (kind) {
            case 5:
                OffersDialogProvider.evaluateOffersOnCloseSeven((OffersDialogProvider) receiver, (Offer) argument);
                break;
            case 6:
                ((LocationChecker) receiver).completeWithState((GeolocationState) argument);
                break;
            case 9:
                AuthSessionProvider.finishPostModalCompletion((AuthSessionProvider) receiver, (UserSession) argument);
                break;
            default:
                CallActionProvider.handleCallAction((CallActionProvider) receiver, (CallToAction) argument);
                break;
        }
    }

    @Override
    public void onComplete(boolean result) {
        // The result flag is forwarded unchanged as the third parameter.
        LocationChecker.completeLoading((CompletionCallback) receiver, (ResultCallback2) argument, result);
    }

    @Override
    public void onConfirmed() {
        GeoServicesProvider.finishSuccessOnCheck((GeoServicesProvider.Completion) receiver, (GeoServicesProvider) argument);
    }
}
