/*
 * Loads one image per list entry into an ItemMusicSonglistBinding row. The base adapter takes the
 * binding class from onCreateView and calls onBindView with each entry's map. The image source is
 * read from the map under a key decoded by stringDecrypt, and Glide fetches it with a cross-fade.
 */
package com.app.xkrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemMusicSonglistBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class InformListAdapter extends BaseAdapter<HashMap<String,Object>> {
    public InformListAdapter(ArrayList<HashMap<String, Object>> arr) {
        super(arr);
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicSonglistBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> item) {
        // A single view type, 0, serves all rows, since only one layout exists.
        return 0;
    }
    @Override
    public void onBindView(ViewBinding binding, HashMap<String,Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> arrayList) {
        ItemMusicSonglistBinding itemBinding = (ItemMusicSonglistBinding) binding;
        {
            // Without an override, Glide fits the request to the image view; IMMEDIATE priority
            // moves it ahead of lower-priority loads in Glide's queue.
            Glide.with(context).load(String.valueOf(item.get(stringDecrypt("",35)))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(itemBinding.image);

        };
    }




    // Decodes the hex text and undoes the chained XOR.
    public static String stringDecrypt(String ciphertext,int salt) {
        try {
            final int l = ciphertext.length() /2;
            final char[] cipherBytesHex = ciphertext.toCharArray();
            final byte[] cipherBytes = new byte[l];
            for(int j=0;j<l;j++) {
                final int k =j*2;
                cipherBytes[j] = (byte)(("".indexOf(cipherBytesHex[k]) << 4) | "".indexOf(cipherBytesHex[k+1]));
            }
            // The constant 7 flips only the low three bits, so salt 35 (0x23) gives a mask of
            // 0x24.
            final byte msk = (byte)(salt ^ 7);
            // 0x39 unmasks only the first byte; later bytes depend on it through the chain.
            byte m = (byte)(cipherBytes[0] ^ 0x39);
            cipherBytes[0] = m;
            for(int i=1;i<l;i++) {
                // Each decoded byte is the prior decoded byte XOR the current input XOR the mask.
                m = (byte)(m ^ cipherBytes[i] ^ msk);
                cipherBytes[i] = m;
            }
            // The byte array is turned into text with a charset named by string; an unknown name
            // is caught below.
            return new String(cipherBytes,"");
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }


}
