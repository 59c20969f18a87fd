/*
 * Sends requests to service endpoints either asynchronously, through the base class's task and
 * observers, or synchronously through performRequest. When a Context was supplied, both paths
 * first check for an active network and answer with a small JSON error string instead of
 * connecting. parseResponse sorts failures into Error and EngineError values. It then passes the
 * stream to a ResponseHandler, or reads the stream itself when no handler is given, and closes the
 * stream and connection afterwards. The helper methods only assemble headers, bodies or query
 * parameters, and timeouts, for each endpoint.
 */
package com.velvetec.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvetec.client.EngineError;
import com.velvetec.client.Error;
import com.velvetec.net.DeviceInfo;
import com.velvetec.engine.GeoEngineClient;
import com.velvetec.net.Logger2;
import com.velvetec.net.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ServiceClient extends HttpRequestBase implements ServiceListener  {
	/**
	 * Null when the one-argument constructor is used, which skips the connectivity checks.
	 */
	private Context context;
	
	public ServiceClient(Observer observer) {
		super(observer);
	}
	
	public ServiceClient(Context context, Observer observer) {
	    super(observer);
	    this.context = context;
	}
	
	@Override
	public Object parseResponse(HttpURLConnection urlConnection, ResponseHandler handler) {
		InputStream inputStream = null;
		Error error = Error.NONE;
		EngineError engineErr = EngineError.NONE;
		String errObj = null;
		// A null connection means openConnection failed before a connection object was fully
		// built.
		if (urlConnection != null) {
			try {
				// This performs the request; connect failures, timeouts and TLS failures surface
				// here as exceptions that the catch block classifies.
				inputStream = urlConnection.getInputStream();
				int responseCode = urlConnection.getResponseCode();
                // Any status other than 200/201, or a missing stream, becomes
                // SERVER_COMMUNICATION; only 404 also sets INVALID_URL.
                if (isErrorCode(responseCode) || inputStream == null) {
                    Logger2.error("Server response error code '" + responseCode + "'");
                    if (inputStream == null) {
                        Logger2.error("Server responds no data");
                    }
                    error = Error.SERVER_COMMUNICATION;
                    if (responseCode == 404) {
                        engineErr = EngineError.INVALID_URL;
                    }
                }
			} catch (Exception e) {
				// errObj holds the exception message only on this path; after a bad status code it
				// stays null.
				Logger2.info(e.getMessage());
				errObj = e.getMessage();
				error = Error.SERVER_COMMUNICATION;
				// Timeouts map to SERVER_NOT_RESPONDING and handshake failures to INVALID_CERT;
				// other exceptions keep EngineError.NONE.
				if (e instanceof SocketTimeoutException) {
					engineErr = EngineError.SERVER_NOT_RESPONDING;
				} else if (e instanceof SSLHandshakeException) {
					engineErr = EngineError.INVALID_CERT;
				}
			}
		} else {
		    error = Error.SERVER_COMMUNICATION;
		    engineErr = EngineError.CANNOT_ESTABLISH_CONNECTION;
			errObj = error.getMessage();
			Logger2.error("An exception occurred while creating HttpUrlConnection.");
		}

        Object retValue = null;
        try {
            // A handler receives the stream even on error, together with the classification, and
            // decides the result. Without a handler, the body read by StreamUtils is the result,
            // and a null stream gives null.
            if (handler != null) {
                retValue = handler.handleResponse(inputStream, error, errObj, engineErr);
            } else if (inputStream != null) {
                retValue = StreamUtils.readStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // The stream is closed and the connection dropped as soon as the handler returns. A
            // handler must therefore read everything it needs first and must not return the stream
            // itself.
            try {
                if (inputStream != null) inputStream.close();
                if (urlConnection != null) urlConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		
		return retValue;
	}

	/**
	 * Only this String-payload overload checks connectivity. The Map overload inherited from
	 * HttpRequestBase, which fetchDeviceModel and queryDeviceModel use, starts the task directly.
	 */
	@Override
	public void executeAsync(String host, Map<String, String> headers,
	        String payLoad, String method, RequestConfig config, ResponseHandler handler) {
	    
	    if (context != null) {
	        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	    
    	    // No active network: report the error to observers without sending the request
    	    if (networkInfo == null) {
    	        // Notifies on the caller's thread and removes all observers, the same end state
    	        // the task would leave after a response.
    	        this.setChanged();
    	        this.notifyObservers(buildNetworkErrorResponse());
    	        this.deleteObservers();
    	        return;
    	    }
	    }
	    
	    super.executeAsync(host, headers, payLoad, method, config, handler);
	}

    /**
     * Produces {"code":…} with Error.NETWORK_CONNECTION's code by writing with JSONStringer,
     * reparsing and reserializing; returns null if any step throws.
     */
    private String buildNetworkErrorResponse() {
        String retValue = null;
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object().key("code").value(Error.NETWORK_CONNECTION.getCode()).endObject();
            JSONObject jsObj = new JSONObject(stringer.toString());
            retValue = jsObj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retValue;
    }
    
    /**
     * A GET with device_model added as a query parameter and the same value for both timeouts.
     * Having no handler, observers receive the body read by StreamUtils.
     */
    public void fetchDeviceModel(String host, String deviceModel, int timeout) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        params.put("device_model", deviceModel);
        RequestConfig config = new RequestConfig().setConnectTimeout(timeout).setReadTimeout(timeout);
        executeAsync(host, headers, params, "GET", config, null);
    }

    /**
     * Sends exactly the same request as fetchDeviceModel.
     */
    public void queryDeviceModel(String host, String deviceModel, int timeout) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        params.put("device_model", deviceModel);
        RequestConfig config = new RequestConfig().setConnectTimeout(timeout).setReadTimeout(timeout);
        executeAsync(host, headers, params, "GET", config, null);
    }
	
	public void postConfiguration(ResponseHandler handler, String host, int timeout, String payLoad) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/xml;charset=UTF-8");
        RequestConfig config = new RequestConfig().setConnectTimeout(timeout).setReadTimeout(timeout);
        try {
            // If TlsSocketFactory can't be created, the failure is logged and the request still
            // goes out with the platform default factory.
            config.setSocketFactory(new GeoEngineClient.TlsSocketFactory());
        } catch (Exception ex) {
            Logger2.logException(ex, 
                    "Can not set SSLSocketFactory for Configuration Services. Details: {0}", ex.getMessage());
        }
        executeAsync(host, headers, payLoad, "POST", config, handler);
    }
	
    /**
     * The payload is sent as the POST body; with no handler, observers get the raw body.
     */
    public void postXml(String host, int timeout, String payLoad) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/xml;charset=UTF-8");
        RequestConfig config = new RequestConfig().setConnectTimeout(timeout).setReadTimeout(timeout);
        executeAsync(host, headers, payLoad, "POST", config, null);
    }
    
    /**
     * Runs on the calling thread, returns the parsed result directly and notifies no observers. If
     * put fails, the body sent is "{}".
     */
    public Object postAttestation(String host, String attestation, int timeout) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("signedAttestation", attestation);
        } catch (JSONException ex) {
        }
        RequestConfig config = new RequestConfig().setConnectTimeout(timeout).setReadTimeout(timeout);
        return performRequest(host, headers, json.toString(), "POST", config, null);
    }
    
    /**
     * Synchronous, with fixed 30-second timeouts whatever the caller uses. The literal markers
     * "ERROR_MSG_N_A" and "RETRY_N_A", and null hosts, are sent as "NA".
     */
    public Object sendErrorReport(String host, String uuid, String username, String akey, String solution, 
            String createdDt, String confHost, String engHost, 
            String errCode, String svrErrCode, String subCategory, String errMsg,
            String retry, String seq, String[] auditLog) {
        
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        JSONStringer json = new JSONStringer();
        try {
            json = json.object()
                    .key("UUID").value(uuid)
                    .key("seq").value(seq)
                    .key("created_date").value(createdDt)
                    .key("error_code").value(errCode)
                    .key("server_error_code").value(svrErrCode)
                    .key("error_sub_category").value(subCategory)
                    .key("error_msg").value("ERROR_MSG_N_A".equals(errMsg) ? "NA" : errMsg)
                    .key("retry").value("RETRY_N_A".equals(retry) ? "NA" : retry)
                    .key("username").value(username)
                    .key("akey").value(akey)
                    .key("solution").value(solution)
                    .key("device_id").value(DeviceInfo.getAndroidId())
                    .key("engine_host").value(engHost == null ? "NA" : engHost)
                    .key("configuration_host").value(confHost == null ? "NA" : confHost)
                    .key("log").array();
            // Each audit entry becomes one string element of the "log" array, in order.
            for (String log : auditLog)
                json = json.value(log);
            json.endArray().endObject();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestConfig config = new RequestConfig().setConnectTimeout(30000).setReadTimeout(30000);
        return performRequest(host, headers, json.toString(), "POST", config, null);
    }
    
    /**
     * The synchronous counterpart of executeAsync. With no network it returns the JSON error
     * string as its result instead of notifying observers.
     */
    public Object performRequest(String host, Map<String, String> headers, 
            String payload, String method, RequestConfig config, ResponseHandler handler) {
        
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null)
                return buildNetworkErrorResponse();
        } 
        
        HttpURLConnection connexion = openConnection(host, headers, payload, method, config);
        return parseResponse(connexion, handler);
    }
}
