package backend;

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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * The part the websocket stand-ins share (see README): a TLS socket server on this machine,
 * reached through {@link BackendStandIn}'s proxy, that answers the websocket handshake and reads
 * and writes text frames; each subclass speaks its server's messages in {@link #onMessage}.
 */
abstract class WebSocketStandIn {
    private final ServerSocket server;
    private final String protocol;
    final List<Client> clients = new CopyOnWriteArrayList<>();
    final List<String> received;

    /** A client connection: its socket and the topics it subscribed to. */
    final class Client {
        private final Socket socket;
        final Set<String> topics = ConcurrentHashMap.newKeySet();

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
                        onMessage(this, new String(payload, StandardCharsets.UTF_8));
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
                    + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n"
                    + (protocol == null ? "" : "Sec-WebSocket-Protocol: " + protocol + "\r\n") + "\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            return true;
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

    /** Starts the server; protocol is the subprotocol the handshake answers with, or null. */
    WebSocketStandIn(SSLContext ssl, List<String> received, String name, String protocol) throws IOException {
        this.received = received;
        this.protocol = protocol;
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    Thread thread = new Thread(client::run, name + " stand-in");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException ignored) {
                }
            }
        }, name + " stand-in acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Answers one text message from the client. */
    abstract void onMessage(Client client, String text) throws IOException;

    /** Sends the text to each client subscribed to the topic now. */
    void sendToSubscribers(String topic, String text) {
        for (Client client : clients) {
            if (client.topics.contains(topic)) {
                try {
                    client.send(text);
                } catch (IOException ignored) {
                }
            }
        }
    }

    int port() {
        return server.getLocalPort();
    }

    void close() throws IOException {
        server.close();
    }
}
