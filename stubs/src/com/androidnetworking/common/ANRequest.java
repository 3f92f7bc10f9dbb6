// Stand-in for Fast Android Networking's ANRequest (see com/androidnetworking/AndroidNetworking.java):
// an OkHttp GET whose reply is read as a JSON object, the outcome posted to the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        priority = builder.priority;
    }

    /**
     * Each failure's detail is a readable message with its cause, unlike the library, where the
     * detail is a fixed tag such as connectionError or responseFromServerError and an HTTP error's
     * code and body are kept apart from it.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "Connection error: " + e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        fail(listener, "Server error: HTTP " + response.code() + " " + text, null);
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    MAIN.post(() -> listener.onResponse(json));
                } catch (IOException e) {
                    fail(listener, "Connection error: " + e.getMessage(), e);
                } catch (JSONException e) {
                    fail(listener, "Reply is not a JSON object: " + e.getMessage(), e);
                }
            }
        });
    }

    private static void fail(JSONObjectRequestListener listener, String detail, Exception cause) {
        ANError error = new ANError(detail, cause);
        MAIN.post(() -> listener.onError(error));
    }

    public static class GetRequestBuilder {

        private final String url;
        private Priority priority = Priority.HIGH;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
