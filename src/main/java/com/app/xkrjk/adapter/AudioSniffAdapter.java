/*
 * Binds sniffed audio entries, each a map of string values, into rows. Each row shows a file name
 * guessed from a URL and a human-readable size. Map keys and replacement text come from
 * stringDecrypt.
 */
package com.app.xkrjk.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import utils.ViewUtils;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemData) {
        // Returning the position gives each row its own view type, yet onCreateView returns the
        // same binding class for all of them.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemAudioSniffBinding binding = (ItemAudioSniffBinding) viewBinding;
        // With null content disposition and MIME type, the name is derived from the URL text
        // alone.
        binding.name.setText(URLUtil.guessFileName(String.valueOf(itemData.get(stringDecrypt("",90))), null, null));
        // The size text has a decoded substring replaced, is parsed as a double and rounded to a
        // long. Non-numeric text throws NumberFormatException out of this method.
        binding.content.setText(ViewUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(itemData.get(stringDecrypt("",90))).replace(stringDecrypt("",90), stringDecrypt("",90))))));

    }

    /**
     * This uses the same pairwise decoding as AppListAdapter, but the first byte is XORed with 64
     * and later bytes with (124 ^ b). For b = 90 that key is 0x26, so bytes 0x10, 0x20 become
     * 0x50, then 0x56.
     */
    public static String stringDecrypt(String text,int b) {
        try {
            byte[] buffer = new byte[text.length() / 2];
            char[] charArray1 = text.toCharArray();
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (("".indexOf(charArray1[i * 2]) << 4) | ("".indexOf(charArray1[(i * 2) + 1])));
            }
            byte[] bytes2 = new byte[buffer.length];
            bytes2[0] = (byte) (buffer[0] ^ 64);
            for (int i = 1; i < buffer.length; i++) {
                bytes2[i] = (byte) (buffer[i] ^ bytes2[i - 1] ^ (124 ^ b));
            }
            return new String(bytes2,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
