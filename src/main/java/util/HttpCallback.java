/*
 * HttpRequest's result receiver; mode 0 asks for headers, others for the body.
 */
package util;

public abstract class HttpCallback {
    public final int mode;

    public HttpCallback(int mode) {
        this.mode = mode;
    }

    public abstract void onSuccess(int code, Object result);

    public abstract void onFailure();
}
