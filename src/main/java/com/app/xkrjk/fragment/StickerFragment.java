/*
 * Shows one category of stickers in a two-column staggered grid, loaded from a paged HTTP endpoint
 * whose offset steps by 100. The category travels in the fragment's argument bundle and is read
 * back in onCreate. lazyLoad starts the pull-to-refresh, whose listener fetches the first page,
 * replaces the list and installs a fresh adapter and layout manager. The load-more listener then
 * fetches later pages, appends them to the same list and notifies the existing adapter. Both
 * listeners share offset, and each failed load-more rolls it back so the next attempt asks for the
 * same page.
 */
package com.app.xkrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.StickerAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Set only in onCreate, so it is null before then; it is appended as-is to every request URL.
     */
    private String category;

    /**
     * requireArguments in onCreate throws unless arguments were set, so this constructor only
     * works when the bundle is supplied some other way, as on recreation.
     */
    public StickerFragment() {
    }

    /**
     * Keeps the category in the argument bundle rather than only in a field, so it is still there
     * when the no-argument constructor is used.
     */
    public StickerFragment(String category) {
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = requireArguments().getString("category");
    }

    @Override
    public void lazyLoad() {
        // Starts a refresh, which runs the refresh listener set in onInitView and so fetches the
        // first page.
        binding.srl.autoRefresh();
    }

    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Replaced by a newly parsed list on each refresh and grown in place by each load-more before
     * the adapter is notified.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the latest extra page; its size sets the range of the insert notification.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Offset of the page to request: 0 after a refresh, then plus 100 per load-more, e.g. 0, 100,
     * 200, and minus 100 when a load-more fails.
     */
    private int offset = 0;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // Keeps up to 9999 off-screen item views cached instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts from the first page.
            offset = 0;
            http.HttpRequest z = new http.HttpRequest();
            z.url = stringDecrypt("",56) + offset + stringDecrypt("",56) + category;
            z.addParam(stringDecrypt("",56), stringDecrypt("",56));
            z.build().enqueue(new util.HttpCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int tag, Object object) {
                    String response = (String) object;
                    // Stops the refresh indicator before parsing, so it ends even when the
                    // response cannot be parsed.
                    binding.srl.finishRefresh(true);

                    try {
                        // The parsed list replaces the old one, so rows added by earlier
                        // load-mores are dropped.
                        listmap = new com.google.gson.Gson().fromJson(response, new StickerListToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new androidx.transition.AutoTransition());

                        StickerAdapter stickerAdapter = new StickerAdapter(listmap);
                        stickerAdapter.setOnItemClickListener(new clicks.StickerItemClickListener(0));

                        // Rebuilt on every refresh: two vertical columns, and GAP_HANDLING_NONE so
                        // items are not moved between spans to close gaps.
                        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

                        // Clearing first keeps repeated refreshes from stacking scroll listeners
                        // on the same view.
                        binding.rv.clearOnScrollListeners();
                        binding.rv.addOnScrollListener(new StaggeredGridScrollListener(staggeredGridLayoutManager));
                        binding.rv.setLayoutManager(staggeredGridLayoutManager);
                        binding.rv.setItemAnimator(new DefaultItemAnimator());
                        binding.rv.setAdapter(stickerAdapter);
                    } catch (com.google.gson.JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    binding.srl.finishRefresh(false);
                }
            });
        });

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; both failure paths undo this step.
            offset += 100;
            http.HttpRequest z = new http.HttpRequest();
            z.url = stringDecrypt("",56) + offset + stringDecrypt("",56) + category;
            z.addParam(stringDecrypt("",56), stringDecrypt("",56));
            z.build().enqueue(new util.HttpCallback(1) {
                @Override
                public void onSuccess(int tag, Object object) {
                    String response = (String) object;
                    // Ends the load-more indicator before parsing, for the same reason as in the
                    // refresh path.
                    binding.srl.finishLoadMore(true);
                    try {
                        morelistmap = new com.google.gson.Gson().fromJson(response, new StickerPageToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new androidx.transition.AutoTransition());

                        // Append, then notify only the new range: with 100 rows and a 40-row page,
                        // the size becomes 140 and the insert starts at 140 - 40 = 100 for 40
                        // items.
                        listmap.addAll(morelistmap);
                        // requireNonNull throws if no adapter is set yet, e.g. when a load-more
                        // runs before any refresh succeeded; the catch below then rolls the offset
                        // back.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (com.google.gson.JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                        // Undo the advance so the next load-more requests the same page again.
                        offset -= 100;
                    }
                }

                @Override
                public void onFailure() {
                    // The same rollback when the request itself fails.
                    offset -= 100;
                    binding.srl.finishLoadMore(false);
                }
            });
        });
    }
    /**
     * Each pair of characters becomes one byte from their positions in a lookup string, high four
     * bits first. The first byte is XORed with 0x10, and each later byte with the previous decoded
     * byte and a byte derived from key. The bytes are then read as text, and any exception is
     * logged and gives an empty string.
     */
    public static String stringDecrypt(String stringEncrypt, int key)
    {
        try
        {
            // For key 56 (0x38) this is 0x38 ^ 0x0F = 0x37.
            byte byteKey = (byte) (key ^ 0xF);
            int singLen = 2;
            char signs[] = stringEncrypt.toCharArray();
            // An odd length drops the last character, because the byte count is halved by integer
            // division.
            int singsLen = signs.length;
            byte bytes[] = new byte[singsLen / singLen];
            for (int i = 0; i < bytes.length; i++) {
                int index = i * singLen;
                bytes[i] =  (byte) (("".indexOf(signs[index]) << 4) | "".indexOf(signs[index + 1]));
            }
            byte newByte = (byte) (bytes[0] ^ 0x10);
            bytes[0] = newByte;
            for (int i = 1; i < bytes.length; i++) {
                // Chained: each result feeds the next step, so bytes must be decoded in order from
                // the start.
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
