/*
 * Sends XML requests to a remote engine by HTTP POST and hands the parsed reply to an Android
 * Handler. sendRequest builds the headers and connection config, and can install TlsSocketFactory
 * so that each TLS connection is checked against a static list of pinned certificates. The request
 * runs asynchronously through an HttpRequestBase subclass. Its parseResponse reads the status, can
 * Base64-decode and decrypt the body with the ApiCrypter, and parses it into a map. Failures are
 * recorded in errorCode, engineError and httpStatus rather than thrown, and the observer packs the
 * map and both codes into one Message for the handler.
 */
package com.velvetec.engine;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.velvetec.client.EngineError;
import com.velvetec.client.Error;
import com.velvetec.net.ApiCrypter;
import com.velvetec.net.AppContext;
import com.velvetec.net.DeviceInfo;
import com.velvetec.net.Logger2;
import com.velvetec.net.RequestXmlBuilder;
import com.velvetec.network.HttpRequestBase;
import com.velvetec.network.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class GeoEngineClient {

    private final DeviceInfo streamReader;
    /**
     * Shared by every client and every TlsSocketFactory, because the trust manager reads it
     * through the static getter; it stays null until setTrustedCerts is called.
     */
    private static List<X509Certificate> trustedCerts;
    /**
     * When null, response bodies are parsed as plain XML; otherwise they are treated as Base64
     * text that must be decrypted first.
     */
    private ApiCrypter decryptor;

    private String engineUrl = "https://engine2.service.example/engine/engine.php";

    /**
     * Both codes start at their NONE values, are set during response parsing and reach the handler
     * as msg.arg1 and msg.arg2.
     */
    private int errorCode = Error.NONE.getCode();
    private int engineError = EngineError.NONE.getCode();
    /**
     * Holds the last HTTP response code read; it is 0 until a connection returns one.
     */
    private int httpStatus = 0;
    /**
     * Used as both the connect and the read timeout, in milliseconds, so the default is 60 seconds
     * each.
     */
    private int timeoutMillis = 60000;
    private Timer timer;
    private Handler responseHandler;
    private boolean pinCertificates;

    /**
     * A null active network makes isConnected throw NullPointerException, and the catch turns that
     * into false, as it does any failure to get the ConnectivityManager.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) AppContext.getSystemService("connectivity");
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            return activeInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Affects only requests sent after the call, because sendRequest copies the value into each
     * new RequestConfig.
     */
    public void setTimeoutMillis(int millis) {
        this.timeoutMillis = millis;
    }

    private void setHandler(Handler handler) {
        this.responseHandler = handler;
    }

    public void setEngineUrl(String engineUrl) {
        this.engineUrl = engineUrl;
    }

    /**
     * Post request to GeoEngine (non-blocking)
     *
     * @param requestXml     request XMl
     * @param verifyCert     perform certificate PIN
     */
    public void sendRequest(final String requestXml, boolean verifyCert) {

        // Clears the previous request's general error so arg1 reflects this request; the pinning
        // choice is also stored per call.
        this.errorCode = Error.NONE.getCode();
        this.pinCertificates = verifyCert;

        HashMap<String, String> headers = new HashMap<String, String>();

        // The XML Content-Type and Accept headers are added only when there is a body; a null
        // requestXml posts with an empty header map.
        if (requestXml != null) {
            headers.put("Content-Type", "text/xml;charset=UTF-8");
            headers.put("Accept", "text/xml;charset=UTF-8");
        }

        try {
            HttpRequestBase.RequestConfig requestConfig = new HttpRequestBase.RequestConfig();
            requestConfig.setUseCache(false);
            requestConfig.setChunkedMode(0);
            requestConfig.setReadTimeout(this.timeoutMillis);
            requestConfig.setConnectTimeout(this.timeoutMillis);
            // Without pinning, no socket factory is set on the config, so the connection uses
            // whatever default HttpRequestBase applies.
            if (this.pinCertificates) {
                requestConfig.setSocketFactory(new GeoEngineClient.TlsSocketFactory());
            }

            // We post messages by 'http-post' in an asynchronous way
            new HttpRequestBase(new Observer() {
                // Receives the response map as data; a null map leaves msg.obj null, so the
                // handler must rely on arg1 and arg2 to tell what failed.
                @Override
                public void update(Observable o, Object data) {
                    HashMap response = (HashMap) data;
                    Message msg = Message.obtain();
                    // response received
                    msg.what = 100;
                    if (response != null) {
                        msg.obj = response;
                    }
                    msg.arg1 = getErrorCode();
                    msg.arg2 = getEngineError();
                    // With no handler the completion message is not delivered anywhere; only a
                    // critical log entry records it.
                    if (getHandler() != null) {
                        getHandler().sendMessage(msg);
                    } else {
                        Logger2.critical("The 'update' handler is null");
                    }
                }
            }) {
                // Returns the parsed map only for a 200 reply that decodes and parses; every other
                // path sets an error code and returns null.
                @Override
                public Object parseResponse(HttpURLConnection httpConn, ResponseHandler notifyHandler) {
                    HashMap<String, String> responseMap = null;

                    if (httpConn != null) {
                        try {
                            // getResponseCode performs the exchange and can throw, so handshake
                            // and timeout failures arrive in the catch below.
                            setHttpStatus(httpConn.getResponseCode());

                            if (getHttpStatus() != 200) {

                                setErrorCode(Error.SERVER_COMMUNICATION.getCode());
                                // A 404 also marks the engine URL as invalid; other non-200 codes
                                // set only the communication error, and responseMap stays null.
                                if (getHttpStatus() == 404) {
                                    setEngineError(EngineError.INVALID_URL.getCode());
                                }

                                Logger2.info("Unexpected HttpStatus code: response_code={0}, response_message={1}",
                                        getHttpStatus(),
                                        httpConn.getResponseMessage());

                            } else {

                                InputStream response = httpConn.getInputStream();
                                String responseMessage = DeviceInfo.readStream(response);

                                if (decryptor != null) {

                                    try {
                                        // The encrypted body must be one unwrapped Base64 string;
                                        // if decoding or decryption fails the method returns null
                                        // at once, and the outer finally still disconnects.
                                        byte[] decoded = Base64.decode(responseMessage, Base64.NO_WRAP);
                                        decoded = decryptor.decrypt(decoded);
                                        // The decrypted bytes are turned into text with the
                                        // platform default charset, as is the reverse getBytes
                                        // below.
                                        responseMessage = new String(decoded);
                                    } catch (Exception e) {
                                        setErrorCode(Error.UNEXPECTED.getCode());
                                        Logger2.logException(e, "An exception occurred while decrypting response. Error: {0}. Details: {1}", getErrorCode(), e.getMessage());
                                        return null;
                                    }

                                    InputStream responseXmlStream = new ByteArrayInputStream(responseMessage.getBytes());
                                    responseMap = RequestXmlBuilder.parseServerResponse(responseXmlStream);

                                } else {
                                    responseMap = RequestXmlBuilder.parseServerResponse(new ByteArrayInputStream(responseMessage.getBytes()));
                                }

                                // A reply without error_code makes parseInt throw
                                // NumberFormatException, which the outer catch reports as a
                                // communication error with a null map.
                                int errorCode = Integer.parseInt(responseMap.get("error_code"));
                                // Every successful reply is labelled send_data unless the check
                                // below relabels it.
                                responseMap.put("request_type", "send_data");

                                // Example: error_code "1" with error_message "no_client" turns
                                // request_type into new_keys; code 1 with any other message, or
                                // any other code, keeps send_data.
                                if (errorCode == 1 && "no_client".equals(responseMap.get("error_message"))) {
                                    Logger2.warning("The GetKeysRequest is not supported. It is an old flow.");
                                    responseMap.put("request_type", "new_keys"); // set the correct request type
                                }

                            }

                        } catch (Exception e) {

                            // Any exception counts as a communication error; only
                            // SSLHandshakeException and SocketTimeoutException also set a specific
                            // engineError, and other exceptions leave it unchanged.
                            setErrorCode(Error.SERVER_COMMUNICATION.getCode());

                            if(e instanceof SSLHandshakeException) {
                                setEngineError(EngineError.INVALID_CERT.getCode());
                            } else if (e instanceof SocketTimeoutException) {
                                setEngineError(EngineError.SERVER_NOT_RESPONDING.getCode());
                            }

                            Logger2.logException(e, "An exception occurred while getting response. Details: {0}", e.getMessage());
                            responseMap = null;

                        } finally {

                            // This runs on every path through the try, including the early return
                            // after a decryption failure.
                            try {
                                httpConn.disconnect();
                            } catch (Exception e1) {
                                // Ignore it
                                e1.printStackTrace();
                            }

                        }

                    } else {

                        // A null connection means it could not be created, so no status or body
                        // exists to read.
                        setErrorCode(Error.SERVER_COMMUNICATION.getCode());
                        setEngineError(EngineError.CANNOT_ESTABLISH_CONNECTION.getCode());
                        Logger2.exception("An exception occurred while creating HttpUrlConnection.");

                    }

                    return responseMap;
                }

            }.executeAsync(engineUrl, headers, requestXml, "POST", requestConfig, null);
        } catch (Exception e) {
            // Catches failures while building the config, such as exceptions from the
            // TlsSocketFactory constructor, or while starting the request; this path records the
            // error but sends no handler message itself.
            errorCode = Error.SERVER_COMMUNICATION.getCode();
            Logger2.logException(e, "An exception occurred while sending a request to GeoEngine. Details: {0}", e.getMessage());
        }
    }

    /**
     * Send request delayed
     *
     * @param requestXml    data to send
     * @param verifyCert    perform certificate pinning
     * @param roundTripTime delay before send request
     */
    public void sendRequestDelayed(final String requestXml, final boolean verifyCert, int roundTripTime) {
        // Each call creates a fresh Timer and replaces the field; the task calls sendRequest on
        // the Timer's thread after roundTripTime milliseconds, and a negative delay makes schedule
        // throw IllegalArgumentException.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendRequest(requestXml, verifyCert);
            }
        }, roundTripTime);
    }

    public static List getTrustedCerts() {
        return trustedCerts;
    }

    /**
     * An instance method that writes the static list, so the pins apply to every client; the field
     * holds the caller's list reference.
     */
    public void setTrustedCerts(List<X509Certificate> trustedCertificates) {

        trustedCerts = trustedCertificates;

    }

    /**
     * The handler receives every completion message; crypter may be null so that replies are read
     * as plain XML.
     */
    public GeoEngineClient(Handler handler, ApiCrypter crypter) {
        this.streamReader = new DeviceInfo();
        this.decryptor = crypter;
        this.setHandler(handler);
    }

    /**
     * Creates TLS client sockets whose handshake accepts a server only when its chain links to one
     * of the certificates in trustedCerts.
     */
    public static class TlsSocketFactory extends HttpRequestBase.BaseSocketFactory {

        /**
         * Built when the factory is created; getInstance can throw NoSuchAlgorithmException, which
         * is why the constructor declares it.
         */
        private final SSLContext sslContext = SSLContext.getInstance("TLS");

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }

        /**
         * Every overload creates the socket from the context's factory and passes it to
         * prepareSocket, so all paths complete the handshake before returning.
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return prepareSocket((SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return prepareSocket((SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return prepareSocket((SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
            return prepareSocket((SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return prepareSocket((SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
        }

        /**
         * Initializes the context with no key managers, a single custom trust manager and a null
         * SecureRandom, which lets the provider choose its default.
         */
        public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {

                // Carries the message for the final CertificateException; each failing check
                // overwrites it, so the last failure wins.
                private String failureReason;

                @SuppressLint("TrustAllX509TrustManager")
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                // Returns true when clientCert equals serverCert or is signed with serverCert's
                // public key, and is also within its validity period; after a signature failure it
                // logs the subject, issuer, serial and algorithm of both certificates.
                private boolean verifyCertificate(X509Certificate clientCert, X509Certificate serverCert) {

                    failureReason = "";

                    // Unless it is the trusted certificate itself, the chain certificate
                    // must be signed with the trusted certificate's public key.
                    if (!clientCert.equals(serverCert)) {
                        try {
                            clientCert.verify(serverCert.getPublicKey());
                        }
                        catch (Exception e) {
                            failureReason = "Certificate not trusted. Invalid public key";
                            Logger2.logException(e,
                                    "An exception occurred while verifying a SSL-Connection. Invalid public key: {0}",
                                    new String(Base64.encode(serverCert.getPublicKey().getEncoded(), 0)));
                            Logger2.exception("--- Certificate for: {0}", serverCert.getSubjectDN().toString());
                            Logger2.exception("--- Certificate issued by: {0}", serverCert.getIssuerDN().toString());
                            Logger2.exception("--- Certificate SN#: {0}", serverCert.getSerialNumber().toString());
                            Logger2.exception("--- Certificate algorithm: {0}", serverCert.getSigAlgName());

                            Logger2.exception("--- Chain certificate public key: {0}",
                                    new String(Base64.encode(clientCert.getPublicKey().getEncoded(), 0)));
                            Logger2.exception("--- Chain Certificate subject: {0}", clientCert.getSubjectDN().toString());
                            Logger2.exception("--- Chain Certificate issued by: {0}", clientCert.getIssuerDN().toString());
                            Logger2.exception("--- Chain Certificate SN#: {0}", clientCert.getSerialNumber().toString());
                            Logger2.exception("--- Chain Certificate algorithm: {0}", clientCert.getSigAlgName());
                            return false;
                        }
                    }

                    // Then check the certificate's validity period.
                    try {
                        clientCert.checkValidity();
                        return true;
                    }
                    catch (Exception e) {
                        failureReason = "Certificate not trusted. It has expired";
                        Logger2.logException(e, "Certificate not trusted. Details: {0}", e.getMessage());
                        return false;
                    }

                }

                // Requires every certificate from chain[0] up to, but not including, chain[index]
                // to be valid and signed by the next one; since i < index < chain.length, chain[i
                // + 1] stays in bounds, and index 0 checks nothing and returns true.
                private boolean isLinkedToLeaf(X509Certificate[] chain, int index) {
                    for (int i = 0; i < index; i++) {
                        try {
                            chain[i].checkValidity();
                            chain[i].verify(chain[i + 1].getPublicKey());
                        }
                        catch (Exception e) {
                            failureReason = "Certificate not trusted. Broken certificate chain";
                            Logger2.logException(e, "Certificate chain not trusted. Details: {0}", e.getMessage());
                            return false;
                        }
                    }
                    return true;
                }

                /**
                 * Check server certificates
                 */
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                    // Reset per handshake so a reason left over from an earlier connection cannot
                    // appear in this one's exception.
                    failureReason = "";

                    // Missing inputs are rejected with IllegalArgumentException rather than
                    // CertificateException.
                    if (chain == null || chain.length == 0) {
                        throw new IllegalArgumentException("null or zero-length certificate chain");
                    }

                    if (authType == null || authType.length() == 0) {
                        throw new IllegalArgumentException("null or zero-length authentication type");
                    }

                    // A null trusted list makes the loop below throw NullPointerException; an
                    // empty one leaves this false, so a CertificateException with an empty message
                    // follows.
                    boolean trusted = false;

                    // Loop on all TRUSTED certs (server)
                    for (X509Certificate serverCert : (List<X509Certificate>) GeoEngineClient.getTrustedCerts()) {

                        // Verify each chain certificate against the trusted one, and make sure
                        // it is linked to the server's leaf certificate by the chain signatures
                        for (int i = 0; i < chain.length; i++) {
                            // Example: for a chain [leaf, intermediate, root] and a pinned
                            // certificate P that signed the intermediate, i=0 fails because the
                            // leaf is not signed by P; at i=1 verifyCertificate passes and
                            // isLinkedToLeaf(chain, 1) checks that the leaf is valid and signed by
                            // the intermediate, so trusted becomes true. The && runs the link
                            // check only after verifyCertificate succeeds.
                            trusted = verifyCertificate(chain[i], serverCert) && isLinkedToLeaf(chain, i);
                            if (trusted) {
                                break;
                            }
                        }
                        // Stops at the first pinned certificate that matches; later ones are not
                        // examined.
                        if (trusted) {
                            break;
                        }
                    }

                    if (!trusted) {
                        // The message comes from the last check that failed, for the last pinned
                        // certificate tried.
                        throw new CertificateException(failureReason);
                    }

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }}, null);
        }

        /**
         * Puts the socket in client mode and starts the handshake at once, so checkServerTrusted
         * runs before the caller gets the socket and a rejected chain fails socket creation.
         */
        private SSLSocket prepareSocket(SSLSocket socket) throws IOException {
            socket.setUseClientMode(true);
            // Enables every protocol the socket supports, not only its defaults.
            socket.setEnabledProtocols(socket.getSupportedProtocols());
            socket.startHandshake();
            return socket;
        }
    }

    private Handler getHandler() {
        return responseHandler;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Package-private so the anonymous request subclass can record failures; it returns the value
     * just stored.
     */
    int setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this.errorCode;
    }

    public int getEngineError() {
        return engineError;
    }

    /**
     * Written only on specific failures, such as a 404, a handshake error, a timeout or a missing
     * connection.
     */
    int setEngineError(int engineError) {
        this.engineError = engineError;
        return this.engineError;
    }

    DeviceInfo getStreamReader() {
        return streamReader;
    }

    int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Called with each connection's response code before that code is checked, so httpStatus
     * always holds the last status read.
     */
    int setHttpStatus(int status) {
        this.httpStatus = status;
        return this.httpStatus;
    }

}
