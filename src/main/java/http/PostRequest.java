/*
 * Sends params as a URL-encoded POST form instead of query parameters; headers, threading and
 * callbacks come unchanged from HttpRequest.enqueue.
 */
package http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostRequest extends HttpRequest {

    @Override
    Request.Builder request() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(HttpUrl.get(url)).post(form.build());
    }
}
