/*
 * Shows a two-column staggered grid of entries cut out of a page that WallWebTask loads. A
 * refresh, whether pulled or started by lazyLoad, resets page to 1 and loads a URL built around
 * category and page. The task's HTML callback passes the page text to handleWallResult, which
 * splits it into maps of three fields, installs a fresh adapter, and reports success or failure to
 * the refresh layout.
 */
package com.app.xkrjk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.HcWallAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.JsonParseException;
import utils.ViewUtils;
import web.WallWebTask;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * listmap is cleared and refilled on each result and is passed straight to the new adapter.
     */
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<HashMap<String,Object>>();
    private ArrayList<HashMap<String,Object>> listmap1 = new ArrayList<HashMap<String,Object>>();
    private WallWebTask webView;
    /**
     * The page number placed into the URL; reloadFirstPage sets it to 1 before every load.
     */
    private int page=1;
    private String category;

    public HcWallFragment(String category){
        this.category=category;
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the listener set in onInitView, so this must run after onInitView for
        // the first load to happen.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentWallBinding binding, FragmentActivity fragmentActivity) {
        webView = new WallWebTask(context) ;
        // A cache of 9999 keeps almost every item view bound, so scrolling back does not rebind
        // it.
        binding.rv.setItemViewCacheSize(9999);

        binding.srl.setOnRefreshListener(this::reloadFirstPage);
        // The callback is registered before any load, so every result reaches handleWallResult.
        webView.setHtmlCallback(content -> handleWallResult(binding, content));
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        page=1;
        // The URL is decoded piece + category + decoded piece + page + decoded piece, so page 1
        // puts "1" between the last two pieces.
        webView.loadUrl(stringDecrypt("",11)+category+stringDecrypt("",11)+ page + stringDecrypt("",11));
    }

    /**
     * Empty, so tapping a grid item does nothing.
     */
    private static void onAdapterItemClick(View view, int i, HashMap map) {

    }

    private boolean handleWallResult(FragmentWallBinding binding, String content){
        // For empty or null content the refresh ends as failed and the current grid stays
        // unchanged.
        if (TextUtils.isEmpty(content)) {
            binding.srl.finishRefresh(false);
        } else {
            binding.srl.finishRefresh(true);
            try {
                // Clearing first makes each load replace the entries instead of appending to them.
                listmap.clear();
                // Cuts the section between two markers and splits it into one chunk per entry.
                // Each chunk then yields three values, each taken from between a pair of markers.
                String string0 = ViewUtils.substringBetween(content, stringDecrypt("",11),"");
                String[] array = string0.split(stringDecrypt("",11));
                if (array.length!=0){
                    for (String value: array){
                        //创建一个Map集合
                        HashMap<String,Object> map = new HashMap<String,Object>();
                        map.put(stringDecrypt("",11)
                                ,ViewUtils.substringBetween(value,stringDecrypt("",11), stringDecrypt("",11)));
                        map.put(stringDecrypt("",11),
                                ViewUtils.substringBetween(value, stringDecrypt("",11),stringDecrypt("",11)));
                        map.put(stringDecrypt("",11),
                                ViewUtils.substringBetween(value, stringDecrypt("",11),stringDecrypt("",11)));
                        listmap.add(map);
                    }
                }
                // This animates the change of layout when the new adapter replaces the old one.
                TransitionManager.beginDelayedTransition(binding.rv,new AutoTransition());
                BaseAdapter<HashMap<String,Object>> adapter = new HcWallAdapter(listmap);
                adapter.setOnItemClickListener(HcWallFragment::onAdapterItemClick);
                // Two vertical columns. With GAP_HANDLING_NONE the manager does not re-lay out
                // items to fill gaps, so each item stays in the column it was first placed in.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL) ;
                //防止item交换位置
                manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                binding.rv.setLayoutManager(manager) ;
                binding.rv.setItemAnimator(new DefaultItemAnimator());
                binding.rv.setAdapter(adapter);
            }catch (JsonParseException|NullPointerException e){
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Uses the same hex-and-XOR-chain scheme as FourFragment.stringDecrypt with other constants:
     * code = i ^ 32, so i = 11 gives 43, and the first byte is XORed with 111.
     */
    public static String stringDecrypt(String decryptStr,int i) {
        try {
            //16进制字符串--> byte[]
            int offset = decryptStr.length() / 2;
            char[] chars = decryptStr.toCharArray();
            byte[] byteData = new byte[offset];
            for (int i1 = 0; i1 < offset; i1++) {
                int c1 = "".indexOf(chars[i1 * 2]) << 4;
                byteData[i1] = (byte) ("".indexOf(chars[i1 * 2 + 1]) | c1);
            }
            //根据key进行解密
            byte code = (byte) (i ^ 32);
            byte key = (byte) (byteData[0] ^ 111);
            byteData[0] = key;
            for (int i2 = 1; i2 < offset; i2++) {
                key = (byte) (key ^ byteData[i2] ^ code);
                byteData[i2] = key;
            }
            return new String(byteData, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
