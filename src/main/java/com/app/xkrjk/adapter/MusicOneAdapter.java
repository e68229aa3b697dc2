/*
 * Fills an ItemMusicOneBinding row with two text values taken from each list entry's map. The base
 * adapter obtains the binding class from onCreateView and calls onBindView per row. Both keys are
 * decoded by stringDecrypt during binding.
 */
package com.app.xkrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String,Object>> {
    public MusicOneAdapter(ArrayList<HashMap<String, Object>> arr) {
        super(arr);
    }






    @Override
    public int getItemViewType(int position, HashMap<String,Object> item) {
        // Each row's position is reported as its view type.
        return position;
    }
    @Override
    public void onBindView(ViewBinding binding, HashMap<String,Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> arrayList) {
        ItemMusicOneBinding itemBinding = (ItemMusicOneBinding) binding;
        {
            // String.valueOf never returns null, so an absent value shows as the text "null"
            // instead of clearing the view.
            itemBinding.song.setText(String.valueOf(item.get(stringDecrypt("",1))));
            itemBinding.singer.setText(String.valueOf(item.get(stringDecrypt("",1))));
        };
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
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
            // With salt 1 the mask is 1 ^ 0x41 = 0x40; the same 0x41 also unmasks the first byte
            // below.
            final byte msk = (byte)(salt ^ 0x41);
            byte m = (byte)(cipherBytes[0] ^ 0x41);
            cipherBytes[0] = m;
            // Trace with mask 0x40 and inputs 0x01, 0x02: the first byte gives 0x01 ^ 0x41 = 0x40,
            // the second gives 0x40 ^ 0x02 ^ 0x40 = 0x02.
            for(int i=1;i<l;i++) {
                m = (byte)(m ^ cipherBytes[i] ^ msk);
                cipherBytes[i] = m;
            }
            return new String(cipherBytes,"");
        }catch(Exception e){
            e.printStackTrace();
            // The fallback is an empty string, so a failed key decode leads to a map lookup under
            // that key.
            return "";
        }
    }


}
