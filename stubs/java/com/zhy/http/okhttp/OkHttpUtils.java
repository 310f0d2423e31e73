package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library (not served): a form POST over okhttp3 whose answer is
 * handed to the callback on the main thread. Proxy and trust come from the JVM's settings, as
 * okhttp3 takes them by default.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static class PostFormBuilder {
        private String url;
        private Headers headers = new Headers.Builder().build();
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder headers(Map<String, String> headers) {
            this.headers = Headers.of(headers);
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            // Each call appends a pair, so a repeated name is sent twice. The library keeps its
            // params in a map, so a repeated name keeps only the last value.
            form.add(name, value);
            return this;
        }

        /**
         * Gives the same builder back. The library returns a RequestCall, which can also take
         * per-call timeouts and be cancelled.
         */
        public PostFormBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            Request request = new Request.Builder().url(url).headers(headers).post(form.build()).build();
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, code " + response.code());
                        }
                        final String body = response.body().string();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
