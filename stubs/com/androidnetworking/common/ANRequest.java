// Stand-in for the unavailable Fast Android Networking library: a JSON POST request over OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest<T extends ANRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String url;
    private final JSONObject body;

    public ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.body = builder.body;
    }

    /** POSTs the body on a background thread; the parsed answer or the error reaches the listener on the main thread. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ANRequestQueue.getExecutor().execute(() -> {
            try {
                JSONObject json = execute();
                main.post(() -> listener.onResponse(json));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                ANError error = new ANError(e);
                main.post(() -> listener.onError(error));
            }
        });
    }

    private JSONObject execute() throws IOException, JSONException {
        RequestBody requestBody = RequestBody.create(body == null ? "" : body.toString(), JSON);
        Request request = new Request.Builder().url(target(url)).post(requestBody).build();
        try (Response response = InternalNetworking.getClient().newCall(request).execute()) {
            // Any status of 400 or more fails here as a plain IOException, so the listener's
            // ANError holds only that cause, unlike the library's ANError, which exposes the error
            // code and body.
            if (response.code() >= 400) {
                throw new IOException("HTTP " + response.code() + " from " + request.url());
            }
            return new JSONObject(response.body().string());
        }
    }

    /** With the system property api.baseUrl set, replaces the URL's scheme://host[:port] by it and keeps the rest. */
    static String target(String url) {
        // The library reads no such property and requests the URL as built.
        String base = System.getProperty("api.baseUrl");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.get(url);
        String query = parsed.encodedQuery();
        return base.replaceAll("/+$", "") + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        private final String url;
        private JSONObject body;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addJSONObjectBody(JSONObject json) {
            this.body = json;
            return (T) this;
        }
    }
}
