/*
 * Binds app records, each a map from string keys to values, into app manager rows. Each row gets
 * name and size text, an optional version label, an icon loaded through Glide and a coloured
 * status tag. Every map key and every comparison text comes from stringDecrypt at bind time, so
 * each constant is decoded again on every onBindView call.
 */
package com.app.xkrjk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.browser.R;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemAppManagerBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import res.ResIds;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.request.RequestOptions;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AppListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppManagerBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemAppManagerBinding binding = (ItemAppManagerBinding) viewBinding;
        // The map value is turned into text and every occurrence of a decoded substring is
        // removed; a missing key shows as "null".
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("",98))).replace(stringDecrypt("",98),""));
        // The size value is cast rather than converted, so it must already be a CharSequence or
        // the bind throws ClassCastException.
        binding.size.setText((CharSequence) itemData.get(stringDecrypt("",98)));
        // The version label, and which of the two icon requests is used, depend on this value
        // differing from a decoded constant.
        if (!String.valueOf(itemData.get(stringDecrypt("",98))).equals(stringDecrypt("",98))) {
            binding.versionName.setText(String.valueOf(itemData.get(stringDecrypt("",98))));
            // A value containing the decoded marker is loaded as-is with a 300 ms cross-fade.
            // Otherwise a decoded prefix is prepended to another value, the image is cropped and
            // sized to 200x200, and the placeholder shows on error.
            if (String.valueOf(itemData.get(stringDecrypt("",98))).contains(stringDecrypt("",98))) {
                Glide.with(context).load(String.valueOf(itemData.get(stringDecrypt("",98)))).centerCrop().transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(binding.imgIcon);
            } else {
                Glide.with(context).load(stringDecrypt("",98) + itemData.get(stringDecrypt("",98)))
                        .apply(new RequestOptions().clone().centerCrop().error(ResIds.PLACEHOLDER).skipMemoryCache(false).override(200, 200)).into(binding.imgIcon);
            }
        } else {
            Glide.with(context).load(stringDecrypt("",98) + itemData.get(stringDecrypt("",98))).apply(new RequestOptions().clone().centerCrop().error(ResIds.PLACEHOLDER)
                    .skipMemoryCache(false).override(200, 200)).into(binding.imgIcon);
        }
        // This picks the status tag. In the first branch the icon is loaded again into the same
        // ImageView, so this request replaces the one started above.
        if (String.valueOf(itemData.get(stringDecrypt("",98))).equals(stringDecrypt("",98)) && !String.valueOf(itemData.get(stringDecrypt("",98))).contains(stringDecrypt("",98))) {
            Glide.with(context).load(String.valueOf(itemData.get(stringDecrypt("",98)))).apply(new RequestOptions().clone().centerCrop().error(ResIds.PLACEHOLDER)
                    .skipMemoryCache(false).override(200, 200)).into(binding.imgIcon);
            binding.st.setVisibility(View.VISIBLE);
            binding.st.setText(stringDecrypt("",98));
            binding.st.postInvalidate();
            binding.st.setBackgroundColor(ContextCompat.getColor(context, R.color.blue0));
        } else if (String.valueOf(itemData.get(stringDecrypt("",98))).contains(stringDecrypt("",98)) || String.valueOf(itemData.get(stringDecrypt("",98))).contains(stringDecrypt("",98))) {
            binding.st.setVisibility(View.VISIBLE);
            binding.st.setText(stringDecrypt("",98));
            binding.st.postInvalidate();
            binding.st.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
        } else {
            binding.st.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the text two characters at a time, and each character's index in a lookup string gives
     * four bits of one byte. The first byte is XORed with 3, and every later byte with the
     * previous output byte and (59 ^ b). For example, with b = 98 the key is 0x59, so bytes 0x10,
     * 0x20 become 0x13, then 0x20^0x13^0x59 = 0x6A. Any exception is printed and an empty string
     * is returned.
     */
    public static String stringDecrypt(String text,int b) {
        try {
            byte[] buffer = new byte[text.length() / 2];
            char[] charArray1 = text.toCharArray();
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (("".indexOf(charArray1[i * 2]) << 4) | ("".indexOf(charArray1[(i * 2) + 1])));
            }
            byte[] bytes2 = new byte[buffer.length];
            bytes2[0] = (byte) (buffer[0] ^ 3);
            for (int i = 1; i < buffer.length; i++) {
                bytes2[i] = (byte) (buffer[i] ^ bytes2[i - 1] ^ (59 ^ b));
            }
            return new String(bytes2,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
