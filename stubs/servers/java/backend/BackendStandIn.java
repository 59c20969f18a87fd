package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.AbstractList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's backend (not rebuilt; see README): a small HTTPS server on this machine
 * that answers the gaming-services, content and members paths the app requests from sample data
 * files under backend/ on the classpath (stubs/servers/data/backend). A path maps to
 * backend/&lt;path less /gamingservices/&gt;[/&lt;key query value&gt;].json; a missing file is a 404.
 *
 * The app builds every URL as https://{target}{ASC}.{PERFORMANT_DOMAIN}/..., so it is pointed here
 * by settings only: the PERFORMANT_DOMAIN preference set to {@link #DOMAIN}, and the JVM's
 * https.proxyHost/https.proxyPort (an HTTP CONNECT proxy that tunnels every host to this server)
 * and javax.net.ssl.trustStore (the stand-in's certificate, for *.stub.test and the environment
 * domains *.calbeza.com and *.calbeza.ca that the country-allowed check asks first), which
 * {@link #pointJvmHere()} sets.
 */
public final class BackendStandIn implements AutoCloseable {
    /** The domain the PERFORMANT_DOMAIN preference names to reach the stand-in. */
    public static final String DOMAIN = "stub.test";

    private static final String PASSWORD = "standin";
    private static final String DATA = "backend/";
    /**
     * The licence and client-key checks, which refuse whatever a request or a test's answer holds:
     * no licence or key was issued here. The key servers (the backend's and the solnovia API's
     * ping) answer 403, as they do for a key they do not know; the velvetec engine answers its own
     * error for the request's licence.
     */
    private static final Map<String, Answer> REFUSALS = Map.of(
            "uigeocheckapi/clientkey", new Answer(403, ""),
            "xpoint/ping", new Answer(403, ""),
            "engine/engine.php", new Answer(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<response><error_code>605</error_code><error_message>The license has expired</error_message></response>"));

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in tunnel");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final PushStandIn push;
    private final ShovelerStandIn shoveler;

    /** A reply set by a test in place of the data file for one path (and key). */
    public static final class Answer {
        final int status;
        final String body;

        public Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private BackendStandIn() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource(DATA + "standin-key.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        push = new PushStandIn(ssl, requests);
        shoveler = new ShovelerStandIn(ssl, requests);

        proxy = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptTunnels, "stand-in proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static BackendStandIn start() throws Exception {
        return new BackendStandIn();
    }

    /**
     * JVM settings that send the app's HTTPS requests to this stand-in and make its certificate
     * trusted. Call before the app builds its HTTP client.
     */
    public void pointJvmHere() throws IOException {
        File trustStore = File.createTempFile("standin-trust", ".p12");
        trustStore.deleteOnExit();
        try (InputStream in = resource(DATA + "standin-trust.p12")) {
            Files.copy(in, trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Replaces the data file for a path such as gam-client-content-svcv1/api/content/CoreContent. */
    public void answer(String path, int status, String body) {
        answers.put(path, new Answer(status, body));
    }

    /**
     * Sends a message on a push topic (e.g. "__udgm") to the app's push websocket, and holds it
     * for sockets that ask for their messages later.
     */
    public void push(String topic, String payload) {
        push.push(topic, payload);
    }

    /**
     * Publishes a message on a shoveler topic (e.g. "jackpotamounts_cad") to the app's shoveler
     * websocket, and keeps it as the topic's last for sockets that subscribe later.
     */
    public void publish(String topic, String payload) {
        shoveler.publish(topic, payload);
    }

    /**
     * The paths requested so far, in order (with the key, as they map to data files): a view that
     * only grows, whose sub-lists stay readable while further requests arrive.
     */
    public List<String> requests() {
        return new AbstractList<String>() {
            @Override
            public String get(int index) {
                return requests.get(index);
            }

            @Override
            public int size() {
                return requests.size();
            }
        };
    }

    /** The body of the last request for the path (as in {@link #requests()}), or null. */
    public String body(String path) {
        return bodies.get(path);
    }

    @Override
    public void close() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        try {
            push.close();
            shoveler.close();
        } catch (IOException ignored) {
        }
        tunnels.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String key = dataKey(exchange);
            requests.add(key);
            bodies.put(key, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Answer answer = REFUSALS.getOrDefault(key, answers.get(key));
            if (answer == null) {
                answer = fromData(key);
            }
            byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (key.equals("lp/default.aspx") && answer.status == 200) {
                // A login opens a session: its token, in the session cookie the app reads back.
                exchange.getResponseHeaders().add("Set-Cookie", "pstk=" + UUID.randomUUID().toString().replace("-", "") + "003; Path=/");
            }
            if (answer.status == 204 || body.length == 0) {
                exchange.sendResponseHeaders(answer.status, -1);
            } else {
                exchange.sendResponseHeaders(answer.status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    /** The request's path less the gaming-services root, with the content key appended. */
    static String dataKey(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        path = path.replaceFirst("^gamingservices/", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String parameter : query.split("&")) {
                if (parameter.startsWith("key=")) {
                    path += "/" + URLDecoder.decode(parameter.substring(4), StandardCharsets.UTF_8);
                }
            }
        }
        return path;
    }

    private static Answer fromData(String key) throws IOException {
        try (InputStream in = resource(DATA + key + ".json")) {
            if (in == null) {
                return new Answer(404, "");
            }
            return new Answer(200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static InputStream resource(String name) {
        return BackendStandIn.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * Answers each CONNECT with 200 and then pipes the bytes to and from the HTTPS server, or the
     * push server for the pushmessages host, or the shoveler server for the shoveler host.
     */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                tunnels.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            boolean toPush = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT pushmessages.");
            boolean toShoveler = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT shoveler.");
            try (Socket target = new Socket(InetAddress.getLoopbackAddress(),
                    toPush ? push.port() : toShoveler ? shoveler.port() : server.getAddress().getPort())) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                tunnels.execute(() -> pipe(target, client));
                pipe(client, target);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
