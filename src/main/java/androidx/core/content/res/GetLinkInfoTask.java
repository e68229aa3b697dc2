package androidx.core.content.res;

import com.app.browser.ShortVideoActivity$1;
import com.app.browser.ShortVideoCallback;

import common.PathUtils;
import http.HttpRequest;

// Asks for the size and type of one link of the short-video GET answer (index 1), then adds its row.
public final class GetLinkInfoTask implements Runnable {
    public final int index;
    public final ShortVideoActivity$1 owner;
    public final String url;

    public GetLinkInfoTask(int index, ShortVideoActivity$1 owner, String url) {
        this.index = index;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 1:
                HttpRequest request = new HttpRequest();
                request.url = PathUtils.trim(ShortVideoCallback.decryptString("") + url.replace(ShortVideoCallback.decryptString(""), ""));
                request.build().enqueue(new ShortVideoCallback(owner, url));
                break;
        }
    }
}
