package callbacks;

import com.app.browser.AtlasPostCallback;
import com.app.browser.AtlasPostItemCallback;

import common.PathUtils;
import http.HttpRequest;

// Asks for the size and type of one picture of the atlas answer (index 0), then adds its row.
public final class ItemFetchTask implements Runnable {
    public final int index;
    public final AtlasPostCallback owner;
    public final String url;

    public ItemFetchTask(int index, AtlasPostCallback owner, String url) {
        this.index = index;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                HttpRequest request = new HttpRequest();
                request.url = PathUtils.trim(AtlasPostCallback.decryptString("") + url.replace(AtlasPostCallback.decryptString(""), ""));
                request.build().enqueue(new AtlasPostItemCallback(owner, url));
                break;
        }
    }
}
