/*
 * Posts a request body to the geolocation service through ServiceClient and delivers the answer to
 * a LocationListener as a Location. Each send goes through handler message 0, so retries are
 * queued rather than run inside the response callback. While attempts stay below maxAttempts, the
 * observer resends with a retry counter and a fresh ID written under session_id. It does this when
 * no response arrives, or after the server's delay when the service reports error 15. Otherwise it
 * sets errorCode and statusMessage and passes the Location, coordinates unset on failure, to the
 * listener.
 */
package com.velvetec.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Message;

import com.velvetec.client.ClientCallback;
import com.velvetec.net.DeviceInfo;
import com.velvetec.net.Logger2;
import com.velvetec.net.RequestIdGenerator;
import com.velvetec.network.ServiceClient;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class GeolocationRequest {
    /**
     * Provider of the retrieved location information.
     */
    public enum LocationSource { UNKNOWN, WIFI_LOCATION, GSM_LOCATION, WIFI_GSM_LOCATION }
    private String serverUrl = "";
    /**
     * Held weakly so the request does not keep the client alive; it is read only to stamp the
     * wifigsm.end timing.
     */
    private WeakReference<ClientCallback> clientRef;
    private JSONObject requestBody = null;
    private String sessionId = null;
    /**
     * Receives the final Location. Once clearListener nulls it, a later response is only logged.
     */
    private LocationListener listener = null;
    private String statusMessage;
    private int errorCode = 0;
    /**
     * Caps the retries counted in attempts; at 0 no retry ever happens.
     */
    private int maxAttempts = 0;
    private int attempts = 0;
    private int retryDelayMs = 0;
    private int timeoutMs = 60000;
    /**
     * Built without a Looper argument, so it binds to the creating thread's looper and each send
     * runs there; what 0 means send.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                sendRequest();
            }
            return false;
        }
    });
    public int getErrorCode() { return this.errorCode; }
    public void clearListener(){
        listener = null;
    }
    private void sendRequest() {
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // A null arg means no response arrived; otherwise the raw response text is kept in
                // sessionId.
                sessionId = arg != null ? (String) arg : null;
                if (listener == null) {
                    Logger2.warning("The listener for receiving of a location from the Geolocation Service is null.");
                } else {
                    // No response: request a location again while attempts remain.
                    if (arg == null && maxAttempts > attempts) {
                        attempts++;
                        JSONObject retryObj = new JSONObject();
                        try {
                            retryObj.put("retry", attempts);
                            retryObj.put("id", RequestIdGenerator.generate());
                            // Replaces any earlier retry object, so each resend carries the latest
                            // count and a new ID.
                            requestBody.put("session_id", retryObj);
                        } catch (JSONException error) {
                            Logger2.logException(
                                error,
                                "An error occurred while updating a request to the Geolocation Service. Details: {0}.",
                            error.getMessage());
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        // The listener gets this Location even when no coordinates are read from
                        // the response.
                        Location result = new Location("ExternalLocationProvider");
                        if (arg != null) {
                            try {
                                JSONObject jsonResponse = new JSONObject((String) arg);
                                if (jsonResponse.has("error")) {
                                    JSONObject errorObj = (JSONObject)jsonResponse.get("error");

                                    errorCode = errorObj.getInt("code");
                                    statusMessage = errorObj.getString("message");

                                    // 15: the service is still processing the request
                                    if (15 == errorCode) {
                                        // retry_time is read as whole seconds: "3" gives 3000 ms.
                                        // attempts rises even when no retry follows. If the delay
                                        // is 0 or attempts reaches maxAttempts, control falls
                                        // through to deliver the empty Location with errorCode 15.
                                        retryDelayMs = Integer.parseInt(errorObj.getString("retry_time")) * 1000;
                                        Logger2.info("The GeoLocation Service is still processing a request. Details: retry_time=[{0}]", retryDelayMs);
                                        attempts++;
                                        if (retryDelayMs > 0 && maxAttempts > attempts) {
                                            JSONObject retryObj = new JSONObject();
                                            retryObj.put("retry", attempts);
                                            retryObj.put("id", RequestIdGenerator.generate());
                                            requestBody.put("session_id", retryObj);
                                            handler.sendEmptyMessageDelayed(0, retryDelayMs);
                                            Logger2.info("Try to repost a request for geolocating. Current attempts_number=[{0}]", attempts);
                                            return;
                                        }
                                    }
                                } else {
                                    if (jsonResponse.has("location")) {
                                        JSONObject jsonLocation = (JSONObject) jsonResponse.get("location");
                                        // Accuracy is read from the top-level object, the
                                        // coordinates from the nested location object.
                                        result.setAccuracy((float) jsonResponse.getDouble("accuracy"));
                                        result.setLatitude((float) jsonLocation.getDouble("lat"));
                                        result.setLongitude((float) jsonLocation.getDouble("lng"));
                                        errorCode = 0;
                                        statusMessage = "";
                                    } else {
                                        statusMessage = "Invalid json format";
                                    }
                                }
                            } catch (JSONException error) {
                                statusMessage = "Invalid json format. Details: " + error.getMessage();
                                Logger2.logException(
                                    error,
                                    "An error occurred while parsing a response from the Geolocation Service. Details: {0}.",
                                error.getMessage());
                            }
                        }
                        // Stamped just before delivery, on every path that ends with the listener.
                        DeviceInfo.putElapsedTime(clientRef.get().getTimings(), "wifigsm.end");
                        listener.onLocationChanged(result);
                    }
                }
            }
        };
        // Each send uses a new ServiceClient bound to this send's observer.
        ServiceClient observerService = newTask(observer);
        observerService.postXml(serverUrl, timeoutMs, requestBody.toString());
    }

    /**
     * Constructor.
     *
     * @param clientCallbackRef Reference to client provided listener object.
     */
    public GeolocationRequest(WeakReference<ClientCallback> clientCallbackRef) {
        LocationSource source = LocationSource.UNKNOWN;
        clientRef = clientCallbackRef;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getRequestBodyString(){
        return requestBody.toString();
    }

    public <T extends ServiceClient> T newTask(Observer obj) {
        return (T) new ServiceClient(obj);
    }
}
