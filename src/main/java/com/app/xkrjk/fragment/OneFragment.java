/*
 * Fills a home screen from static data held by FirstActivity: banner entries become a carousel,
 * homeTools feed a clickable grid, and config supplies texts. A tool click either opens
 * BrowserActivity with two extras or fires a generic intent built from a parsed URI. Two cards
 * start a share chooser or the search screen. The static shareApp and openSearch let outside
 * callers reach those private handlers.
 */
package com.app.xkrjk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import banner.BannerItem;

import com.app.browser.BrowserActivity;
import com.app.browser.FirstActivity;
import com.app.browser.SearchAppActivity;
import com.app.xkrjk.adapter.BannerAdapter;
import com.app.xkrjk.adapter.HomeToolsAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import utils.ViewUtils;

public class OneFragment extends BaseFragment<FragmentOneBinding> {
    @Override
    public void lazyLoad() {
        // Any exception, such as missing static data, is printed and the remaining steps are
        // skipped.
        try {
            ArrayList<BannerItem> data = new ArrayList<>();
            for (int u = 0; u < FirstActivity.banner.size(); u++) {
                BannerItem model = new BannerItem();
                // String.valueOf turns a missing key into the text "null" rather than failing.
                model.imageUrl = String.valueOf(FirstActivity.banner.get(u).get(stringDecrypt("", 85)));
                model.title = String.valueOf(FirstActivity.banner.get(u).get(stringDecrypt("", 85)));
                model.link = String.valueOf(FirstActivity.banner.get(u).get(stringDecrypt("", 85)));
                data.add(model);
                // Runs once per item with the growing list, so the last pass carries every banner;
                // an empty list leaves the banner unset.
                binding.banner.setAdapter(new BannerAdapter()).setLifecycleRegistry(getLifecycle()).create(data);
            }
            // Animates the layout changes made by the steps below.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter<HashMap<String, Object>> roomsAdapter = new HomeToolsAdapter(FirstActivity.homeTools);
            // The lambda reorders the adapter's arguments into onToolItemClick's order.
            roomsAdapter.setOnItemClickListener((view, position, item) -> onToolItemClick(view, item, position));
            binding.rv.setAdapter(roomsAdapter);
            binding.gdtz.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 85))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onToolItemClick(View v, HashMap<String, Object> item, int pos) {
        // A field matching the constant picks the in-app browser; any other value is treated as a
        // URI for an external handler.
        if (String.valueOf(item.get(stringDecrypt("", 85))).equals(
                stringDecrypt("", 85))) {
            Intent intent = new Intent(v.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 85),
                    String.valueOf(item.get(stringDecrypt("", 85))));
            intent.putExtra(stringDecrypt("", 85),
                    String.valueOf(item.get(stringDecrypt("", 85))));
            startActivity(intent);
        } else {
            try {
                Uri uri1 = Uri.parse(String.valueOf(item.get(stringDecrypt("", 85))));
                Intent intent2 = new Intent();
                intent2.setAction(stringDecrypt("", 85));
                intent2.setData(uri1);
                startActivity(intent2);
            } catch (Exception e) {
                // Failures such as ActivityNotFoundException, when no app handles the intent, are
                // printed and ignored.
                e.printStackTrace();
            }
        }
    }

    private void sharePromotion(View view) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(stringDecrypt("", 85));
        String shareBody = String.valueOf(FirstActivity.config.get(stringDecrypt("", 85)));
        sharingIntent.putExtra(stringDecrypt("", 85), shareBody);
        sharingIntent.setType(stringDecrypt("", 85));
        // Wraps the share intent in a chooser titled by a decoded string.
        startActivity(Intent.createChooser(sharingIntent, stringDecrypt("", 85)));
    }

    private void openSearchPage(View view) {
        // Uses the base class's context field.
        Intent intent_search =
                new Intent(context, SearchAppActivity.class);
        startActivity(intent_search);
    }

    public static void shareApp(OneFragment fragment, View view) {
        fragment.sharePromotion(view);
    }

    public static void openSearch(OneFragment fragment, View view) {
        fragment.openSearchPage(view);
    }

    // Decodes a hex string and undoes its rolling XOR
    public static String stringDecrypt(String encryptedData, int sc) {
        try {
            int len = encryptedData.length() / 2;
            char[] charArray = encryptedData.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(charArray[i * 2]) << 4 | "".indexOf(charArray[i * 2 + 1]));
            }
            // With sc 85 (0x55) the key is 0x55 ^ 0x14 = 0x41; the constants differ from
            // MusicTwoFragment's copy, so strings encoded for one cannot be read by the other.
            final byte key = (byte) (sc ^ 0x14);
            byte last = bytes[0];
            last = (byte) (last ^ 0xc);
            bytes[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ bytes[i] ^ key);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 85))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 85))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 85))));
        // Card one gets 12 for the first two radius values and 0 for the last two; card two gets
        // 24 for all four.
        ViewUtils.setCornerRadius(context, binding.cardOne, 12, 12, 0, 0);
        ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        binding.iconCard.setOnClickListener(view -> sharePromotion(view));
        binding.searchCard.setOnClickListener(view -> openSearchPage(view));

    }


}
