/*
 * Handles the text answer of the atlas GET request. When the answer holds an expected marker, it
 * slides the list and the floating button into view, cuts a section out of the answer, splits it
 * into links and starts one background UrlResolveTask per link. It then binds the button's click
 * to a MultiActionClickListener holding this callback. The static decryptString recovers the
 * marker and separators from hex text.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.xkrjk.databinding.ActivityAtlasBinding;

import java.util.concurrent.Executors;

import app.callbacks.MultiActionClickListener;
import app.callbacks.UrlResolveTask;
import util.HttpCallback;
import utils.ViewUtils;

public final class AtlasGetCallback extends HttpCallback {
    public final AtlasActivity activity;

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onSuccess(int code, Object result) {
        String response = (String) result;
        try {
            // An answer without the marker is ignored, and the views are left untouched.
            if (response.contains(decryptString(""))) {
                // The delayed transition has to begin before the visibility changes so that they
                // animate as a 400 ms slide from the bottom; 0 is View.VISIBLE.
                TransitionManager.beginDelayedTransition(((ActivityAtlasBinding) activity.binding).getRoot(),
                        new Slide(Gravity.BOTTOM).setDuration(400L));
                ((ActivityAtlasBinding) activity.binding).rv.setVisibility(0);
                ((ActivityAtlasBinding) activity.binding).fab.setVisibility(0);
                Context context = activity.context;
                // Each piece of the split section becomes one task, so a section holding n links
                // starts n tasks.
                for (String item : ViewUtils.substringBetween(response, decryptString(""), "")
                        .split(decryptString(""))) {
                    UrlResolveTask task = new UrlResolveTask(this, item);
                    // Each call creates a new cached pool, so every link runs on its own worker
                    // and the tasks have no order among them.
                    Executors.newCachedThreadPool().execute(task);
                }
                ((ActivityAtlasBinding) activity.binding).fab
                        .setOnClickListener(new MultiActionClickListener(0, this));
            }
        } catch (Exception e) {
            // Any exception is printed, and the steps already done before it stay done, such as
            // views made visible.
            e.printStackTrace();
        }
    }

    public AtlasGetCallback(AtlasActivity activity) {
        super(1);
        this.activity = activity;
    }

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String decryptString(String encoded) {
        // Each pair of characters is looked up in the lookup string to give a high and a low
        // nibble, so 2n characters yield n bytes and a trailing odd character is dropped.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int pos = j * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte key = (byte) 58;
            // The first byte is XORed with a fixed constant, and each later byte with the
            // previously decoded byte and the key, so decoding must go left to right. For example,
            // bytes 0x10 and 0x20 give 0x10^0x4f=0x5f, then 0x5f^0x20^0x3a=0x45.
            byte prev = (byte) (bytes[0] ^ 0x4f);
            bytes[0] = prev;
            for (int j = 1; j < length; j++) {
                prev = (byte) (prev ^ bytes[j] ^ key);
                bytes[j] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // On any exception the stack trace is printed and an empty string is returned instead
            // of an error.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A failed request is ignored: nothing is shown and no retry is made.
     */
    @Override
    public final void onFailure() {}
}
