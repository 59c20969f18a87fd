/*
 * Keeps a lock-guarded list of listeners that subclasses register, remove and query. The lifecycle
 * hooks do nothing except onDestroy, which clears the list.
 */
package app.listeners

import com.calbeza.component.interfaces.ActionMarker

abstract class ListenerRegistry<T: ActionMarker> {

    private val genericListenersLock = Any()
    private val listeners = ArrayList<T>()

    val genericListeners: List<T>
        get() = synchronized(genericListenersLock) {
            listeners
        }

    val genericListenersReversed: List<T>
        get() = synchronized(genericListenersLock) {
            // Copies the list under the lock before reversing it, so callers can iterate while
            // others register or unregister. The most recently registered listener comes first.
            listeners.toList().asReversed()
        }

    val amountOfListeners: Int
        get() = synchronized(genericListenersLock) {
            listeners.count()
        }

    open fun isRegistered(listener: T): Boolean {
        return synchronized(genericListenersLock) {
            listeners.contains(listener)
        }
    }

    open fun onCreate() {

    }

    open fun onDestroy() {
        synchronized(genericListenersLock) {
            listeners.clear()
        }
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun registerListener(listener: T) {
        synchronized(genericListenersLock) {
            listeners.add(listener)
        }
    }

    open fun unregisterListener(listener: T) {
        synchronized(genericListenersLock) {
            // Removes only the first equal entry, because registerListener adds without checking
            // for duplicates.
            listeners.remove(listener)
        }
    }
}
