/*
 * Wraps one shared OkHttpClient: callers fill url, headers and params, then call
 * build().enqueue(callback). Every outcome reaches the callback on the main thread. The callback's
 * mode picks the result: 0 gives the Content-Length and Content-Type headers, any other value the
 * body as a string. PostRequest changes only how request() builds the call.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.HttpCallback;

public class HttpRequest {
    /**
     * One client for all requests, so connections and threads are shared across calls.
     */
    static final OkHttpClient client = new OkHttpClient();

    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * Returns this same object, so later field changes still apply.
     */
    public HttpRequest build() {
        return this;
    }

    Request.Builder request() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(query.build());
    }

    public void enqueue(HttpCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request.Builder request;
        try {
            request = request();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        } catch (RuntimeException e) {
            main.post(callback::onFailure);
            return;
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    // Non-2xx counts as failure, so onSuccess only ever sees codes 200 to 299.
                    if (!response.isSuccessful()) {
                        main.post(callback::onFailure);
                        return;
                    }
                    int code = response.code();
                    // Mode 0 never reads the body; try-with-resources closes the response in every
                    // case.
                    Object result = callback.mode == 0
                            ? new String[]{response.header("Content-Length", "0"), response.header("Content-Type", "")}
                            : response.body().string();
                    main.post(() -> callback.onSuccess(code, result));
                } catch (IOException e) {
                    main.post(callback::onFailure);
                }
            }
        });
    }
}
