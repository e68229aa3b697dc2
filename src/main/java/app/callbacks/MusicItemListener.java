package app.callbacks;

import android.view.View;

import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.MusicTwoPlayCallback;
import com.app.xkrjk.fragment.MusicTwoRefreshCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import http.HttpRequest;
import utils.ViewUtils;

// Requests the selected music item, or configures a music tab.
public final class MusicItemListener
        implements TabLayoutMediator.TabConfigurationStrategy,
        BaseAdapter.ItemClickCallback {

    public final Object fragment;
    /**
     * The field holds a MusicTwoRefreshCallback for item clicks but a SearchActivity for tab
     * configuration.
     */
    public MusicItemListener(Object fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(View v, int pos, Object item) {
        MusicTwoRefreshCallback musicTwoFragment = (MusicTwoRefreshCallback) fragment;
        HashMap<String, Object> item1 = (HashMap<String, Object>) item;
        // Progress shows before the request is queued, and MusicTwoPlayCallback receives both the
        // fragment and the item.
        ViewUtils.showLoading(musicTwoFragment.outer.context);
        HttpRequest request = new HttpRequest();
        request.url = MusicTwoRefreshCallback.decryptString("007864602e7164267c627e6e292c7b2b30282968662622636e657933267c627e6e");
        // The item's value is parsed as a double and rounded to a whole number, so 12.0 is sent as
        // "12". A missing or non-numeric value throws here, before any request goes out.
        request.addParam(MusicTwoRefreshCallback.decryptString("0169"), String.valueOf(Math.round(Double.parseDouble(String.valueOf(item1.get(MusicTwoRefreshCallback.decryptString("0169")))))));
        request.addParam(MusicTwoRefreshCallback.decryptString("1c696d71"), MusicTwoRefreshCallback.decryptString("066f7575607672"));
        request.build().enqueue(new MusicTwoPlayCallback(musicTwoFragment, item1));
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        SearchActivity.configureMusicTab((SearchActivity) fragment, tab, pos);
    }
}
