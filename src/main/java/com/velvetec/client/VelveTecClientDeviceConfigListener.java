package com.velvetec.client;

import java.util.Set;

/**
 * Asked when location services the request needs are off. Returning true means the listener
 * handles it and the request is not made.
 */
public interface VelveTecClientDeviceConfigListener {
    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> types);
}
