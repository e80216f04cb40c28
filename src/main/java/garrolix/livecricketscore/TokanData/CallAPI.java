package garrolix.livecricketscore.TokanData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the app maker's own server. The calls block, so callers run them on a worker
 * thread; the callback answers on that same thread.
 */
public class CallAPI {

    public static final String BASE_URL = "http://apps.garrolix.example/api/";

    /**
     * Applies to connecting and to each read separately, so a stalled server ends in onFailure(-1,
     * ...) rather than blocking the worker thread.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * GETs BASE_URL + path. When withToken is true, token is sent as the Authorization header.
     * A 2xx answer goes to onSuccess with the body; any other status to onFailure with the status
     * message; a connection failure to onFailure with -1 and the exception's message.
     */
    public static void callGet(String token, String path, boolean withToken, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (withToken) {
                connection.setRequestProperty("Authorization", token);
            }
            // Sends the request. A refused or timed-out connection throws here and is reported as
            // -1.
            int statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                callBack.onSuccess(statusCode, readBody(connection));
            } else {
                callBack.onFailure(statusCode, connection.getResponseMessage());
            }
        } catch (IOException e) {
            // -1 never collides with an HTTP status. The exception's message can be null.
            callBack.onFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                // Runs after either callback, even one that throws.
                connection.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        // The body is always read as UTF-8, whatever charset the response declares. A 204 answer
        // gives "".
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        try {
            StringBuilder body = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                body.append(buffer, 0, count);
            }
            return body.toString();
        } finally {
            reader.close();
        }
    }

    public interface ResultCallBack {

        void onSuccess(int statusCode, String responseString);

        void onFailure(int statusCode, String cause);

        /**
         * Part of the callback contract; callGet has no way to cancel a request, so it never calls
         * this.
         */
        void onCancelled();
    }
}
