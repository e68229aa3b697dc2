/*
 * Shows a header whose title and subtitle come from FirstActivity.config, and a list built from
 * FirstActivity.inform, both static data read when the views are set up. Tapping a list item opens
 * BrowserActivity with two values copied from that item's map. Tapping the icon card opens a
 * chooser for an intent built from decoded strings and a config value. Every key and intent string
 * comes from stringDecrypt with key 38.
 */
package com.app.xkrjk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.app.browser.BrowserActivity;
import com.app.browser.FirstActivity;
import com.app.xkrjk.adapter.InformListAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentThreeBinding;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {

    public AgentWeb mAgentWeb;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void lazyLoad() {
        // Any exception while building the list is logged and leaves the view without this
        // adapter.
        try{
            // Animates the layout change caused by attaching the adapter.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new androidx.transition.AutoTransition());
            InformListAdapter informListAdapter = new InformListAdapter(FirstActivity.inform);
            // Forwards to the static onItemClick, which needs this fragment to start the activity.
            informListAdapter.setOnItemClickListener((view, position, map) -> onItemClick(this, view, map, position));
            binding.rv.setAdapter(informListAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The same decoding as StickerFragment.stringDecrypt, with its own constants: 0x7a for the
     * first byte and key ^ 0x74 for the rest, e.g. 38 ^ 0x74 = 0x52.
     */
    public static String stringDecrypt(String stringEncrypt, int key)
    {
        try
        {
            byte byteKey = (byte) (key ^ 0x74);
            int singLen = 2;
            char signs[] = stringEncrypt.toCharArray();
            int singsLen = signs.length;
            byte bytes[] = new byte[singsLen / singLen];
            for (int i = 0; i < bytes.length; i++) {
                int index = i * singLen;
                bytes[i] =  (byte) (("".indexOf(signs[index]) << 4) | "".indexOf(signs[index + 1]));
            }
            byte newByte = (byte) (bytes[0] ^ 0x7a);
            bytes[0] = newByte;
            for (int i = 1; i < bytes.length; i++) {
                newByte = (byte)(newByte ^ bytes[i] ^ byteKey);
                bytes[i] = newByte;
            }
            return new String(bytes, "");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        // String.valueOf shows a missing config key as the text "null" rather than failing.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",38))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",38))));
        utils.ViewUtils.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
        utils.ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24,24);

        binding.iconCard.setOnClickListener(view -> onIconClick(this, view));
}
    /**
     * Static and takes the fragment explicitly; map values pass through String.valueOf, so missing
     * entries become "null" in the extras.
     */
    public static void onItemClick(ThreeFragment context,View view, HashMap map , int position){
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra(stringDecrypt("",38), String.valueOf(map.get(stringDecrypt("",38))));
        intent.putExtra(stringDecrypt("",38), String.valueOf(map.get(stringDecrypt("",38))));
        context.startActivity(intent);
    }
    /**
     * Builds an implicit intent from a decoded action, extra and type, and wraps it in a chooser
     * so the user picks the receiving app.
     */
    public static void onIconClick(ThreeFragment context,final View view) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("",38));
        intent.putExtra(stringDecrypt("",38), String.valueOf(FirstActivity.config.get(stringDecrypt("",38))));
        intent.setType(stringDecrypt("",38));
        context.startActivity(Intent.createChooser(intent, stringDecrypt("",38)));
    }
}
