/*
 * Puts the geolocation client behind calls for setup (license, user id and listeners), for
 * requesting a geolocation and for tagging it with a reason. VelveTecClientImpl needs instantiate
 * to run first, and isInstantiated reports whether that succeeded.
 */
package com.calbeza.location.geocomplyclient;

import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientLogListener;

public interface VelveTecClientWrapper {

    void instantiate();

    boolean isInstantiated();

    void setLicense(String license);

    void setUserId(String userId);

    void setEventListener(VelveTecClientListener listener);

    void setLogEventListener(VelveTecClientLogListener listener);

    void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener);

    void requestGeolocation();

    void setGeolocationReason(String reason);

    String getGeolocationReason();
}
