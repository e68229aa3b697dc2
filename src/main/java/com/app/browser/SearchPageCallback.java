/*
 * Turns a fetched page into a search request. It cuts a token out of the page body and builds a
 * POST URL around a part of the activity's url. It sends two form parameters: a piece of that
 * token and the current search box text. SearchAppCallback handles the reply; a failed fetch, or
 * any exception while building the request, is dropped.
 */
package com.app.browser;

import http.PostRequest;
import util.HttpCallback;
import utils.ViewUtils;

public final class SearchPageCallback extends HttpCallback {
    public final SearchAppActivity activity;
    public final int clickArg;

    public SearchPageCallback(SearchAppActivity activity, int clickArg) {
        super(1);
        this.activity = activity;
        this.clickArg = clickArg;
    }

    @Override
    public void onSuccess(int i, Object response) {
        String body = (String) response;
        try {
            String token = ViewUtils.substringBetween(body, decodeHexXor(""), decodeHexXor(""));
            PostRequest request = new PostRequest();
            request.url = (decodeHexXor("") + ViewUtils.substringBetween(activity.url, decodeHexXor(""), decodeHexXor(""))
                    + decodeHexXor(""));
            request.addParam(decodeHexXor(""), ViewUtils.substringBetween(token, decodeHexXor(""), decodeHexXor("")));
            // String.valueOf turns the Editable into plain text at the moment the request is
            // built.
            request.addParam(decodeHexXor(""), String.valueOf(activity.binding.searchText.getText()));
            request.build().enqueue(new SearchAppCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeHexXor(String s) {
        try {
            int len = s.length() / 2;
            char[] hex = s.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                // The array starts at zero, so OR-ing in the high and low nibbles assembles each
                // byte.
                bytes[i] |= (byte) (("".indexOf(hex[2 * i])) << 4);
                bytes[i] |= (byte) ("".indexOf(hex[2 * i + 1]));
            }

            byte key = 0x4B;
            bytes[0] ^= 0x4F;
            for (int i = 1; i < len; i++) {
                // bytes[i - 1] is already decoded when used, so every byte depends on all those
                // before it.
                bytes[i] ^= bytes[i - 1] ^ key;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onFailure() {

    }
}
