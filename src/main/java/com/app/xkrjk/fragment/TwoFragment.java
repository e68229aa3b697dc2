/*
 * Builds a tabbed pager with one AppListFragment per entry in FirstActivity.lanzou, a header from
 * FirstActivity.config, and cards that open the download and search screens. A background thread
 * converts each entry's list and fills mFragments and titles in step. It then posts setupViewPager
 * to the UI thread, so the pager and tab mediator are created only after both lists are complete.
 * configureTab reads titles by tab position, so the two lists must stay index-aligned.
 */
package com.app.xkrjk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.browser.DownActivity;
import com.app.browser.FirstActivity;
import com.app.browser.SearchAppActivity;
import com.app.xkrjk.adapter.ViewPager2Adapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentTwoBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    /**
     * Filled on the background thread before setupViewPager runs; entry i here matches entry i of
     * titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;
    /**
     * Static callback for the tab mediator; position indexes titles, so the list must be complete
     * before attach.
     */
    public static void configureTab(TwoFragment context,TabLayout.Tab tab, int position){
        tab.setText(context.titles.get(position));
    }
    public static void onSearchClick(TwoFragment context, View view) {
        context.startActivity(new Intent(context.context, SearchAppActivity.class));
    }

    /**
     * Empty: all loading happens in onInitView.
     */
    @Override
    public void lazyLoad() {
    }
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity activity) {
        // String.valueOf shows a missing config key as the text "null".
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",95))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",95))));
        utils.ViewUtils.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
        utils.ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24,24);
        // A single-thread executor runs the loop once, off the UI thread; the shutdown below lets
        // that queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                // Round-trips the entry's value through JSON so that Gson rebuilds it as the typed
                // list given by AppListTypeToken.
                String url = new com.google.gson.Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("",95)));
                ArrayList<HashMap<String, Object>> list = new com.google.gson.Gson().fromJson(url, new AppListTypeToken().getType());
                // Gets a string value of the entry, the loop index and the parsed list; titles
                // gets its matching value in the same iteration.
                mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("",95))),i,list));
                titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("",95))));
            }
            // Views may only be touched on the UI thread, so the pager is set up there once the
            // loop ends.
            context.runOnUiThread(() -> setupViewPager(binding));
        });
        executor.shutdown();
        binding.iconCard.setOnClickListener(view -> onDownloadClick(TwoFragment.this, view));
        binding.searchCard.setOnClickListener(view -> onSearchClick(TwoFragment.this, view));
    }
    private void setupViewPager(FragmentTwoBinding binding){
        mAdapter = new ViewPager2Adapter(context,mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps two pages on each side of the current one alive.
        binding.viewpager.setOffscreenPageLimit(2);
        // attach links tabs to pages and calls configureTab for each position to set its label.
        new TabLayoutMediator(binding.tabs,binding.viewpager,(tab, position) -> configureTab(this, tab, position)).attach();
    }
    /**
     * Static; opens DownActivity using the fragment's context.
     */
    public static void onDownloadClick(TwoFragment context, View view) {
        context.startActivity(new Intent(context.context, DownActivity.class));
    }
    /**
     * The same decoding as StickerFragment.stringDecrypt, with constants 0x20 for the first byte
     * and key ^ 0x1c for the rest, e.g. 95 ^ 0x1c = 0x43.
     */
    public static String stringDecrypt(String stringEncrypt, int key)
    {
        try
        {
            byte byteKey = (byte) (key ^ 0x1c);
            int singLen = 2;
            char signs[] = stringEncrypt.toCharArray();
            int singsLen = signs.length;
            byte bytes[] = new byte[singsLen / singLen];
            for (int i = 0; i < bytes.length; i++) {
                int index = i * singLen;
                bytes[i] =  (byte) (("".indexOf(signs[index]) << 4) | "".indexOf(signs[index + 1]));
            }
            byte newByte = (byte) (bytes[0] ^ 0x20);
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
}
