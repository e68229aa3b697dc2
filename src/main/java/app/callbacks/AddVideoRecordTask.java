/*
 * Builds a three-entry map from one URL and the first two values, then appends it to the short
 * video adapter reached through owner.owner.activity; any exception is printed, not thrown.
 */
package app.callbacks;

import java.util.HashMap;

import com.app.browser.AtlasGetItemCallback;
import common.PathUtils;

// Adds one sniffed video entry to the short video list.
public final class AddVideoRecordTask implements Runnable {
    public final AtlasGetItemCallback owner;
    public final String url;
    public final String[] values;
    public AddVideoRecordTask(AtlasGetItemCallback owner, String url, String[] values) { this.owner = owner; this.url = url; this.values = values; }
    @Override
    public void run() {
        try {
            HashMap<String, Object> item = new HashMap<>();
            // A fixed substring is removed from the URL and a fixed prefix is added, then
            // PathUtils.trim normalises the result.
            String normalized = PathUtils.trim(AtlasGetItemCallback.decryptString("064c5054") + url.replace(AtlasGetItemCallback.decryptString("32"), ""));
            item.put(AtlasGetItemCallback.decryptString("1b574e"), normalized);
            // values must hold at least two entries; otherwise the index error is caught and
            // nothing is added.
            item.put(AtlasGetItemCallback.decryptString("1a5d5945"), values[0]);
            item.put(AtlasGetItemCallback.decryptString("1d4a434f"), values[1]);
            owner.owner.activity.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
