package callbacks;

import com.app.browser.ShortVideoActivity;
import com.app.browser.ShortVideoPostItemCallback;

import common.PathUtils;
import http.HttpRequest;

// Asks for the size and type of one link of the short-video POST answer (index 0), then adds its row.
public final class PostLinkInfoTask implements Runnable {
    public final int index;
    public final ShortVideoActivity activity;
    public final String url;

    public PostLinkInfoTask(int index, ShortVideoActivity activity, String url) {
        this.index = index;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                HttpRequest request = new HttpRequest();
                request.url = PathUtils.trim(ShortVideoPostItemCallback.decryptString("") + url.replace(ShortVideoPostItemCallback.decryptString(""), ""));
                request.build().enqueue(new ShortVideoPostItemCallback(activity, url));
                break;
        }
    }
}
