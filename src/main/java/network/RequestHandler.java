package network;

import org.json.JSONObject;

/**
 * Runs the location library's requests: a GET, or a POST with a text or JSON body. The response
 * is parsed into the callback's type.
 */
public interface RequestHandler {
    <T> void executeRequest(String url, RequestCallback<T> completion, RequestErrorProvider errorProvider);

    <T> void executeRequest(String url, RequestCallback<T> completion, RequestErrorProvider errorProvider, String postBody);

    <T> void executeRequest(String url, RequestCallback<T> completion, RequestErrorProvider errorProvider, JSONObject postBody);
}
