/*
 * Builds HttpURLConnection objects from a host, headers, parameters and a RequestConfig, and runs
 * requests on the AsyncTask thread pool, reporting results through java.util.Observable.
 * executeAsync hands its arguments to a RequestTask. The task's background step calls
 * openConnection and then the subclass's parseResponse. Its post step marks this instance changed,
 * notifies observers with the parsed result and then removes every observer. RequestConfig carries
 * optional timeouts, caching, chunking and TLS settings that openConnection applies, with -1, 0
 * and null meaning the connection keeps its own default.
 */
package com.velvetec.network;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

public abstract class HttpRequestBase extends Observable {
    private static final String ACCEPT_CHARSET = "Accept-Charset";

    /**
     * A null observer is allowed; no one is notified of results until an observer is added some
     * other way.
     */
    public HttpRequestBase(Observer observer) {
        if (observer != null)
            addObserver(observer);
    }

    // A String payload is written as the request body; a Map is appended to the URL as a query string.
    public HttpURLConnection openConnection(String host, Map<String, String> headers, Object params, String method, RequestConfig config) {
        // Every exception below is caught and only printed, so callers may get null or a partly
        // configured connection and must handle both.
        HttpURLConnection urlConnection = null;
        try {
            // The scheme used later to choose HTTP or HTTPS comes from this parse of the original
            // host, before any query string is appended to it.
            Uri uri = Uri.parse(host);
            String query = null;
            if (params instanceof String) {
                query = (String) params;
            } else if (params instanceof Map) {
                Map<String, String> parameters = (Map<String, String>) params;
                if (!parameters.isEmpty()) {
                    Uri.Builder builder = new Uri.Builder();
                    for (Map.Entry<String, String> entry : parameters.entrySet())
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    host += uri.getQuery() == null ? "?" : "&";
                    host += builder.build().getEncodedQuery();
                }
            }

            URL connectUrl = new URL(host);
            String scheme = uri.getScheme();
            if (scheme.equals("http")) {
                urlConnection = (HttpURLConnection) connectUrl.openConnection();
            } else if (scheme.equals("https")) {
                HttpsURLConnection httpsUrlConn = (HttpsURLConnection) connectUrl.openConnection();
                httpsUrlConn.setHostnameVerifier(new StrictHostnameVerifier());
                SSLSocketFactory factory;
                // Factory precedence: no config gives the platform default, then a configured
                // BaseSocketFactory, then a context built around the single configured
                // certificate, else the platform default again.
                if (config == null)
                    factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                else if (RequestConfig.getSocketFactory(config) != null)
                    factory = RequestConfig.getSocketFactory(config);
                else if (RequestConfig.getCertificate(config) != null) {
                    // Trust only the configured certificate
                    KeyStore keyStoreInst = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null input creates an empty in-memory key store, which is
                    // required before any entry can be added.
                    keyStoreInst.load(null, null);
                    keyStoreInst.setCertificateEntry("gc_alias", RequestConfig.getCertificate(config));

                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keyStoreInst);

                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key managers mean no client certificate is presented during the
                    // handshake.
                    sslContext.init(null, tmf.getTrustManagers(), null);
                    factory = sslContext.getSocketFactory();
                } else
                    factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                httpsUrlConn.setSSLSocketFactory(factory);
                urlConnection = httpsUrlConn;
            }
            // Without a config only caching is switched off; timeouts and streaming keep the
            // connection's defaults.
            if (config == null) {
                urlConnection.setUseCaches(false);
            } else {
                urlConnection.setUseCaches(RequestConfig.isUseCache(config));
                // This is applied whenever a config exists. With the default chunkedMode of 0,
                // HttpURLConnection picks its own chunk length, so config-driven request bodies
                // are streamed in chunks.
                urlConnection.setChunkedStreamingMode(RequestConfig.getChunkedMode(config));
                // -1 is RequestConfig's "not set" marker and leaves the connection's own timeout
                // in place.
                if (RequestConfig.getReadTimeout(config) != -1)
                    urlConnection.setReadTimeout(RequestConfig.getReadTimeout(config));
                if (RequestConfig.getConnectTimeout(config) != -1)
                    urlConnection.setConnectTimeout(RequestConfig.getConnectTimeout(config));
            }
            urlConnection.setRequestMethod(method);
            // Defaults are set before the caller's headers, so a header with the same name in
            // headers replaces them.
            urlConnection.setRequestProperty("connection", "close");
            urlConnection.setRequestProperty(ACCEPT_CHARSET, "UTF-8");
            if (headers != null)
                for (Map.Entry<String, String> entry : headers.entrySet())
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            // This must come after all request properties are set. getOutputStream connects the
            // request, and properties can no longer be changed after that. The body is encoded as
            // UTF-8.
            if (query != null) {
                urlConnection.setDoOutput(true);
                OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                out.write(query);
                out.flush();
                out.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Only 200 and 201 count as success, so 204 or 302 is treated as an error.
     */
    public boolean isErrorCode(int code) {
        return code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED;
	}

	/**
	 * Each call queues its own RequestTask on the shared thread pool, so requests may run in
	 * parallel. The argument order here must match the indices read in doInBackground.
	 */
	public void executeAsync(String host, Map<String, String> headers, String payLoad,
			String method, RequestConfig config, ResponseHandler handler) {
		RequestTask task = new RequestTask();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, host, headers,  payLoad, method, config, handler);
	}
	
	/**
	 * Same as the String overload, except that openConnection turns the map into a URL query
	 * string.
	 */
	public void executeAsync(String host, Map<String, String> headers, Map<String, String> params, 
			String method, RequestConfig config, ResponseHandler handler) {
		RequestTask task = new RequestTask();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, host, headers, params, method, config, handler);
	}
	
