/*
 * Handles the HTTP reply of an app search for the owning search page. On success it dismisses the
 * shared loading dialog, parses the JSON body into the activity's map, turns one entry of that map
 * into the activity's row list and shows the rows in the RecyclerView with a slide animation. On
 * failure it only dismisses the dialog, so the previous list and adapter stay as they were.
 */
package com.app.browser;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.callbacks.AppItemClickListener;

import com.app.xkrjk.adapter.AppListAdapter;
import com.app.xkrjk.base.BaseAdapter;

import com.google.gson.Gson;
import util.HttpCallback;

public final class SearchAppCallback extends HttpCallback {
    public final SearchPageCallback pageCallback;
    public SearchAppCallback(SearchPageCallback outerRef) {
        super(1);
        this.pageCallback = outerRef;
    }
    @Override
    public void onSuccess(int responseCode, Object responseBody) {
        String jsonResponse = (String) responseBody; // 将响应内容保存到变量中
        utils.ViewUtils.loadingDialog.dismiss(); // 关闭加载对话框
        pageCallback.activity.map = new Gson().fromJson(jsonResponse, new SearchMapTypeToken().getType()); // 解析json存入映射
        Gson jsonParser = new Gson(); // 创建解析器实例
        Gson nestedParser = new Gson(); // 创建嵌套解析器实例
        SearchAppActivity activity = pageCallback.activity; // 获取外部类实例
        String listKey = decryptString(""); // 获取映射中的目标键
        Object resultData = activity.map.get(listKey); // 获取目标数组
        // Serializing the extracted value back to JSON and parsing it again with
        // SearchListTypeToken gives the ArrayList of HashMap rows that the adapter expects.
        activity.listmap = jsonParser.fromJson(nestedParser.toJson(resultData), new SearchListTypeToken().getType()); // 解析目标数组为列表
        // The transition has to start before setAdapter so that the new rows slide in from the
        // bottom over 400 ms.
        TransitionManager.beginDelayedTransition(
                pageCallback.activity.binding.rv, // 目标View
                new Slide(Gravity.BOTTOM).setDuration(400) // 添加动画效果
        );
        // 创建适配器并设置点击监听器
        BaseAdapter adapter = new AppListAdapter(pageCallback.activity.listmap);
        adapter.setOnItemClickListener(
                new AppItemClickListener(this, pageCallback.clickArg)
        );
        pageCallback.activity.binding.rv.setAdapter(adapter); // 设置适配器
    }
    @Override
    public void onFailure() {
        utils.ViewUtils.loadingDialog.dismiss(); // 关闭加载对话框
    }

    /**
     * 解密字符串的方法
     * @param encrypted 加密后的16进制字符串
     * @return 解密后的原始字符串
     */
    public static String decryptString(String encrypted) {
        try {
            // Each pair of characters gives one byte: the first character's index in the lookup
            // string becomes the high four bits and the second's the low four, so six characters
            // make three bytes and an odd trailing character is dropped.
            int byteLength = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int pos = i * 2;
                int char1 = "".indexOf(chars[pos]);
                int char2 = "".indexOf(chars[pos + 1]);
                bytes[i] = (byte) (char1 << 4 | char2);
            }

            byte keyByte = (byte) 43;
            byte decryptedFirstByte = (byte) (bytes[0] ^ 0x6d);
            bytes[0] = decryptedFirstByte;

            // Each byte is XORed with the previous decoded byte and the key, so decoding has to
            // run strictly from left to right.
            for (int i = 1; i < byteLength; i++) {
                decryptedFirstByte = (byte) (decryptedFirstByte ^ bytes[i] ^ keyByte);
                bytes[i] = decryptedFirstByte;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
