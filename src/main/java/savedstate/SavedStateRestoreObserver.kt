package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [LifecycleEventObserver] that sets the flag of the given registry to true when the
 * owner is started and to false when it is stopped. Other events are ignored.
 */
class SavedStateRestoreObserver constructor(
    val owner: androidx.savedstate.a_2
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // f is true between ON_START and the next ON_STOP; every other event, including
        // ON_DESTROY, leaves it unchanged.
        when (event) {
            Lifecycle.Event.ON_START -> owner.f = true
            Lifecycle.Event.ON_STOP -> owner.f = false
            else -> return
        }
    }
}
