/*
 * Screen that loads a list of items from a remote API and shows them in a RecyclerView. The intent
 * picks an entry of FirstActivity.atlas_api. That entry gives the URL, the request type, the
 * header JSON and the params JSON. The search text from the intent is encoded into the request.
 * The request is sent as GET-style or POST, and the reply goes to a callback that is given this
 * activity. initActivity must build the adapter over listmap before initData fires the request.
 * Constant strings are stored encoded and turned back into text by stringDecrypt.
 */
package com.app.browser;

import android.os.Bundle;
import android.view.View;

import com.app.xkrjk.adapter.ShortVideoAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityAtlasBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.DialogActionListener;
import app.callbacks.ItemClickDispatcher;
import codec.TextCodec;
import http.HttpRequest;
import http.PostRequest;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.google.gson.Gson;
import utils.ViewUtils;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {
    public ShortVideoAdapter shortVideoAdapter;
    /**
     * Backing list that shortVideoAdapter is built over, so it is shared with that adapter.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    // Sends the request with the builder that matches the configured type.
    private void getVideoUrl(String url, String type, HashMap<String, String> headers, HashMap<String, String> params, String keyword) {
        if (type.equals(stringDecrypt("", 34))) {
            HttpRequest getBuilder = new HttpRequest();
            getBuilder.headers = headers;
            getBuilder.params = params;
            // Only this branch puts the encoded keyword on the end of the URL; the POST branch
            // sends url unchanged and relies on params.
            getBuilder.url = new StringBuilder(url)
                    .append(TextCodec.encode(keyword)).toString();
            getBuilder.build().enqueue(new AtlasGetCallback(this));
        }
        if (type.equals(stringDecrypt("", 34))) {
            PostRequest postBuilder = new PostRequest();
            postBuilder.headers = headers;
            postBuilder.params = params;
            postBuilder.url = url;
            postBuilder.build().enqueue(new AtlasPostCallback(this));
        }
    }

    private void initData() {
        // An intent int extra selects the entry of FirstActivity.atlas_api; without it, entry 0 is
        // used.
        int intExtra = getIntent().getIntExtra(stringDecrypt("", 34), 0);
        // The params JSON has a text part replaced by the encoded intent string before Gson parses
        // it, so the search term ends up inside the params map.
        getVideoUrl(String.valueOf(FirstActivity.atlas_api.get(intExtra).get(stringDecrypt("", 34))),
                String.valueOf(FirstActivity.atlas_api.get(intExtra).get(stringDecrypt("", 34))),
                (HashMap) new Gson()
                        .fromJson(String.valueOf(FirstActivity.atlas_api.get(intExtra)
                                .get(stringDecrypt("", 34))), new AtlasHeadersType().getType()),
                (HashMap) new Gson()
                        .fromJson(String.valueOf(FirstActivity.atlas_api.get(intExtra)
                                .get(stringDecrypt("", 34)))
                                .replace(stringDecrypt("", 34),
                                        TextCodec.encode(getIntent().getStringExtra(stringDecrypt("", 34)))),
                                new AtlasParamsType().getType()),
                getIntent().getStringExtra(stringDecrypt("", 34)));
    }

    private static void handleItemClick(View view, HashMap hashMap, int i) {}

    private void handleBackClick(View view) {
        onBackPressed();
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String encoded, int seed) {
        try {
            // Two input characters make one byte, so a trailing odd character is ignored.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int pos = j * 2;
                // The lookup position of the first character becomes the high nibble; for
                // positions 10 and 3 the byte is 0xA3.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The key comes from the seed; seed 34 (0x22) XOR 0x46 gives key 0x64.
            byte key = (byte) (seed ^ 0x46);
            // The first byte is only XORed with 0x62. Each later byte is chained to the byte
            // decoded before it, so bytes must be processed in order.
            byte prev = (byte) (bytes[0] ^ 0x62);
            bytes[0] = prev;
            for (int j = 1; j < length; j++) {
                // For example, with prev 0x10, byte 0x05 and key 0x64, the result is
                // 0x10^0x05^0x64 = 0x71, which becomes the next prev.
                prev = (byte) (prev ^ bytes[j] ^ key);
                bytes[j] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry point used by the back button's click listener.
    public static void dispatchBackClick(AtlasActivity activity, View view) {
        activity.handleBackClick(view);
    }

    // Entry point used by the adapter's item click listener.
    public static void dispatchItemClick(View view, HashMap map, int i) {
        handleItemClick(view, map, i);
    }

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.bar);
        immersionBar.transparentNavigationBar();
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        ((ActivityAtlasBinding) this.binding).back.setOnClickListener(new DialogActionListener(0, this));
        ViewUtils.setCornerRadius(this.context, ((ActivityAtlasBinding) this.binding).cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadius(this.context, ((ActivityAtlasBinding) this.binding).cardTwo, 24, 24, 24, 24);
        ((ActivityAtlasBinding) this.binding).rv.setItemViewCacheSize(9999);
        ShortVideoAdapter shortVideoAdapter = new ShortVideoAdapter(this.listmap);
        this.shortVideoAdapter = shortVideoAdapter;
        shortVideoAdapter.setOnItemClickListener(new ItemClickDispatcher(0));
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
        // Items added to the list slide up over 200 ms.
        slideInUpAnimator.setAddDuration(200L);
        ((ActivityAtlasBinding) this.binding).rv.setItemAnimator(slideInUpAnimator);
        ((ActivityAtlasBinding) this.binding).rv.setAdapter(this.shortVideoAdapter);
        // Called last so the adapter and animator are in place before the request's callback can
        // fill the list.
        initData();
    }
}
