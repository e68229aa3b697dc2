package app.callbacks;

import java.util.HashMap;

import com.app.browser.AtlasCallback;
import common.PathUtils;

// Adds one resolved picture to the atlas list.
public final class AtlasUiTask implements Runnable {
    public final AtlasCallback owner;
    public final String url;
    public final String[] values;

    public AtlasUiTask(AtlasCallback owner, String url, String[] values) {
        this.owner = owner;
        this.url = url;
        this.values = values;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> item = new HashMap<>();
            item.put(AtlasCallback.decryptString(""), PathUtils.trim(AtlasCallback.decryptString("") + url.replace(AtlasCallback.decryptString(""), "")));
            item.put(AtlasCallback.decryptString(""), values[0]);
            item.put(AtlasCallback.decryptString(""), values[1]);
            owner.owner.this$0.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
