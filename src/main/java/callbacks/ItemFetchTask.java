package callbacks;

import com.app.browser.AtlasActivity$3;
import com.app.browser.AtlasCallback;

import common.PathUtils;
import http.HttpRequest;

// Asks for the size and type of one picture of the atlas answer (index 0), then adds its row.
public final class ItemFetchTask implements Runnable {
    public final int index;
    public final AtlasActivity$3 owner;
    public final String url;

    public ItemFetchTask(int index, AtlasActivity$3 owner, String url) {
        this.index = index;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                HttpRequest request = new HttpRequest();
                request.url = PathUtils.trim(AtlasActivity$3.decryptString("") + url.replace(AtlasActivity$3.decryptString(""), ""));
                request.build().enqueue(new AtlasCallback(owner, url));
                break;
        }
    }
}
