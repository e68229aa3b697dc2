package app.callbacks;

import com.app.browser.ShortVideoPostItemCallback;
import com.app.xkrjk.adapter.VideoSniffAdapter;
import com.app.xkrjk.databinding.ItemVideoSniffBinding;

import java.io.Serializable;
import java.util.HashMap;

import common.PathUtils;

// Runs the task chosen by index on the UI side.
public final class SniffRecordTask implements Runnable{
    public final Object owner;
    public final Serializable payload;
    public final Object items;
    public final int index;


    /**
     * For index 0, owner is a ShortVideoPostItemCallback, payload a String and items a String array of at
     * least two entries. Otherwise they are a VideoSniffAdapter, a HashMap and an
     * ItemVideoSniffBinding.
     */
    public SniffRecordTask(Object owner,
                                    Serializable payload,
                                    Object items,int index ) {
        this.index = index;
        this.owner = owner;
        this.payload = payload;
        this.items = items;
    }

    @Override
    public void run() {
        switch (index){
            case 0:{
                ShortVideoPostItemCallback callback= (ShortVideoPostItemCallback) owner;
                String uu= (String)payload;
                String[] str= (String[]) items;

                try {
                    HashMap<String, Object> item = new HashMap<>();
                    // The stripped and prefixed text passes through PathUtils.trim before it
                    // is stored.
                    String normalized = PathUtils.trim(ShortVideoPostItemCallback.decryptString("3c170b0f") + uu.replace(ShortVideoPostItemCallback.decryptString("08"), ""));
                    item.put(ShortVideoPostItemCallback.decryptString("210c15"), normalized);
                    item.put(ShortVideoPostItemCallback.decryptString("2006021e"), str[0]);
                    item.put(ShortVideoPostItemCallback.decryptString("27111814"), str[1]);
                    // Any exception, including from a short array, is printed and the entry is not
                    // added.
                    callback.owner.shortVideoAdapter.addData(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:{
                 VideoSniffAdapter videoSniffAdapter= (VideoSniffAdapter) owner;

                 HashMap item = (HashMap) payload;
                 ItemVideoSniffBinding itemVideoSniffBinding=  (ItemVideoSniffBinding) items;
                 VideoSniffAdapter.loadThumbnailAsync(videoSniffAdapter, item, itemVideoSniffBinding);
            }

        }
    }
}