	/**
	 * Gives the task access to Observable's protected setChanged; notifyObservers does nothing
	 * unless the changed flag is set.
	 */
	public static void markChanged(HttpRequestBase base) {
		base.setChanged();
	}

    /**
     * Runs on the background thread. It receives null when openConnection failed, and its return
     * value is what observers get.
     */
    public abstract Object parseResponse(HttpURLConnection urlConnection, ResponseHandler handler);

	/**
	 * Builder-style options whose getters are static and take the config as an argument. -1
	 * timeouts, chunk mode 0, and a null certificate or factory each mean "use the connection
	 * default".
	 */
	public static class RequestConfig {
	    private int readTimeout = -1;
	    private int connectTimeout = -1;
	    private int chunkedMode = 0;
	    private boolean useCache = false;
	    private Certificate certificate = null;
	    private BaseSocketFactory socketFactory = null;
	    
	    public RequestConfig setConnectTimeout(int connectTimeout) {
	        // Negative values are ignored, so a set timeout can't be reset to -1. 0 is accepted
	        // and means no timeout to HttpURLConnection.
	        if (connectTimeout > -1)
	            this.connectTimeout = connectTimeout;
	        return this;
	    }
	    
	    public RequestConfig setReadTimeout(int readTimeout) {
	        if (readTimeout > -1)
	            this.readTimeout = readTimeout;
	        return this;
	    }
	    
	    public RequestConfig setUseCache(boolean useCache) {
	        this.useCache = useCache;
	        return this;
	    }
	    
	    public RequestConfig setChunkedMode(int chunkedMode) {
	        // Only positive chunk lengths are stored; 0 or below keeps the current value.
	        if (chunkedMode > 0)
	            this.chunkedMode = chunkedMode;
	        return this;
	    }
	    
	    
	    public RequestConfig setSocketFactory(BaseSocketFactory selfFactory) {
	        this.socketFactory = selfFactory;
	        return this;
	    }
	    
	    public static BaseSocketFactory getSocketFactory(RequestConfig config) {
	        return config.socketFactory;
	    }
	    
	    public static Certificate getCertificate(RequestConfig config) {
	        return config.certificate;
	    }
	    
	    public static int getReadTimeout(RequestConfig config) {
	        return config.readTimeout;
	    }
	    
	    public static int getConnectTimeout(RequestConfig config) {
	        return config.connectTimeout;
	    }
	    
	    public static boolean isUseCache(RequestConfig config) {
	        return config.useCache;
	    }
	    
	    public static int getChunkedMode(RequestConfig config) {
	        return config.chunkedMode;
	    }
	    
	    @Override
	    public String toString() {
	        // Concatenating with "" prints a null certificate or factory as the text "null"
	        // instead of throwing.
	        return String.format("{SocketTimeout=%d, ConnectionTimeout=%d, IsUseCache=%s, Certificate=%s, SSLSocketFactory=%s}", 
	                readTimeout, connectTimeout, String.valueOf(useCache), certificate + "", socketFactory + "");
	    }
	}
	
	/**
	 * Non-static, so each task notifies the HttpRequestBase that created it. The private
	 * constructor limits creation to executeAsync.
	 */
	@SuppressLint("StaticFieldLeak")
    public class RequestTask extends AsyncTask<Object, Void, Object> {
        private RequestTask() {}

        @Override
        public Object doInBackground(Object... args) {
            // Reads the values in executeAsync's order: host, headers, params (a String or a Map),
            // method, config, handler.
            String host = (String) args[0];
            Map<String, String> headers = (Map<String, String>) args[1];
            Object params = (Object) args[2];
            String method = (String) args[3];
            RequestConfig config = (RequestConfig) args[4];
            ResponseHandler handler = (ResponseHandler) args[5];
            HttpURLConnection urlConnection = openConnection(host, headers, params, method, config);
            return parseResponse(urlConnection, handler);
        }

        /**
         * AsyncTask runs this on the UI thread with doInBackground's return value.
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            markChanged(HttpRequestBase.this);
            notifyObservers(result);
            // Observers hear about one result only; a reused instance notifies no one until
            // observers are added again.
            deleteObservers();
        }
    }

	/**
	 * Only subclasses of this type can be supplied through RequestConfig.setSocketFactory.
	 */
	public static abstract class BaseSocketFactory extends SSLSocketFactory {
	    
	}
}
