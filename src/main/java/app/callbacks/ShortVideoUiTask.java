/*
 * Turns one resolved short-video link and its two looked-up values into a row map, then appends it
 * through the shortVideoAdapter of the activity reached via the owner callback's own owner. Only
 * index 0 does anything; any other index leaves the list unchanged.
 */
package app.callbacks;

import java.util.HashMap;

import com.app.browser.ShortVideoGetItemCallback;
import common.PathUtils;

// Runs on the UI thread the task chosen by index; index 0 adds one resolved link to the list.
public final class ShortVideoUiTask implements Runnable {
    public final ShortVideoGetItemCallback owner;
    public final String url;
    public final String[] values;
    public final int index;

    public ShortVideoUiTask(ShortVideoGetItemCallback owner, String url, String[] values, int index) {
        this.owner = owner;
        this.url = url;
        this.values = values;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                // If values has fewer than two entries or the owner chain holds a null, the
                // exception is thrown inside the try, printed, and this one row is skipped.
                try {
                    HashMap<String, Object> item = new HashMap<>();
                    // The link is a fixed prefix plus the url with a fixed piece removed, trimmed
                    // by PathUtils.
                    item.put(ShortVideoGetItemCallback.decryptString(""), PathUtils.trim(ShortVideoGetItemCallback.decryptString("") + url.replace(ShortVideoGetItemCallback.decryptString(""), "")));
                    item.put(ShortVideoGetItemCallback.decryptString(""), values[0]);
                    item.put(ShortVideoGetItemCallback.decryptString(""), values[1]);
                    owner.owner.activity.shortVideoAdapter.addData(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
