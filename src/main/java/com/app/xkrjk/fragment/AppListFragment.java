/*
 * Fills a pull-to-refresh list in two network steps: a GET of the page whose address came in as
 * the "id" argument, then a POST whose parameters are cut out of that page as plain text. The
 * fields type through uploader are state shared by both loaders: loadAppList sets them from a
 * fresh page, and loadNextPage reuses them with page raised by one, so a load-more needs a
 * successful refresh first. Listener objects from other classes are attached in onInitView, and
 * the static handle methods let outside code start a list task, a refresh, a load-more or the
 * retry click. Header and parameter names are stored as hex text and turned back into strings by
 * the stringDecrypt helpers just before each use.
 */
package com.app.xkrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.DownloadFragmentClickListener;
import callbacks.ListLoadTask;
import callbacks.LoadMoreListener;
import handlers.RefreshHandler;
import handlers.FolderPageFailedTask;
import http.HttpRequest;
import http.PostRequest;
import util.HttpCallback;
import utils.ViewUtils;

public class AppListFragment extends BaseFragment<FragmentAppListBinding> {


    /**
     * Parameters cut from the last fetched page; all stay null until a refresh parses them. page
     * is kept as text, and loadNextPage parses, raises and on failure lowers it.
     */
    private String type, folderId, userId, page, reply, token, key, uploader;

    /**
     * Does nothing; the first load is started by autoRefresh in onInitView instead.
     */
    @Override
    public void lazyLoad() {

    }

    HashMap<String, Object> map = new HashMap();
    /**
     * Rows backing the list, rebuilt from empty on every refresh: app_top rows first, then the
     * parsed folder rows.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Rows handed in through the "list" argument; they are re-added at the head of listmap on each
     * refresh.
     */
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String, Object> moreMap = new HashMap();
    ArrayList<HashMap<String, Object>> moreList = new ArrayList<>();

    /**
     * position and str are read back from the arguments in onCreate; str is the page address that
     * both loaders fetch.
     */
    public int position;
    public String str;


    /**
     * The empty constructor lets the system recreate the fragment; its values then come from the
     * saved arguments, not from fields.
     */
    public AppListFragment() {
    }

