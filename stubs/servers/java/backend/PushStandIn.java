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
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the push-message server (not rebuilt; see README): the websocket the app opens at
 * wss://pushmessages.&lt;domain&gt;/zap, reached through {@link BackendStandIn}'s proxy; a TLS
 * socket server speaking the websocket handshake and text frames. It speaks the frames the app's
 * push client writes and reads: the handshake "#\u0003P\u0001[topic,]S_&lt;session token&gt;\u0000"
 * is answered "100\u0002&lt;connection id&gt;" (or "111" without a session token); subscriptions are
 * "\u0016\u0000&lt;topics&gt;\u0001"; the command "getMessage" answers the messages held for the
 * topic as an initial load (type 20); a message pushed while a socket is subscribed goes out at
 * once as a delta (type 21).
 */
final class PushStandIn {
    private static final char INITIAL_LOAD = 20;
    private static final char DELTA = 21;

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<String[]> held = new CopyOnWriteArrayList<>();
    private final List<String> received;

    /** A client connection: its socket and what it subscribed to. */
    private final class Client {
        private final Socket socket;
        private String topics = "";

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
                    + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n"
                    + "Sec-WebSocket-Protocol: zap-protocol-v1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            return true;
        }

        private void onMessage(String text) throws IOException {
            received.add("push " + text.replace('\u0000', ' ').replace('\u0001', ' ')
                    .replace('\u0002', ' ').replace('\u0003', ' ').trim());
            if (text.startsWith("#")) {
                String token = text.substring(text.indexOf("S_") + 2).replace("\u0000", "");
                send(token.isEmpty() ? "111" : "100\u0002conn-" + clients.indexOf(this));
            } else if (text.startsWith("\u0016\u0000")) {
                topics = text.substring(2).replace("\u0001", "");
            } else if (text.startsWith("\u0002\u0000command\u0001getMessage")) {
                for (String[] message : held) {
                    if (subscribed(message[0])) {
                        send(frame(INITIAL_LOAD, message[0], message[1]));
                    }
                }
            } else if (text.startsWith("\u001d")) {
                send(8, new byte[]{0x03, (byte) 0xe8});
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

        boolean subscribed(String topic) {
            return List.of(topics.split(",")).contains(topic);
        }
    }

    PushStandIn(SSLContext ssl, List<String> received) throws IOException {
        this.received = received;
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client client = new Client(server.accept());
                    Thread thread = new Thread(client::run, "push stand-in");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException ignored) {
                }
            }
        }, "push stand-in acceptor");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Holds the message for the topic and sends it to each client subscribed to it now. */
    void push(String topic, String payload) {
        held.add(new String[]{topic, payload});
        for (Client client : clients) {
            if (client.subscribed(topic)) {
                try {
                    client.send(frame(DELTA, topic, payload));
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** type, topic, headers, then the payload: "\u0015__udgm\u0002h\u0001GM={...};". */
    private static String frame(char type, String topic, String payload) {
        return type + topic + "\u0002h\u0001" + payload;
    }

    void close() throws IOException {
        server.close();
    }
}
