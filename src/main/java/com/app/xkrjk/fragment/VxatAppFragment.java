/*
 * A paged list screen that scrapes text pages into rows for a RecyclerView, reloaded by
 * pull-to-refresh and extended by load-more. When the page first becomes visible, lazyLoad starts
 * an automatic refresh. Refresh resets page to 1, fetches the page and cuts the response between
 * markers into items of four fields each, then binds a new adapter over listmap. Load-more asks
 * for the next page, appends the parsed rows to listmap and reports only the inserted range. Both
 * paths share listmap and the page counter, and load-more needs an adapter from an earlier
 * refresh.
 */
package com.app.xkrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.VxatAppAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentVxatAppBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callbacks.ItemClickDispatcher;
import com.google.gson.JsonParseException;
import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.HttpCallback;
import utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * Value from the arguments bundle, placed between the two decoded URL pieces of every request.
     */
    private String string;
    /**
     * Rows the adapter is built over; refresh clears and refills it, and load-more appends to it.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Scratch list for one load-more page, cleared each time; its size is the count of inserted
     * rows.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Page counter starting at 1; refresh resets it, and load-more raises it before the request
     * and lowers it again on failure, so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * Leaves the arguments unset, so requireArguments in onCreate throws IllegalStateException for
     * a page made this way.
     */
    public VxatAppFragment() {
    }

    public VxatAppFragment(String s) {
        // Puts the value in the arguments rather than in the field; onCreate copies it into
        // string.
        Bundle arguments = new Bundle();
        arguments.putString("string", s);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        string = requireArguments().getString("string");
    }

    // Hex-decodes the input and undoes a chained XOR keyed by k
    public static String stringDecrypt(String str, int k) {

        // Returned unchanged when any step throws, since the exception is only printed.
        String s = "";
        try {

            // An odd-length input drops its last character, because two characters make one byte.
            int slen = str.length() / 2;
            byte[] ret = new byte[slen];
            char[] chars = str.toCharArray();
            for (int i = 0; i < slen; i++) {
                ret[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[i * 2 + 1]));
            }
            ret[0] = (byte) (ret[0] ^ 0x66);
            for (int i = 1; i < ret.length; i++) {
                // ret[i - 1] has already been decoded, so each byte depends on all bytes before it
                // and the loop must run left to right; for k = 124 the constant mixed in is 124 ^
                // 4 = 120.
                ret[i] = (byte) (ret[i] ^ ret[i - 1] ^ (k ^ 4));
            }
            s = new String(ret, "");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return s;
    }

    public static void loadMore(VxatAppFragment fragment, FragmentVxatAppBinding binding, RefreshLayout layout) {
        // Static forwarder so the load-more listener lambda can reach the private method.
        fragment.loadMoreList(binding, layout);
    }

    public static void refresh(VxatAppFragment fragment, FragmentVxatAppBinding binding, SmartRefreshLayout layout) {
        // Static forwarder for the refresh listener, which casts the layout to SmartRefreshLayout
        // first.
        fragment.refreshList(binding, layout);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, so the first load goes through
        // refreshList.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity activity) {
        // A large cache keeps bound item views instead of recycling them; load-more later resets
        // it to the list size.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(layout -> VxatAppFragment.refresh(this, binding, (SmartRefreshLayout) layout));
        binding.srl.setOnLoadMoreListener(layout -> VxatAppFragment.loadMore(this, binding, layout));
    }

    private void refreshList(FragmentVxatAppBinding mybinding, RefreshLayout layout) {
        // Reset before the URL is built, so a refresh always requests the first page.
        page = 1;
        HttpRequest request = new HttpRequest();
        // URL is decoded prefix, then the argument, then a decoded piece, then the page number, so
        // page 1 ends in "1".
        request.url = stringDecrypt("", 124) + string + stringDecrypt("", 124) + page;
        request.build().enqueue(new HttpCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int s, Object result)

            {

                String x = (String) result;
                FragmentVxatAppBinding binding = mybinding;
                // Stopped before parsing, so the indicator ends even when parsing throws.
                binding.srl.finishRefresh(true);
                try {
                    // Cleared so that a refresh replaces the rows instead of adding to them.
                    listmap.clear();
                    // Narrows the response to the region between two markers, keeps the part after
                    // a start marker and splits it into one chunk per item.
                    final String[] items = ViewUtils.substringBetween(ViewUtils.substringBetween(x, decodeRefresh(""), decodeRefresh("")), decodeRefresh(""), "").split(decodeRefresh(""));
                    // When there are no items, the adapter already on screen is left as it is.
                    if (!((items.length == 0))) {
                        for (String item : items) {


                            HashMap<String, Object> map = new HashMap<>();


                            // Each row gets four fields cut between markers; the fourth joins two
                            // cut pieces with a decoded separator.
                            map.put(decodeRefresh(""), ViewUtils.substringBetween(item, decodeRefresh(""), decodeRefresh("")));
                            map.put(decodeRefresh(""), ViewUtils.substringBetween(item, decodeRefresh(""), decodeRefresh("")));
                            map.put(decodeRefresh(""), ViewUtils.substringBetween(item, decodeRefresh(""), decodeRefresh("")));
                            map.put(decodeRefresh(""), ViewUtils.substringBetween(item, decodeRefresh(""), decodeRefresh("")) + decodeRefresh("") + ViewUtils.substringBetween(item, decodeRefresh(""), decodeRefresh("")));

                            listmap.add(map);
                        }


                        // Animates the list's layout change caused by swapping in the new adapter.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // A fresh adapter is built on each refresh instead of notifying the old
                        // one.
                        VxatAppAdapter adapter = new VxatAppAdapter(listmap);
                        adapter.setOnItemClickListener(new ItemClickDispatcher(2));
                        binding.rv.setAdapter(adapter);
                    }
                } catch (JsonParseException | NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            // Same hex and chained XOR scheme as stringDecrypt, with 0x2f for the first byte and
            // 114 in the chain.
            public static String decodeRefresh(String str) {

                String s = "";
                try {

                    int slen = str.length() / 2;
                    byte[] ret = new byte[slen];
                    char[] chars = str.toCharArray();
                    for (int i = 0; i < slen; i++) {
                        ret[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[i * 2 + 1]));
                    }
                    ret[0] = (byte) (ret[0] ^ 0x2f);
                    for (int i = 1; i < ret.length; i++) {
                        ret[i] = (byte) (ret[i] ^ ret[i - 1] ^ 114);
                    }
                    s = new String(ret, "");
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return s;
            }

            @Override
            public final void onFailure() {
                // Only stops the indicator with a failure flag; the rows and page stay as they
                // were.
                mybinding.srl.finishRefresh(false);
            }
        });
    }

    private void loadMoreList(FragmentVxatAppBinding mybinding, RefreshLayout layout) {
        // Raised first so the URL asks for the next page; the failure paths lower it again.
        page++;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 124) + string + stringDecrypt("", 124) + page;
        request.build().enqueue(new HttpCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public final void onSuccess(int s, Object result)

            {

                String x = (String) result;
                FragmentVxatAppBinding binding = mybinding;
                binding.srl.finishLoadMore(true);
                try {
                    // Holds only this page's rows, so its size is the inserted count below.
                    morelistmap.clear();

                    final String[] items = ViewUtils.substringBetween(ViewUtils.substringBetween(x, decodeMore(""), decodeMore("")), decodeMore(""), "").split(decodeMore(""));
                    if (items.length != 0) {
                        for (String item : items) {


                            HashMap<String, Object> map = new HashMap<>();


                            map.put(decodeMore(""), ViewUtils.substringBetween(item, decodeMore(""), decodeMore("")));
                            map.put(decodeMore(""), ViewUtils.substringBetween(item, decodeMore(""), decodeMore("")));
                            map.put(decodeMore(""), ViewUtils.substringBetween(item, decodeMore(""), decodeMore("")));
                            map.put(decodeMore(""), ViewUtils.substringBetween(item, decodeMore(""), decodeMore("")) + decodeMore("") + ViewUtils.substringBetween(item, decodeMore(""), decodeMore("")));

                            morelistmap.add(map);
                        }


                        // Example: with 20 rows and 10 new ones, the list grows to 30, the cache
                        // becomes 30 and the insert is reported from 30 - 10 = 20 for 10 items.
                        listmap.addAll(morelistmap);
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // Without an adapter from an earlier refresh, requireNonNull throws
                        // NullPointerException, which the catch below handles by lowering the
                        // page.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    }

                } catch (JsonParseException | NullPointerException e) {
                    e.printStackTrace();
                    // Rolls the page back so the next load-more retries the same page.
                    page--;
                }
            }

            // Same scheme again, with 0x75 for the first byte and 35 in the chain.
            public static String decodeMore(String str) {

                String s = "";
                try {

                    int slen = str.length() / 2;
                    byte[] ret = new byte[slen];
                    char[] chars = str.toCharArray();
                    for (int i = 0; i < slen; i++) {
                        ret[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[i * 2 + 1]));
                    }
                    ret[0] = (byte) (ret[0] ^ 0x75);
                    for (int i = 1; i < ret.length; i++) {
                        ret[i] = (byte) (ret[i] ^ ret[i - 1] ^ 35);
                    }
                    s = new String(ret, "");
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return s;
            }

            @Override
            public final void onFailure() {
                // Rolls the page back before ending the load-more with a failure flag.
                page--;
                mybinding.srl.finishLoadMore(false);
            }
        });
    }


}