    /**
     * Values go into the arguments Bundle rather than into fields, so onCreate reads them the same
     * way whether the fragment was built here or recreated. ArrayList and HashMap are
     * serializable, so the list fits in the Bundle.
     */
    public AppListFragment(String id, int position, ArrayList<HashMap<String, Object>> list) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putInt("position", position);
        arguments.putSerializable("list", list);
        setArguments(arguments);
    }

    // The system makes the page anew from its arguments when it recreates the screen.
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        str = requireArguments().getString("id");
        position = requireArguments().getInt("position");
        // The cast is unchecked; callers must pass a list, since loadAppList adds it to listmap on
        // every refresh.
        app_top = (ArrayList<HashMap<String, Object>>) requireArguments().getSerializable("list");
    }


    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity activity) {
        // A cache this large keeps each built row view in memory instead of rebinding rows while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshHandler(this, binding, 0));
        binding.srl.setOnLoadMoreListener(new LoadMoreListener(1, this, binding));
        binding.sx.setOnClickListener(new DownloadFragmentClickListener(1, binding));
        // A delay of zero starts a refresh at once, which fires the RefreshHandler attached above
        // and so makes the first load.
        binding.srl.autoRefresh(0);
    }

    private void startListTask(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        // A new single-thread executor per call; shutdown lets the one queued ListLoadTask finish
        // and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ListLoadTask(1, this, binding));
        executor.shutdown();
    }




    /**
     * Clearing the three lists first means each refresh rebuilds from zero, and app_top goes back
     * in before any network result so it stays on top.
     */
    private void loadAppList(FragmentAppListBinding binding) {
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);

        HttpRequest downloadRequest = new HttpRequest();
        downloadRequest.url = str;
        // The header value is the device's default WebView user agent; requireContext throws if
        // the fragment has been detached.
        downloadRequest.addHeader(stringDecrypt("", 14), WebSettings.getDefaultUserAgent(requireContext()));

        downloadRequest.build().enqueue(new HttpCallback(1) {
            @Override
            public final void onSuccess(int i, Object obj) {
                // The local str shadows the field, which is why the page address is read below as
                // AppListFragment.this.str.
                String str = (String) obj;
                try {

                    // Fragment 已分离时抛出异常，后续解析不再进行
                    requireContext();
                    String s = "";
                    // s is the slice of the page between two markers; most parameters are cut from
                    // inside s.
                    s = ViewUtils.substringBetween(str, stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    type = ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    folderId = ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    userId = ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    requireContext();
                    // page, token and key take two lookups: a name is first cut from s, then that
                    // name plus a suffix serves as the start marker for a search in the whole
                    // page.
                    page = ViewUtils.substringBetween(str, ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    reply = ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    requireContext();
                    token = ViewUtils.substringBetween(str, ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    requireContext();
                    key = ViewUtils.substringBetween(str, ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt("")) + stringDecrypt(""), stringDecrypt(""));
                    requireContext();
                    uploader = ViewUtils.substringBetween(s, stringDecrypt(""), stringDecrypt(""));

                    // Folder parsing has its own try, so an error there loses only the folder rows
                    // and the POST below is still sent.
                    try {
                        if (str.contains(stringDecrypt(""))) {

                            String str8 = ViewUtils.substringBetween(str, stringDecrypt(""), "");
                            // Each piece after the split is one folder entry; each map gets three
                            // values cut from its piece plus one fixed value.
                            String[] str_ = str8.split(stringDecrypt(""));
                            if (str_.length != 0) {
                                for (int i2 = 0; i2 < str_.length; i2++) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put(stringDecrypt(""), ViewUtils.substringBetween(str_[i2], stringDecrypt(""), stringDecrypt("")));
                                    map.put(stringDecrypt(""), ViewUtils.substringBetween(str_[i2], stringDecrypt(""), stringDecrypt("")));
                                    map.put(stringDecrypt(""), ViewUtils.substringBetween(str_[i2], stringDecrypt(""), stringDecrypt("")));
                                    map.put(stringDecrypt(""), stringDecrypt(""));
                                    folder.add(map);

                                }
                                // Folder rows go after the app_top rows, ahead of whatever the
                                // POST callback adds.
                                listmap.addAll(folder);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PostRequest postRequest = new PostRequest();
                    // The POST address wraps a piece cut from the page address between two markers
                    // in a fixed prefix and suffix.
                    postRequest.url = stringDecrypt("") + ViewUtils.substringBetween(AppListFragment.this.str, stringDecrypt(""), stringDecrypt("")) + stringDecrypt("");
                    postRequest.addHeader(stringDecrypt(""), WebSettings.getDefaultUserAgent(context));
                    postRequest.addParam(stringDecrypt(""), type);
                    postRequest.addParam(stringDecrypt(""), folderId);
                    postRequest.addParam(stringDecrypt(""), userId);
                    postRequest.addParam(stringDecrypt(""), page);
                    postRequest.addParam(stringDecrypt(""), reply);
                    postRequest.addParam(stringDecrypt(""), token);
                    postRequest.addParam(stringDecrypt(""), key);
                    postRequest.addParam(stringDecrypt(""), uploader);
                    // AppListRefreshCallback gets the fragment and binding and handles the POST
                    // response from here on.
                    postRequest.build().enqueue(new AppListRefreshCallback(AppListFragment.this, binding));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure() {
                // Views must be changed on the UI thread, so the failure work is posted there
                // through runOnUiThread.
                context.runOnUiThread(new FolderPageFailedTask(0, binding));
            }

            // Each pair of hex characters becomes one byte, its high and low 4 bits being the
            // characters' positions in a lookup string. Then a chained XOR is undone: byte 0 is
            // XORed with a, and each later byte with the already decoded byte before it and with
            // b. With a zero and b 0x35, bytes 0x41, 0x36 give 0x41, then 0x36 ^ 0x41 ^ 0x35 =
            // 0x42. An odd trailing character is ignored, since len / 2 rounds down.
            public static String stringDecrypt(String hex) {
                try {
                    int len = hex.length();
                    char[] chars = hex.toCharArray();
                    // 将十六进制字符串转换为字节数组
                    byte[] encrypted = new byte[len / 2];
                    for (int i = 0; i < encrypted.length; i++) {
                        int index = i * 2;
                        int value = "".indexOf(chars[index]) << 4;
                        encrypted[i] = (byte) (value | "".indexOf(chars[index + 1]));
                    }
                    // 反转换过程
                    int a = 0x00;
                    int b = 0x35;
                    encrypted[0] = (byte) (encrypted[0] ^ a);
                    for (int i = 1; i < encrypted.length; i++) {
                        encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1] ^ b);
                    }
                    return new String(encrypted, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

        });

    }


    /**
     * The page number is raised before the request so that the POST asks for the next page; the
     * GET failure path lowers it again, so "3" becomes "4" and then "3" if the fetch fails.
     */
    private void loadNextPage(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        try {
            // If no refresh has set page yet, or it is not a number, parseInt throws and the catch
            // below ends the load-more as failed.
            int currentPage = Integer.parseInt(this.page) + 1;
            this.page = String.valueOf(currentPage);

            HttpRequest downloadRequest = new HttpRequest();
            downloadRequest.url = str;
            downloadRequest.addHeader(stringDecrypt("", 14), WebSettings.getDefaultUserAgent(requireContext()));

            downloadRequest.build().enqueue(new HttpCallback(1) {
                @Override
                @SuppressLint("NewApi")
                public final void onSuccess(int i, Object obj) {
                    String str = (String) obj;
                    try {

                        requireContext();
                        String s = "";
                        s = ViewUtils.substringBetween(str, stringDecrypt(""), stringDecrypt(""));

                        // Every parameter except page is reused unchanged from the last refresh;
                        // AppListLoadMoreCallback handles the response.
                        PostRequest postRequest = new PostRequest();
                        postRequest.url = stringDecrypt("") + ViewUtils.substringBetween(AppListFragment.this.str, stringDecrypt(""), stringDecrypt("")) + stringDecrypt("");
                        postRequest.addHeader(stringDecrypt(""), WebSettings.getDefaultUserAgent(context));
                        postRequest.addParam(stringDecrypt(""), type);
                        postRequest.addParam(stringDecrypt(""), folderId);
                        postRequest.addParam(stringDecrypt(""), userId);
                        postRequest.addParam(stringDecrypt(""), page);
                        postRequest.addParam(stringDecrypt(""), reply);
                        postRequest.addParam(stringDecrypt(""), token);
                        postRequest.addParam(stringDecrypt(""), key);
                        postRequest.addParam(stringDecrypt(""), uploader);
                        postRequest.build().enqueue(new AppListLoadMoreCallback(AppListFragment.this, binding));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure() {
                    // Rolling back the increment makes the next attempt ask for the same page
                    // again; finishLoadMore(false) stops the indicator as failed.
                    page = String.valueOf(Integer.parseInt(page) - 1);
                    binding.srl.finishLoadMore(false);
                }

                // Same decoding as the refresh helper, but with other values of a and b, so hex
                // text made for one helper does not decode with another.
                public static String stringDecrypt(String hex) {
                    try {
                        int len = hex.length();
                        char[] chars = hex.toCharArray();
                        // 将十六进制字符串转换为字节数组
                        byte[] encrypted = new byte[len / 2];
                        for (int i = 0; i < encrypted.length; i++) {
                            int index = i * 2;
                            int value = "".indexOf(chars[index]) << 4;
                            encrypted[i] = (byte) (value | "".indexOf(chars[index + 1]));
                        }
                        // 反转换过程
                        int a = 0x60;
                        int b = 0x3e;
                        encrypted[0] = (byte) (encrypted[0] ^ a);
                        for (int i = 1; i < encrypted.length; i++) {
                            encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1] ^ b);
                        }
                        return new String(encrypted, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

            });


        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }



    /**
     * Same decoding again, with b also depending on seed: for the seed 14 used above, b = 0x78 ^
     * 0x0E = 0x76.
     */
    public static java.lang.String stringDecrypt(String hex, int seed) {
        try {
            int len = hex.length();
            char[] chars = hex.toCharArray();
            // 将十六进制字符串转换为字节数组
            byte[] encrypted = new byte[len / 2];
            for (int i = 0; i < encrypted.length; i++) {
                int index = i * 2;
                int value = "".indexOf(chars[index]) << 4;
                encrypted[i] = (byte) (value | "".indexOf(chars[index + 1]));
            }
            // 反转换过程
            int a = 0x73;
            int b = 0x78 ^ seed;
            encrypted[0] = (byte) (encrypted[0] ^ a);
            for (int i = 1; i < encrypted.length; i++) {
                encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1] ^ b);
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    // ==================== 以下是静态方法，供回调类访问 ====================

    public static void handleClick(FragmentAppListBinding binding, View view) {
        // Forwards to the private click handler below.
        onViewClick(binding, view);
    }

    /**
     * Each of these forwards to a private instance method of the given fragment; the layout
     * argument is passed along to it.
     */
    public static void handleListTask(AppListFragment fragment, FragmentAppListBinding binding, SmartRefreshLayout srl) {
        fragment.startListTask(binding, srl);
    }

    public static void handleRefresh(AppListFragment fragment, FragmentAppListBinding binding) {
        fragment.loadAppList(binding);
    }

    public static void handleLoadMore(AppListFragment fragment, FragmentAppListBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout smartRefreshLayout) {
        fragment.loadNextPage(binding, smartRefreshLayout);
    }

    /**
     * Hides binding.layout and starts a new refresh, which fires the refresh listener again and so
     * reloads the list from the first page.
     */
    private static void onViewClick(FragmentAppListBinding binding, View view) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }
}
