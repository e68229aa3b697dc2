/*
 * Fetches a list of records over HTTP for the text in the fragment arguments and shows it in a
 * RecyclerView inside a pull-to-refresh layout. A refresh resets offset to zero, requests the
 * first page and installs a fresh adapter over listmap. Each load-more raises offset by 20 before
 * its request, appends the returned rows to listmap, and rolls offset back if the request or
 * parsing fails. URL parts and the JSON key holding the list are built at run time by XOR-chained
 * hex decoders. A MediaPlayer lives as long as the view, and a one-second runnable copies its
 * position onto a slider.
 */
package com.app.xkrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.HlxAppItemClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.HlxAppAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import util.HttpCallback;
import http.HttpRequest;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Argument text read in onCreate and appended as the last part of every request URL.
     */
    private String string;
    /**
     * Rows behind the adapter: replaced on each refresh, grown in place on each load-more.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Rows of the latest load-more page only, used to work out the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Paging position. Example: a refresh sets it to 0 and two load-mores ask for 20 and 40; if
     * the second fails it drops back to 20, and the next attempt asks for 40 again.
     */
    private int offset = 0;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    /**
     * When false, the runnable keeps polling the player but leaves the slider unchanged.
     */
    private boolean tracking = true;
    /**
     * Bound to the looper of the thread that builds the fragment, so the runnable runs on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Position is pushed only while playing, but polling continues either way.
            if (mediaPlayer.isPlaying()) {
                long duration = mediaPlayer.getCurrentPosition();
                if (tracking) {
                    seekBar.setValue((int) duration);
                }
            }
            // Re-posting itself keeps the poll repeating every second until it is removed from the
            // handler.
            handler.postDelayed(this, 1000);
        }
    };

    // Decodes a hex string whose bytes are chained with XOR.
    public static String stringDecrypt(String ab, int _n) {
        try {
            // Two characters make one byte, so a trailing odd character is dropped; a 10-character
            // input gives 5 bytes.
            int l = ab.length() / 2;
            char[] cs = ab.toCharArray();
            byte[] bs = new byte[l];

            for (int i = 0; i < l; ++i) {
                int n = i * 2;
                // A character's index in the lookup string is its nibble value, and the first of
                // the pair is the high nibble: indexes 3 and 10 give (3 << 4) | 10 = 58.
                int n2 = "".indexOf(cs[n]);
                int n3 = "".indexOf(cs[n + 1]);
                bs[i] = (byte) (n2 << 4 | n3);
            }

            // The chain key mixes the caller's number with a constant; for 86 it is 86 ^ 9 = 95.
            byte key = (byte) (_n ^ 9);
            bs[0] = (byte) (bs[0] ^ 106);
            // Each byte is unmasked with the previous, already unmasked byte, so the bytes must be
            // handled in order from the first.
            for (int i = 1; i < l; i++) {
                bs[i] = (byte) ((bs[i] ^ bs[i - 1] ^ key));
            }
            return new String(bs, "");
        } catch (Exception _e) {
            _e.printStackTrace();
        }
        return "";
    }

    /**
     * Treats time as milliseconds since the epoch and formats it with a run-time pattern, building
     * a new formatter on each call.
     */
    private String formatTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 86));
        return simpleDateFormat.format(date);
    }

    public HlxAppFragment() {
    }

    /**
     * The argument goes into a Bundle so that an instance the system rebuilds with the no-argument
     * constructor still gets it.
     */
    public HlxAppFragment(String str) {
        Bundle arguments = new Bundle();
        arguments.putString("string", str);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment has no Bundle.
        string = requireArguments().getString("string");
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first page arrives
        // through the same path as a manual pull.
        binding.srl.autoRefresh();
    }

    // The view's player goes with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaPlayer.release();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A large cache keeps built item views instead of recycling them; load-more later sets it
        // to the list size.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();

        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Restarting at 0 makes the next load-more ask for offset 20.
            offset = 0;
            var downloadRequest = new HttpRequest();
            downloadRequest.url = stringDecrypt("", 86) + string;
            downloadRequest.build().enqueue(new HttpCallback(1) {
                @Override
                public final void onSuccess(int requestCode, Object data) {
                    String _response = (String) data;
                    // Success is reported before parsing, so a malformed body still ends the
                    // refresh as successful and keeps the old list.
                    binding.getRoot().finishRefresh(true);
                    try {
                        Map<String, Object> _respMap = new Gson().fromJson(_response, new MapTypeToken().getType());
                        // The value under the decoded key is serialized back to JSON and parsed
                        // again as a list of string-keyed maps.
                        listmap = new Gson().fromJson(new Gson().toJson(_respMap.get(decodeKey())), new ListTypeToken().getType());
                        // The transition starts before the adapter swap so the change is animated.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // A new adapter on each refresh drops any rows that load-more added.
                        var adapter = new HlxAppAdapter(listmap);
                        adapter.setOnItemClickListener(new HlxAppItemClickListener());
                        binding.rv.setAdapter(adapter);
                    } catch (JsonParseException | NullPointerException _e) {
                        _e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure() {
                    // Only the refresh indicator is stopped; offset is already 0 and the shown
                    // rows stay.
                    binding.getRoot().finishRefresh(false);
                }

                // Decodes the key of the list in the response.
                public static String decodeKey() {
                    try {
                        // Sixteen hex characters give the eight key bytes, unmasked with the same
                        // chaining as stringDecrypt but with fixed constants.
                        char[] cs = "".toCharArray();
                        byte[] bs = new byte[8];
                        for (int i = 0; i < 8; i++) {
                            int n = i * 2;
                            bs[i] = (byte) ("".indexOf(cs[n]) << 4 | "".indexOf(cs[n + 1]));
                        }
                        byte key = 77;
                        bs[0] = (byte) (bs[0] ^ 126);
                        for (int i = 1; i < 8; i++) {
                            bs[i] = (byte) ((bs[i] ^ bs[i - 1] ^ key));
                        }
                        return new String(bs, "");
                    } catch (Exception _e) {
                        _e.printStackTrace();
                    }
                    return "";
                }
            });
        });
        // The listener hands off to a static helper that calls this instance's loadMore.
        binding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(this, binding, refreshLayout));
    }

    public static void onLoadMore(HlxAppFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        fragment.loadMore(binding, refreshLayout);
    }

    private void loadMore(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        // Offset is raised first so that the URL carries the start of the new page.
        offset += 20;
        var downloadRequest = new HttpRequest();
        // The URL is a decoded part, the offset, a second decoded part, then the argument.
        downloadRequest.url = stringDecrypt("", 86) + offset + stringDecrypt("", 86) + string;
        downloadRequest.build().enqueue(new HttpCallback(1) {
            @Override
            public final void onSuccess(int requestCode, Object data) {
                String _response = (String) data;
                binding.getRoot().finishLoadMore(true);
                try {
                    Map<String, Object> _respMap = new Gson().fromJson(_response, new MoreMapTypeToken().getType());
                    morelistmap = new Gson().fromJson(new Gson().toJson(_respMap.get(decodeKey())), new MoreListTypeToken().getType());
                    // Rows are appended to listmap and only the new range is announced: with 20
                    // rows and 20 more, the insert starts at 40 - 20 = 20 with a count of 20.
                    listmap.addAll(morelistmap);
                    // The view cache grows with the list so that every row keeps its built view.
                    binding.rv.setItemViewCacheSize(listmap.size());
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted((listmap.size()) - (morelistmap.size()), morelistmap.size());
                } catch (JsonParseException | NullPointerException _e) {
                    _e.printStackTrace();
                    // The rollback lets the next load-more request the same page again.
                    offset -= 20;
                }
            }

            @Override
            public final void onFailure() {
                // A failed request undoes its step before the indicator stops, so paging stays
                // aligned with the rows shown.
                offset -= 20;
                binding.getRoot().finishLoadMore(false);
            }

            // Decodes the key of the list in the response.
            public static String decodeKey() {
                try {
                    char[] cs = "".toCharArray();
                    byte[] bs = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        int n = i * 2;
                        bs[i] = (byte) ("".indexOf(cs[n]) << 4 | "".indexOf(cs[n + 1]));
                    }
                    // Same layout as the refresh key decoder, with its own constants.
                    byte key = 42;
                    bs[0] = (byte) (bs[0] ^ 1);
                    for (int i = 1; i < 8; i++) {
                        bs[i] = (byte) ((bs[i] ^ bs[i - 1] ^ key));
                    }
                    return new String(bs, "");
                } catch (Exception _e) {
                    _e.printStackTrace();
                }
                return "";
            }
        });
    }
}
