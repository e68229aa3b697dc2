/*
 * Opens the query as a page in an AgentWeb view. For each resource the page loads, it makes its
 * own request to that URL for just the Content-Length and Content-Type headers. The type prefix
 * then picks the image, video or audio list in the host SearchActivity to add a row to; other
 * types and failed requests add nothing. HttpRequest posts the result to the main thread, so the
 * adapters change on the UI thread.
 */
package com.app.xkrjk.fragment;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.browser.R;
import com.app.browser.SearchActivity;
import com.app.xkrjk.adapter.AudioSniffAdapter;
import com.app.xkrjk.adapter.ImageSniffAdapter;
import com.app.xkrjk.adapter.VideoSniffAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentSniffWebBinding;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

import http.HttpRequest;
import util.HttpCallback;

// Loads the query as a web page and lists every image, video and audio file the page loads, with
// its size, in SearchActivity's three sibling tabs.
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {
    public AgentWeb mAgentWeb;
    /**
     * The page address, null until onCreate reads it back from the arguments.
     */
    private String string;

    public SniffWebFragment() {
    }

    /**
     * Only this constructor sets arguments; a fragment made fresh with the empty one has none, and
     * requireArguments in onCreate would then throw.
     */
    public SniffWebFragment(String str) {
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
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        // go(string) starts loading at once, so this must run after onCreate has set string.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.green))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                        // Runs on every resource load, so a URL loaded twice is sniffed twice;
                        // nothing here checks for a row already listed.
                        sniff(url);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(string);
    }

    @Override
    public void lazyLoad() {
    }

    // Asks for the resource's headers: its size and its type.
    private void sniff(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        // Mode 0 returns {Content-Length, Content-Type}, defaulting to "0" and "" when a header is
        // absent, so an untyped resource matches no branch in addResource.
        request.build().enqueue(new HttpCallback(0) {
            @Override
            public void onSuccess(int code, Object result) {
                String[] headers = (String[]) result;
                addResource(url, headers[0], headers[1]);
            }

            // A non-2xx status, a network error or a malformed URL leaves the resource out without
            // notice.
            @Override
            public void onFailure() {
            }
        });
    }

    private void addResource(String url, String size, String type) {
        // Assumes the host is SearchActivity; any other host fails this cast.
        SearchActivity activity = (SearchActivity) context;
        HashMap<String, Object> item = new HashMap<>();
        if (type.startsWith("image/")) {
            // Size is the raw header text in bytes, e.g. "2048", not formatted; every key in a
            // branch comes from that adapter's own stringDecrypt.
            item.put(ImageSniffAdapter.stringDecrypt("", 49), url);
            item.put(ImageSniffAdapter.stringDecrypt("", 49), URLUtil.guessFileName(url, null, type));
            item.put(ImageSniffAdapter.stringDecrypt("", 49), size);
            activity.sniffImageFragment.adapter.addData(item);
        } else if (type.startsWith("video/")) {
            item.put(VideoSniffAdapter.stringDecrypt("", 99), url);
            item.put(VideoSniffAdapter.stringDecrypt("", 99), URLUtil.guessFileName(url, null, type));
            item.put(VideoSniffAdapter.stringDecrypt("", 99), size);
            activity.sniffVideoFragment.adapter.addData(item);
        } else if (type.startsWith("audio/")) {
            item.put(AudioSniffAdapter.stringDecrypt("", 90), url);
            item.put(AudioSniffAdapter.stringDecrypt("", 90), size);
            activity.sniffAudioFragment.adapter.addData(item);
        }
    }
}
