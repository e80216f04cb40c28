// Stand-in for Fast Android Networking: a GET request sent with OkHttp and parsed with Gson, written for this project's callers.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One GET request. It runs on OkHttp's own threads; the body is parsed there too, and the
 * listener is called on the main thread.
 *
 * Errors reach the listener as an ANError:
 * - a connection failure: its cause is an exception whose cause is OkHttp's IOException;
 * - an HTTP status outside 2xx: no cause, the status and body are in the message;
 * - a body that does not parse: no cause, the parse error is in the message.
 */
public class ANRequest {

    // One client for every request. No proxy is set on it, so the default ProxySelector (and
    // with it http.proxyHost / http.proxyPort) decides the route.
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        enqueue(new ResponseHandler<T>() {
            @Override
            T parse(String body) {
                return gson.fromJson(body, objectClass);
            }

            @Override
            void deliver(T result) {
                listener.onResponse(result);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public <T> void getAsObjectList(final Class<T> objectClass, final ParsedRequestListener<List<T>> listener) {
        enqueue(new ResponseHandler<List<T>>() {
            @Override
            List<T> parse(String body) {
                return gson.fromJson(body, TypeToken.getParameterized(List.class, objectClass).getType());
            }

            @Override
            void deliver(List<T> result) {
                listener.onResponse(result);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new ResponseHandler<JSONObject>() {
            @Override
            JSONObject parse(String body) throws JSONException {
                return new JSONObject(body);
            }

            @Override
            void deliver(JSONObject result) {
                listener.onResponse(result);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    private <R> void enqueue(final ResponseHandler<R> handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, connectionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    postError(handler, connectionError(e));
                    return;
                }
                if (!response.isSuccessful()) {
                    // Status and body go into the message only; the library's ANError keeps them
                    // apart, with getErrorCode and getErrorBody.
                    postError(handler, new ANError("HTTP " + response.code() + ": " + body));
                    return;
                }
                final R result;
                try {
                    result = handler.parse(body);
                } catch (JsonParseException | JSONException e) {
                    // No cause here: Gson wraps malformed JSON around an IOException, which the
                    // callers would take for a connection failure.
                    postError(handler, new ANError("Parse error: " + e));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.deliver(result);
                    }
                });
            }
        });
    }

    private static ANError connectionError(IOException e) {
        // The callers look for the IOException two levels down: getCause().getCause().
        return new ANError("Connection error", new Exception(e));
    }

    private static <R> void postError(final ResponseHandler<R> handler, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.fail(error);
            }
        });
    }

    /**
     * Parses the body on the network thread; deliver and fail run on the main thread.
     */
    private abstract static class ResponseHandler<R> {

        abstract R parse(String body) throws JSONException;

        abstract void deliver(R result);

        abstract void fail(ANError error);
    }

    public static class GetRequestBuilder {

        private final Request.Builder requestBuilder;

        GetRequestBuilder(String url) {
            requestBuilder = new Request.Builder().url(url);
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            requestBuilder.addHeader(name, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(requestBuilder.get().build());
        }
    }
}
