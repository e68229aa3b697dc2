package app.callbacks;

import java.util.HashMap;

import com.app.browser.AtlasCallback2;
import common.PathUtils;

// Adds one sniffed video entry to the short video list.
public final class AddVideoRecordTask implements Runnable {
    public final AtlasCallback2 owner;
    public final String url;
    public final String[] values;
    /**
     * values needs at least two entries, and url must be non-null because replace is called on it.
     */
    public AddVideoRecordTask(AtlasCallback2 owner, String url, String[] values) { this.owner = owner; this.url = url; this.values = values; }
    @Override
    public void run() {
        try {
            HashMap<String, Object> item = new HashMap<>();
            String normalized = PathUtils.trim(AtlasCallback2.decryptString("064c5054") + url.replace(AtlasCallback2.decryptString("32"), ""));
            item.put(AtlasCallback2.decryptString("1b574e"), normalized);
            item.put(AtlasCallback2.decryptString("1a5d5945"), values[0]);
            item.put(AtlasCallback2.decryptString("1d4a434f"), values[1]);
            // An exception before this call leaves the adapter unchanged. Every exception is
            // printed and swallowed.
            owner.owner.this$0.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
