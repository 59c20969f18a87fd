package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shoveler feed server (not rebuilt; see README): the websocket the app opens at
 * wss://shoveler.&lt;domain&gt;/gam-shoveler-svcv1/ws, reached through {@link BackendStandIn}'s
 * proxy; a TLS socket server speaking the websocket handshake and text frames. It speaks the JSON
 * the app's shoveler client writes and reads: a subscription {"op":"sub","tp":topic} is answered
 * {"op":"sub","ms":"true","tp":topic}, then the last message published on the topic follows;
 * {"op":"unsub"} ends it; a message a test publishes goes out at once to each socket subscribed to
 * its topic as {"op":"pub","tp":topic,"ms":payload}.
 */
final class ShovelerStandIn {

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, String> published = new ConcurrentHashMap<>();
    private final List<String> received;

    /** A client connection: its socket and the topics it subscribed to. */
    private final class Client {
        private final Socket socket;
        private final Set<String> topics = ConcurrentHashMap.newKeySet();

        Client(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (socket) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                if (!upgrade(in)) {
                    return;
                }
                clients.add(this);
                while (true) {
                    int opcode = in.readUnsignedByte() & 0x0f;
                    int length = in.readUnsignedByte() & 0x7f;
                    long size = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                    byte[] mask = new byte[4];
                    in.readFully(mask);
                    byte[] payload = new byte[(int) size];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 8) {
                        send(8, payload);
                        return;
                    } else if (opcode == 1) {
                        onMessage(new String(payload, StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException ignored) {
            } finally {
                clients.remove(this);
            }
        }

        /** Reads the HTTP upgrade request and answers 101 with the key's accept value. */
        private boolean upgrade(DataInputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return false;
                }
                head.write(b);
            }
            String key = "";
            for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\r\n")) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                    + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            return true;
        }

        private void onMessage(String text) throws IOException {
            received.add("shoveler " + text);
            JsonObject command = JsonParser.parseString(text).getAsJsonObject();
            String operation = command.has("op") ? command.get("op").getAsString() : "";
            String topic = command.has("tp") ? command.get("tp").getAsString() : "";
            if (operation.equals("sub")) {
                topics.add(topic);
                send(message("sub", topic, "true"));
                if (published.containsKey(topic)) {
                    send(message("pub", topic, published.get(topic)));
                }
            } else if (operation.equals("unsub")) {
                topics.remove(topic);
            }
        }

        void send(String text) throws IOException {
            send(1, text.getBytes(StandardCharsets.UTF_8));
        }

        /** One unmasked, final frame of the opcode. */
        synchronized void send(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    ShovelerStandIn(SSLContext ssl, List<String> received) throws IOException {
        this.received = received;
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    Thread thread = new Thread(client::run, "shoveler stand-in");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException ignored) {
                }
            }
        }, "shoveler stand-in acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Keeps the message as the topic's last and sends it to each client subscribed to the topic now. */
    void publish(String topic, String payload) {
        published.put(topic, payload);
        for (Client client : clients) {
            if (client.topics.contains(topic)) {
                try {
                    client.send(message("pub", topic, payload));
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String message(String operation, String topic, String payload) {
        JsonObject message = new JsonObject();
        message.addProperty("op", operation);
        message.addProperty("tp", topic);
        message.addProperty("ms", payload);
        return message.toString();
    }

    void close() throws IOException {
        server.close();
    }
}
