package androidx.core.content.res;

import com.app.browser.ShortVideoGetCallback;
import com.app.browser.ShortVideoGetItemCallback;

import common.PathUtils;
import http.HttpRequest;

// Asks for the size and type of one link of the short-video GET answer (index 1), then adds its row.
public final class GetLinkInfoTask implements Runnable {
    public final int index;
    public final ShortVideoGetCallback owner;
    public final String url;

    public GetLinkInfoTask(int index, ShortVideoGetCallback owner, String url) {
        this.index = index;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 1:
                HttpRequest request = new HttpRequest();
                request.url = PathUtils.trim(ShortVideoGetItemCallback.decryptString("") + url.replace(ShortVideoGetItemCallback.decryptString(""), ""));
                request.build().enqueue(new ShortVideoGetItemCallback(owner, url));
                break;
        }
    }
}
