package com.velvetec.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvetec.core.LocationData;
import com.velvetec.core.ProviderData;
import com.velvetec.engine.GeoEngineClient;
import com.velvetec.location.ClientLocationTracker;
import com.velvetec.location.SatelliteInfo;
import com.velvetec.net.ApiLevel;
import com.velvetec.net.AppContext;
import com.velvetec.net.DeviceInfo;
import com.velvetec.net.Logger2;
import com.velvetec.net.ProcNetReader;
import com.velvetec.net.RequestIdGenerator;
import com.velvetec.net.RequestXmlBuilder;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The location client. requestGeolocation collects the device's locations and its location
 * services' state (ClientLocationTracker) into a geolocation request (RequestXmlBuilder), posts it
 * to the geolocation engine (GeoEngineClient) and hands the engine's answer to the event listener:
 * its payload on success, the error otherwise.
 * <p>
 * The engine's address is the system property {@link #ENGINE_URL_PROPERTY} when set, otherwise
 * GeoEngineClient's own.
 */
public class VelveTecClient implements IVelveTecClient, ClientCallback {
    public static final String ENGINE_URL_PROPERTY = "com.velvetec.engine.url";
    private static final int ENGINE_RESPONSE = 100;

    private final Context context;
    private final Handler handler;
    private final ClientLocationTracker tracker;
    private final Map<String, Map<String, Object>> timings = new HashMap<>();
    private final Map<String, String> collectedParams = new HashMap<>();
    private String license;
    private String userId;
    private String geolocationReason;
    private VelveTecClientListener listener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private volatile boolean inProgress;

    public VelveTecClient(Context context) throws DependenciesNotFoundException, PermissionNotGrantedException {
        if (context == null) {
            throw new DependenciesNotFoundException();
        }
        try {
            Class.forName("com.google.android.gms.location.LocationServices");
        } catch (ClassNotFoundException e) {
            throw new DependenciesNotFoundException();
        }
        AppContext.init(context);
        this.context = AppContext.getContext();
        if (!DeviceInfo.hasLocationPermission(this.context)) {
            DeviceInfo.throwPermissionNotGranted();
        }
        this.handler = new Handler(Looper.getMainLooper(), this::onEngineResponse);
        this.tracker = new ClientLocationTracker(handler, this);
    }

    @Override
    public void setLicense(String license) {
        this.license = license;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setGeolocationReason(String reason) {
        this.geolocationReason = reason;
    }

    @Override
    public String getGeolocationReason() {
        return geolocationReason;
    }

    @Override
    public void setEventListener(VelveTecClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLogEventListener(VelveTecClientLogListener listener) {
        Logger2.setListener(listener);
    }

    @Override
    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        this.deviceConfigListener = listener;
    }

    @Override
    public VelveTecClientListener getListener() {
        return listener;
    }

    @Override
    public Map<String, Map<String, Object>> getTimings() {
        return timings;
    }

    @Override
    public Map<String, String> getCollectedParams() {
        return collectedParams;
    }

    /**
     * Throws when the request cannot start: no device configuration listener, no usable license,
     * a request already running, no permission or no network. When location services are off and
     * the device configuration listener takes that over, no request is made.
     */
    @Override
    public void requestGeolocation() {
        if (deviceConfigListener == null) {
            throw new ClientDeviceConfigListenerNotFoundException();
        }
        if (license == null || license.trim().isEmpty()) {
            throw new InvalidLicenseFormatException();
        }
        if (inProgress) {
            throw new GeolocationInProgressException();
        }
        if (!DeviceInfo.hasLocationPermission(context)) {
            DeviceInfo.throwPermissionNotGranted();
        }
        if (!GeoEngineClient.isNetworkConnected()) {
            throw new NetworkConnectionException();
        }
        if (!ApiLevel.isLocationEnabled(context)) {
            Set<LocationServiceType> disabled = EnumSet.of(LocationServiceType.GPS, LocationServiceType.NETWORK);
            if (deviceConfigListener.onLocationServicesDisabled(disabled)) {
                return;
            }
        }
        inProgress = true;
        timings.clear();
        DeviceInfo.putElapsedTime(timings, "geolocation.start");
        String requestXml;
        try {
            requestXml = buildRequestXml();
        } catch (Exception e) {
            inProgress = false;
            Logger2.logException(e, "The geolocation request could not be built. Details: {0}", e.getMessage());
            notifyFailure(Error.UNEXPECTED, e.getMessage());
            return;
        }
        GeoEngineClient engine = new GeoEngineClient(handler, null);
        String engineUrl = System.getProperty(ENGINE_URL_PROPERTY);
        if (engineUrl != null) {
            engine.setEngineUrl(engineUrl);
        }
        engine.sendRequest(requestXml, false);
    }

    /** The last known fix of each enabled location provider. */
    private Map<String, ProviderData> collectLocations() {
        Map<String, ProviderData> providers = new HashMap<>();
        LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return providers;
        }
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                ProviderData data = new ProviderData(provider);
                data.add(new LocationData(location, 0L));
                providers.put(provider, data);
            }
        }
        return providers;
    }

    private String buildRequestXml() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("geo_req");
        root.setAttribute("license", license);
        root.setAttribute("user_id", userId != null ? userId : "");
        root.setAttribute("reason", geolocationReason != null ? geolocationReason : "");
        root.setAttribute("request_id", RequestIdGenerator.generate());
        root.setAttribute("api_level", String.valueOf(Build.VERSION.SDK_INT));
        document.appendChild(root);
        List<String> errors = new ArrayList<>();
        tracker.addLocationStatus();
        RequestXmlBuilder.appendLocationData(document, root, errors, new ArrayList<String>(),
                new HashMap<String, Location>(), collectLocations(), null, collectedParams, timings,
                new HashMap<Integer, SatelliteInfo>(), new ArrayList<ProcNetReader.SocketConnection>(), 0, false, 0L,
                true, false, null, false, 0, false, "", false, new ArrayList<String>(), 0);
        StringWriter writer = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }

    /** The engine's answer: an error code of its own, or the payload in its "data" element. */
    private boolean onEngineResponse(Message message) {
        if (message.what != ENGINE_RESPONSE) {
            return false;
        }
        inProgress = false;
        DeviceInfo.putElapsedTime(timings, "geolocation.end");
        @SuppressWarnings("unchecked")
        Map<String, String> response = (Map<String, String>) message.obj;
        Error error = message.arg1 == Error.NONE.getCode() ? Error.NONE : Error.fromCode(message.arg1);
        if (error != Error.NONE || response == null) {
            notifyFailure(error != Error.NONE ? error : Error.SERVER_COMMUNICATION, "Engine error " + message.arg2);
            return true;
        }
        String engineCode = response.get("error_code");
        if (engineCode != null && !"0".equals(engineCode.trim())) {
            notifyFailure(Error.SERVER_COMMUNICATION, response.get("error_message"));
            return true;
        }
        if (listener != null) {
            listener.onGeolocationAvailable(response.get("data"));
        }
        return true;
    }

    private void notifyFailure(Error error, String message) {
        inProgress = false;
        if (listener != null) {
            listener.onGeolocationFailed(error, message);
        }
    }
}
