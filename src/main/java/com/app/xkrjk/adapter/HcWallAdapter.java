/*
 * Shows images in a RecyclerView, one per map in the list, using ItemImageBinding rows. Each row
 * reads the value stored under a fixed key and passes it to Glide, which loads it center-cropped
 * at immediate priority with a 300 ms cross-fade.
 */
package com.app.xkrjk.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HcWallAdapter(ArrayList<HashMap<String, Object>> historyList) {
        super(historyList);
    }

    // Decodes a hex-encoded, xor-chained string.
    public static String stringDecrypt(String s, int s2) {
        // Uses the same chained hex-XOR scheme as DownAdapter's method but with different key and
        // first-byte constants, so strings are not interchangeable between the two.
        try {
            {
                byte[] bytes = new byte[s.length() / 2];
                char[] characters = s.toCharArray();
                for (int i = 0; i < bytes.length; i++)
                    bytes[i] = (byte) (("").indexOf(characters[2 * i]) << 4 | ("").indexOf(characters[2 * i + 1]));
                byte v1 = (byte) (s2 ^ 0x1b);
                bytes[0] = (byte) (bytes[0] ^ 0x34);
                for (int i = 1; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ v1);
                return new String(bytes, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one position's views for another.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageBinding binding = (ItemImageBinding) holder;

        RequestManager requestManager = Glide.with(context);
        // The value is passed to Glide as a plain Object, so any source type Glide accepts can be
        // stored under this key.
        Object url = item.get(stringDecrypt("", 30));
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);

        requestBuilder.centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
    }

}
