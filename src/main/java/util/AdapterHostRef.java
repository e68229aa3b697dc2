package util;

public abstract class AdapterHostRef {
    public final int mode;

    public AdapterHostRef(int mode) {
        this.mode = mode;
    }

    public abstract void onSuccess(int code, Object result);

    public abstract void onFailure();
}
