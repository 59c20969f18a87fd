package com.velvetec.client;

/**
 * The location client's public surface.
 */
public interface IVelveTecClient {
    enum LocationServiceType {GPS, WIFI, NETWORK}

    void setLicense(String license);

    void setUserId(String userId);

    void setGeolocationReason(String reason);

    String getGeolocationReason();

    void setEventListener(VelveTecClientListener listener);

    void setLogEventListener(VelveTecClientLogListener listener);

    void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener);

    void requestGeolocation();
}
