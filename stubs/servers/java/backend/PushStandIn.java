package backend;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the push-message server (not rebuilt; see README): the websocket the app opens at
 * wss://pushmessages.&lt;domain&gt;/zap, reached through {@link BackendStandIn}'s proxy (the socket
 * server and frames are {@link WebSocketStandIn}'s). It speaks the frames the app's push client
 * writes and reads: the handshake "#\u0003P\u0001[topic,]S_&lt;session token&gt;\u0000"
 * is answered "100\u0002&lt;connection id&gt;" (or "111" without a session token); subscriptions are
 * "\u0016\u0000&lt;topics&gt;\u0001"; the command "getMessage" answers the messages held for the
 * topic as an initial load (type 20); a message pushed while a socket is subscribed goes out at
 * once as a delta (type 21).
 */
final class PushStandIn extends WebSocketStandIn {
    private static final char INITIAL_LOAD = 20;
    private static final char DELTA = 21;

    private final List<String[]> held = new CopyOnWriteArrayList<>();

    PushStandIn(SSLContext ssl, List<String> received) throws IOException {
        super(ssl, received, "push", "zap-protocol-v1");
    }

    @Override
    void onMessage(Client client, String text) throws IOException {
        received.add("push " + text.replace('\u0000', ' ').replace('\u0001', ' ')
                .replace('\u0002', ' ').replace('\u0003', ' ').trim());
        if (text.startsWith("#")) {
            String token = text.substring(text.indexOf("S_") + 2).replace("\u0000", "");
            client.send(token.isEmpty() ? "111" : "100\u0002conn-" + clients.indexOf(client));
        } else if (text.startsWith("\u0016\u0000")) {
            client.topics.clear();
            client.topics.addAll(List.of(text.substring(2).replace("\u0001", "").split(",")));
        } else if (text.startsWith("\u0002\u0000command\u0001getMessage")) {
            for (String[] message : held) {
                if (client.topics.contains(message[0])) {
                    client.send(frame(INITIAL_LOAD, message[0], message[1]));
                }
            }
        } else if (text.startsWith("\u001d")) {
            client.send(8, new byte[]{0x03, (byte) 0xe8});
        }
    }

    /** Holds the message for the topic and sends it to each client subscribed to it now. */
    void push(String topic, String payload) {
        held.add(new String[]{topic, payload});
        sendToSubscribers(topic, frame(DELTA, topic, payload));
    }

    /** type, topic, headers, then the payload: "\u0015__udgm\u0002h\u0001GM={...};". */
    private static String frame(char type, String topic, String payload) {
        return type + topic + "\u0002h\u0001" + payload;
    }
}
