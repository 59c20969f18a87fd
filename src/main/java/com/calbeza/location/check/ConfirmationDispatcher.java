/*
 * Adapts a dialog confirmation to the checker, ending the pending check through handleCallbacks
 * with a state chosen by kind.
 */
package com.calbeza.location.check;

import com.calbeza.location.check.model.GeolocationState;
import dialog.ConfirmedCallback;

public final class ConfirmationDispatcher implements ConfirmedCallback {
    public final int kind;
    public final LocationChecker owner;

    public ConfirmationDispatcher(LocationChecker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConfirmed() {
        // Kind 0, used after an expired non-pending response, reports invalid; any other kind,
        // such as 1 once retries run out, reports undetermined.
        switch (this.kind) {
            case 0:
                owner.handleCallbacks(GeolocationState.invalid);
                break;
            default:
                owner.handleCallbacks(GeolocationState.undetermined);
        }
    }
}
