/*
 * Adapts a completion callback to the checker: when it fires, it ends the pending check through
 * handleCallbacks with an undetermined state, whatever its kind.
 */
package com.calbeza.location.check;

import com.calbeza.location.check.model.GeolocationState;
import location.check.CompletionCallback;

public final class CompletionDispatcher implements CompletionCallback {
    public final int kind;
    public final LocationChecker owner;

    public CompletionDispatcher(LocationChecker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // Kind 0 and every other kind take the same undetermined path.
        switch (this.kind) {
            case 0:
                owner.handleCallbacks(GeolocationState.undetermined);
                break;
            default:
                owner.handleCallbacks(GeolocationState.undetermined);
        }
    }
}
