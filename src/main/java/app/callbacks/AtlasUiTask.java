/*
 * Builds one row map for the atlas list from a picture link and two looked-up values, then appends
 * it through the shortVideoAdapter of the activity reached via the owner's owner.
 */
package app.callbacks;

import java.util.HashMap;

import com.app.browser.AtlasPostItemCallback;
import common.PathUtils;

// Adds one resolved picture to the atlas list.
public final class AtlasUiTask implements Runnable {
    public final AtlasPostItemCallback owner;
    public final String url;
    /**
     * Must hold at least two entries, which fill the second and third fields of the row.
     */
    public final String[] values;

    public AtlasUiTask(AtlasPostItemCallback owner, String url, String[] values) {
        this.owner = owner;
        this.url = url;
        this.values = values;
    }

    @Override
    public void run() {
        // A values array shorter than two throws before addData is reached, so the exception is
        // printed and this row is not added.
        try {
            HashMap<String, Object> item = new HashMap<>();
            // The stored link is a fixed prefix plus the url with a fixed piece removed, passed
            // through PathUtils.trim.
            item.put(AtlasPostItemCallback.decryptString(""), PathUtils.trim(AtlasPostItemCallback.decryptString("") + url.replace(AtlasPostItemCallback.decryptString(""), "")));
            item.put(AtlasPostItemCallback.decryptString(""), values[0]);
            item.put(AtlasPostItemCallback.decryptString(""), values[1]);
            owner.owner.activity.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
