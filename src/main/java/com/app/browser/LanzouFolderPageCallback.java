/*
 * Uses the folder page response to request the next page of its file list. It builds a POST whose
 * URL is made of decoded pieces around a part of the activity's intent extra, sets the default
 * WebView user agent as a header, and sends the activity's folder fields, including page counter
 * pg, as form parameters. The reply goes to LanzouFolderLoadMoreCallback, which appends the rows.
 * On failure pg is stepped back by one and the load-more is marked failed.
 */
package com.app.browser;

import android.webkit.WebSettings;


import java.util.Objects;

import http.PostRequest;
import util.HttpCallback;
import utils.ViewUtils;

public final class LanzouFolderPageCallback extends HttpCallback {
    public final LanzouFolderActivity activity;

    public LanzouFolderPageCallback(LanzouFolderActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int responseCode, Object response)
    {
        String res = (String)response;

        try {
            ViewUtils.substringBetween(res, decryptString(""), decryptString(""));
            PostRequest post = new PostRequest();
            // A missing intent extra makes requireNonNull throw, and the catch below then ends the
            // call without sending a request.
            post.url = decryptString("") + ViewUtils.substringBetween(Objects.requireNonNull(activity.getIntent().getStringExtra(decryptString(""))), decryptString(""), decryptString("")) + decryptString("");
            // WebSettings.getDefaultUserAgent returns the device's default WebView user agent
            // string for this context.
            post.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(activity.context));
            post.addParam(decryptString(""), activity.lx);
            post.addParam(decryptString(""), activity.fid);
            post.addParam(decryptString(""), activity.uid);
            post.addParam(decryptString(""), activity.pg);
            post.addParam(decryptString(""), activity.rep);
            post.addParam(decryptString(""), activity.t);
            post.addParam(decryptString(""), activity.k);
            post.addParam(decryptString(""), activity.up);
            // enqueue sends the request asynchronously, and this callback is passed on so the next
            // step reaches the same activity.
            post.build().enqueue(new LanzouFolderLoadMoreCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hex pairs become bytes, then byte 0 is XORed with its own constant and each later byte with
     * the decoded byte before it and key. Any exception gives an empty string.
     */
    private String decryptString(String str) {
        try {
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] decrypted = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int high = "".indexOf(toCharArray[index]) << 4;
                decrypted[i] = (byte) ("".indexOf(toCharArray[index + 1]) | high);
            }
            byte key = (byte) 38;
            byte value = (byte) (decrypted[0] ^ 0x39);
            decrypted[0] = value;
            for (int i = 1; i < length; i++) {
                value = (byte) (value ^ decrypted[i] ^ key);
                decrypted[i] = value;
            }
            return new String(decrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onFailure() {
        // Assumes pg holds integer text, as in the load-more handler.
        activity.pg = String.valueOf(Integer.parseInt(activity.pg) - 1);
        activity.binding.srl.finishLoadMore(false);
    }
}
