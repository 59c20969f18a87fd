/*
 * Firebase ComponentFactory whose create hands the component container to a static
 * TransportRegistrar method and returns whatever that method returns.
 */
package app.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class DataTransportComponentFactory implements ComponentFactory {
    @Override
    public Object create(ComponentContainer container) {
        return TransportRegistrar.a(container);
    }
}
