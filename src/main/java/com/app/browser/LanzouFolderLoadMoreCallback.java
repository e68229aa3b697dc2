/*
 * Handles the response for the next page of a folder listing. It parses the body into a map, takes
 * the list stored under a decoded key, appends it to the activity's listmap and tells the adapter
 * only about the new rows. On a failed request or parse it steps the page counter pg back by one
 * and reports the load-more as failed.
 */
package com.app.browser;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;


import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import util.HttpCallback;

public final class LanzouFolderLoadMoreCallback extends HttpCallback {
    public final LanzouFolderPageCallback pageCallback;
    public LanzouFolderLoadMoreCallback(LanzouFolderPageCallback outer) {
        super(1);
        pageCallback = outer;
    }
    @Override
    public void onSuccess(int responseCode, Object responseBody) {
        String body = (String) responseBody; // 将服务器响应内容保存在body中
        // Malformed JSON or a missing list key throws inside this block and is sent to onFailure,
        // so pg is rolled back as for a failed request.
        try {
            // 从外部类引用中获取外部类实例
            LanzouFolderActivity activity = pageCallback.activity;
            // 设置加载更多完成
            activity.binding.srl.finishLoadMore(true);
            // 解析服务器返回的map
            activity.moremap = new Gson().fromJson(body, new LanzouMoreMapTypeToken().getType());
            // 解析返回map中的列表
            activity.morelistmap = new Gson().fromJson(new Gson().toJson(activity.moremap.get(decodeListKey())), new LanzouMoreListTypeToken().getType());
            // 滑入动画
            TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            // Example: listmap held 20 rows and 10 arrive. After addAll the size is 30, so the
            // adapter is told of 10 rows inserted from position 30 - 10 = 20.
            activity.listmap.addAll(activity.morelistmap);
            // 设置局部刷新
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(activity.listmap.size() - activity.morelistmap.size(), activity.morelistmap.size());
        } catch (JsonSyntaxException | NullPointerException ff) {
            ff.printStackTrace();
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        // pg must hold integer text, so "3" becomes "2"; non-numeric text throws
        // NumberFormatException here.
        pageCallback.activity.pg = String.valueOf(Integer.parseInt(pageCallback.activity.pg) - 1);
        pageCallback.activity.binding.srl.finishLoadMore(false);
    }
    /**
     * Reads the first eight characters of its built-in text as four hex pairs. It undoes byte 0
     * with its own constant, and each later byte with the decoded byte before it and keyByte.
     * Shorter text throws inside the try and yields an empty string.
     */
    public static String decodeListKey() {
        char[] input = "".toCharArray();
        byte[] bytes = new byte[4];
        try {
            for (int i = 0; i < 4; i++) {
                int pos = i * 2;
                int high = "".indexOf(input[pos]) << 4;
                int low = "".indexOf(input[pos + 1]);
                bytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) 22;
            byte decodedByte = (byte) (bytes[0] ^ 0x66);
            bytes[0] = decodedByte;
            for (int i = 1; i < 4; i++) {
                decodedByte = (byte) (decodedByte ^ bytes[i] ^ keyByte);
                bytes[i] = decodedByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
