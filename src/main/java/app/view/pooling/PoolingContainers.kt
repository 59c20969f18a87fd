/*
 * Keeps pooling listeners for each view in a view tag and notifies them on detach.
 */
package app.view.pooling

import android.view.View
import androidx.core.view.g0_2
import com.calbeza.bet365GamesApp.play.canada.R

fun dispatchDetached(poolingContainers: View) {
    for (descendant in g0_2.a(poolingContainers)) {
        val listenerHolder = getListenerHolder(descendant)
        // Listeners are called from the highest index down to zero.
        for (dispatchDetached in listenerHolder.listeners.indices.reversed()) {
            listenerHolder.listeners[dispatchDetached].onDetach()
        }
    }
}

fun getListenerHolder(poolingContainersView: View): ListenerHolder {
    // The first request creates the holder and stores it in the tag, so later calls for the same
    // view return that same instance.
    var poolingContainerListenerHolder = poolingContainersView.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
    if (poolingContainerListenerHolder == null) {
        poolingContainerListenerHolder = ListenerHolder()
        poolingContainersView.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder)
    }
    return poolingContainerListenerHolder
}
