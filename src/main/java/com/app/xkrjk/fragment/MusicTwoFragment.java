/*
 * Shows a paged music list for one category and mirrors a MediaPlayer's position on a slider.
 * lazyLoad triggers an automatic refresh whose listener calls refreshData, which resets page and
 * hands the reply to MusicTwoRefreshCallback. Load-more requests the next page and appends it to
 * listmap. A self-reposting runnable reads the player every second, and onDestroyView stops it
 * before releasing the player created in onInitView.
 */
package com.app.xkrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.callbacks.MusicItemListener;

import com.app.xkrjk.adapter.MusicTwoAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.HttpCallback;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Every row loaded so far; load-more appends to it, so its indices match adapter positions.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * One-based page sent with each request; load-more raises it first and lowers it again on
     * failure, so the next attempt asks for the same page.
     */
    private int page = 1;
    private String category;
    public MediaPlayer mediaPlayer;
    public Slider seekBar;
    boolean syncSeekBar = true;
    public Handler handler = new Handler(Looper.myLooper());

    // Moves the seek bar along with playback once per second
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Paused playback skips the update, but the tick below still reposts, so the loop runs
            // until onDestroyView removes it.
            if (mediaPlayer.isPlaying()) {
                long elapsedMillis = mediaPlayer.getCurrentPosition();
                if (syncSeekBar) {
                    // The slider holds milliseconds: a position of 65000 sets the value 65000.
                    seekBar.setValue((int) elapsedMillis);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Formats millis as time since the epoch with a pattern from stringDecrypt; SimpleDateFormat
     * applies the device's default time zone.
     */
    public final String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 35));
        return sdf.format(date);
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    public MusicTwoFragment() {
    }

    public MusicTwoFragment(String category) {
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no Bundle was set, so an instance
        // made with the empty constructor needs arguments before onCreate.
        category = requireArguments().getString("category");
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding,
                           FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> refreshData(binding, refreshLayout));

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            HttpRequest httpHandler = new HttpRequest();
            String url = "";
            httpHandler.url = stringDecrypt(url, 35);
            // Same parameters in the same order as refreshData except the page value; keep both
            // requests in step.
            httpHandler.addParam(stringDecrypt("", 35), stringDecrypt("", 35));
            httpHandler.addParam(stringDecrypt("", 35), String.valueOf(page));
            httpHandler.addParam(stringDecrypt("", 35), stringDecrypt("", 35));
            httpHandler.addParam(stringDecrypt("", 35), category);
            httpHandler.build().enqueue(new HttpCallback(1) {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    String response = (String) result;
                    // The footer closes as successful before parsing, so a parse error below only
                    // rolls page back.
                    binding.getRoot().finishLoadMore(true);
                    try {
                        // An empty body makes fromJson return null, and addAll then throws the
                        // caught NullPointerException.
                        morelistmap = new Gson().fromJson(response,
                                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                }.getType());
                        listmap.addAll(morelistmap);
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // Inserts start at the old end: 20 rows plus 10 new gives size 30,
                        // announcing rows 20 to 29.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                        page--;
                    }
                }

                @Override
                public void onFailure() {
                    page--;
                    binding.getRoot().finishLoadMore(false);
                }
            });
        });
    }

    // The view's player goes with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the tick first keeps it from calling isPlaying on a released player, which
        // would throw IllegalStateException.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    private void refreshData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Refresh restarts at page one, so the next load-more asks for page 2.
        page = 1;
        HttpRequest httpHandler = new HttpRequest();
        String url = "";
        httpHandler.url = stringDecrypt(url, 35);
        httpHandler.addParam(stringDecrypt("", 35), stringDecrypt("", 35));
        httpHandler.addParam(stringDecrypt("", 35), String.valueOf(page));
        httpHandler.addParam(stringDecrypt("", 35), stringDecrypt("", 35));
        httpHandler.addParam(stringDecrypt("", 35), category);
        httpHandler.build().enqueue(new MusicTwoRefreshCallback(this, binding));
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
            // With sc 35 (0x23) the key is 0x23 ^ 0x36 = 0x15.
            final byte key = (byte) (sc ^ 0x36);
            byte last = bytes[0];
            last = (byte) (last ^ 0x5b);
            bytes[0] = last;
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the decoded byte before it and the key, so decoding must
                // run front to back.
                last = (byte) (last ^ bytes[i] ^ key);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception, such as an unknown charset name, is printed and the method returns an
            // empty string.
            e.printStackTrace();
        }
        return "";
    }
}
