/*
 * Shows a paged list of songs fetched over HTTP for the query held in string, and starts playback
 * of a chosen song. A pull refresh ends in loadFirstPage, which replaces listmap and the adapter.
 * A load more ends in loadNextPage, which appends to listmap and reports the inserted range, while
 * page tracks the last page asked for. Static bridge methods let other classes call the private
 * loaders and playMusic. The fragment also owns a MediaPlayer and a Handler loop that copies the
 * play position to seekBar each second until the view is destroyed.
 */
package com.app.xkrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.callbacks.BrowserListener;
import app.callbacks.DownloadClickListener;
import util.HttpCallback;
import utils.ViewUtils;
import http.HttpRequest;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import listener.CompletionListener;
import listener.DismissListener;
import listener.SongItemClickListener;
import listener.LoadMoreListener;
import listener.PreparedListener;
import listener.ShowListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.xkrjk.adapter.MusicOneAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.app.xkrjk.databinding.FragmentMusicOneBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {
    /**
     * Query value used in each page URL and in a header of the play request; onCreate sets it from
     * the arguments and refresh replaces it.
     */
    private String string;

    public MusicOneFragment() {
    }

    /**
     * Stores the query under the key that onCreate reads back; requireArguments there throws if
     * the empty constructor was used without arguments.
     */
    public MusicOneFragment(String str) {
        Bundle arguments = new Bundle();
        arguments.putString("string", str);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        string = requireArguments().getString("string");
    }

    @Override
    public void onInitView(Bundle bundle, FragmentMusicOneBinding viewBinding, FragmentActivity activity) {
        // A very large cache keeps built rows instead of recycling them; loadNextPage later raises
        // it to the list size.
        viewBinding.rv.setItemViewCacheSize(9999);
        // Each view gets a new player, which onDestroyView releases.
        mediaPlayer = new MediaPlayer();
        viewBinding.srl.setOnRefreshListener(new BrowserListener(1, this, viewBinding));
        viewBinding.srl.setOnLoadMoreListener(new LoadMoreListener(this, viewBinding, 0));
    }

    // The view's player goes with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop is stopped before release so it no longer calls isPlaying on a player that
        // can't be used.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the refresh header and fires the refresh listener set in onInitView.
        binding.srl.autoRefresh();
    }

    public void refresh(String str) {
        // A new query reloads from the first page.
        string = str;
        binding.srl.autoRefresh();
    }

    /**
     * Zero-based index of the last page requested; loadNextPage raises it before a request and
     * lowers it again on failure, so the next try asks for the same page.
     */
    private int page = 0;

    private void loadFirstPage(FragmentMusicOneBinding viewBinding, RefreshLayout refreshView) {
        page = 0;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 49) + page + stringDecrypt("", 49) + string + stringDecrypt("", 49);
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int i, Object o) {
                String s = (String) o;
                // Refresh is finished before parsing, so the header closes even when the body
                // can't be read.
                viewBinding.getRoot().finishRefresh(true);
                try {
                    // The body becomes a map, and its list entry is turned back into JSON and
                    // parsed again to get typed song maps instead of Gson's generic values.
                    HashMap map = new Gson().fromJson(s, new RefreshResponseType().getType());

                    listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeText(""))), new MusicListType().getType());

                    TransitionManager.beginDelayedTransition(viewBinding.rv, new AutoTransition());
                    // The new adapter receives the listmap reference; loadNextPage grows that same
                    // list and then notifies the adapter.
                    MusicOneAdapter adapter = new MusicOneAdapter(listmap);
                    adapter.setOnItemClickListener(new SongItemClickListener(MusicOneFragment.this));
                    viewBinding.rv.setAdapter(adapter);
                } catch (JsonParseException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                viewBinding.getRoot().finishRefresh(false);
            }

            // Decodes a hex string whose bytes are XOR-chained with a fixed key.
            public static String decodeText(String encodedText) {
                try {
                    int length = encodedText.length() / 2;
                    char[] hexChars = encodedText.toCharArray();
                    byte[] data = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        data[i] = (byte) (high | low);
                    }
                    byte key = (byte) 113;
                    // The first byte is mixed with a fixed value instead of the key. Each later
                    // byte is XORed with the already decoded byte before it and the key, so bytes
                    // must be decoded in order.
                    byte prev = (byte) (30 ^ data[0]);
                    data[0] = prev;
                    for (int i = 1; i < length; i++) {
                        prev = (byte) (prev ^ data[i] ^ key);
                        data[i] = prev;
                    }
                    return new String(data, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }

    private void loadNextPage(FragmentMusicOneBinding viewBinding, RefreshLayout refreshView) {
        // The page moves forward before sending; both failure paths below undo this step.
        page++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 49) + page + stringDecrypt("", 49) + string + stringDecrypt("", 49);
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int i, Object o) {
                String s = (String) o;
                viewBinding.getRoot().finishLoadMore(true);
                try {
                    HashMap map = new Gson().fromJson(s, new MoreResponseType().getType());
                    morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decodeKey())), new MoreListType().getType());
                    // Example: with 20 rows and 10 new ones, listmap grows to 30 and the adapter
                    // is told of 10 rows inserted at position 20.
                    listmap.addAll(morelistmap);
                    viewBinding.rv.setItemViewCacheSize(listmap.size());
                    Objects.requireNonNull(viewBinding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (JsonParseException | NullPointerException e) {
                    e.printStackTrace();
                    // Undoing the step lets the next load more request the same page.
                    page--;
                }
            }

            @Override
            public void onFailure() {
                page--;
                viewBinding.getRoot().finishLoadMore(false);
            }

            // Decodes a fixed 7-byte hex string whose bytes are XOR-chained with a fixed key.
            public static String decodeKey() {
                try {
                    String encodedKey = "";
                    char[] hexChars = encodedKey.toCharArray();
                    byte[] key = new byte[7];
                    // Exactly 7 bytes are built, from the first 14 hex characters.
                    for (int i = 0; i < 7; i++) {
                        int high = "".indexOf(hexChars[i * 2]) << 4;
                        int low = "".indexOf(hexChars[i * 2 + 1]);
                        key[i] = (byte) (high | low);
                    }
                    byte keyXor = (byte) 12;
                    byte prev = (byte) (72 ^ key[0]);
                    key[0] = prev;
                    for (int i = 1; i < 7; i++) {
                        prev = (byte) (prev ^ key[i] ^ keyXor);
                        key[i] = prev;
                    }
                    return new String(key, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }

    public Handler handler;
    public Runnable runnable;
    public MediaPlayer mediaPlayer;
    public boolean syncSeekBar;
    public Slider seekBar;
    /**
     * morelistmap holds only the last page appended, while listmap holds every row the adapter
     * shows.
     */
    private ArrayList<HashMap<String, Object>> morelistmap;
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    {
        morelistmap = new ArrayList<>();
        syncSeekBar = true;
        // Bound to the looper of the thread that constructs the fragment, so the runnable runs on
        // that thread.
        handler = new Handler(Looper.myLooper());
        // Once posted, the runnable reposts itself every 1000 ms whether or not the player is
        // playing, so only onDestroyView stops it. Clearing syncSeekBar stops the slider updates
        // without ending the loop.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    long currentPosition = mediaPlayer.getCurrentPosition();
                    if (syncSeekBar) {
                        // The position is in milliseconds, so the slider's range must use the same
                        // unit.
                        seekBar.setValue((int) currentPosition);
                    }
                }
                handler.postDelayed(this, 1000);
            }
        };
    }

    final void playMusic(final HashMap<String, Object> _data) {
        HttpRequest _request = new HttpRequest();
        // The URL wraps one field of the chosen song's map between fixed parts.
        _request.url = stringDecrypt("", 49) + _data.get(stringDecrypt("", 49)) + stringDecrypt("", 49);
        // Sends the default WebView user agent for this device, and the next header carries the
        // current query.
        _request.addHeader(stringDecrypt("", 49), WebSettings.getDefaultUserAgent(context));
        _request.addHeader(stringDecrypt("", 49), stringDecrypt("", 49) + string);
        // MusicOnePlayCallback gets the fragment and the song so it can act on the reply.
        _request.build().enqueue(new MusicOnePlayCallback(this, _data));
    }

    public final String formatTime(int milliseconds) {
        // The milliseconds are read as an instant since the epoch and printed with the pattern
        // from stringDecrypt; each call builds its own formatter.
        Date date = new Date(milliseconds);
        SimpleDateFormat formatter = new SimpleDateFormat(stringDecrypt("", 49));
        return formatter.format(date);
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from keySeed.
    public static String stringDecrypt(String encodedString, int keySeed) {
        try {
            // Two hex characters make one byte, so an odd last character is ignored.
            int length = encodedString.length() / 2;
            char[] hexChars = encodedString.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                int low = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // The key depends only on keySeed, so every call here with seed 49 uses one key.
            byte key = (byte) (keySeed ^ 83);
            byte prev = (byte) (121 ^ data[0]);
            data[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static entry points that run the private loaders or playMusic on the given fragment;
     * SmartRefreshLayout is passed on as a RefreshLayout.
     */
    public static void refreshBridge(MusicOneFragment instance, FragmentMusicOneBinding viewBinding, SmartRefreshLayout layout) {
        instance.loadFirstPage(viewBinding, layout);
    }

    public static void playBridge(MusicOneFragment instance, HashMap<String, Object> data) {
        instance.playMusic(data);
    }

    public static void loadMoreBridge(MusicOneFragment instance, FragmentMusicOneBinding viewBinding, RefreshLayout refreshView) {
        instance.loadNextPage(viewBinding, refreshView);
    }
}
