package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shoveler feed server (not rebuilt; see README): the websocket the app opens at
 * wss://shoveler.&lt;domain&gt;/gam-shoveler-svcv1/ws, reached through {@link BackendStandIn}'s
 * proxy (the socket server and frames are {@link WebSocketStandIn}'s). It speaks the JSON
 * the app's shoveler client writes and reads: a subscription {"op":"sub","tp":topic} is answered
 * {"op":"sub","ms":"true","tp":topic}, then the last message published on the topic follows;
 * {"op":"unsub"} ends it; a message a test publishes goes out at once to each socket subscribed to
 * its topic as {"op":"pub","tp":topic,"ms":payload}.
 */
final class ShovelerStandIn extends WebSocketStandIn {

    private final Map<String, String> published = new ConcurrentHashMap<>();

    ShovelerStandIn(SSLContext ssl, List<String> received) throws IOException {
        super(ssl, received, "shoveler", null);
    }

    @Override
    void onMessage(Client client, String text) throws IOException {
        received.add("shoveler " + text);
        JsonObject command = JsonParser.parseString(text).getAsJsonObject();
        String operation = command.has("op") ? command.get("op").getAsString() : "";
        String topic = command.has("tp") ? command.get("tp").getAsString() : "";
        if (operation.equals("sub")) {
            client.topics.add(topic);
            client.send(message("sub", topic, "true"));
            if (published.containsKey(topic)) {
                client.send(message("pub", topic, published.get(topic)));
            }
        } else if (operation.equals("unsub")) {
            client.topics.remove(topic);
        }
    }

    /** Keeps the message as the topic's last and sends it to each client subscribed to the topic now. */
    void publish(String topic, String payload) {
        published.put(topic, payload);
        sendToSubscribers(topic, message("pub", topic, payload));
    }

    private static String message(String operation, String topic, String payload) {
        JsonObject message = new JsonObject();
        message.addProperty("op", operation);
        message.addProperty("tp", topic);
        message.addProperty("ms", payload);
        return message.toString();
    }
}
