/*
 * Shows a fetched short-video result. The raw text opens in a dialog sized to nine tenths of the
 * screen width. If the text holds a marker, the list view is shown and each piece after the marker
 * is looked up by a GetLinkInfoTask on a background thread. Failures are ignored.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogShowListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.concurrent.Executors;

import util.HttpCallback;
import utils.ViewUtils;

public final class ShortVideoGetCallback extends HttpCallback {
    public final ShortVideoActivity activity;

    public ShortVideoGetCallback(ShortVideoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onSuccess(int i, final Object object) {
        String result = (String) object;
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity.context).setPositiveButton(ViewUtils.decodeString(""), null)
                .setNegativeButton(ViewUtils.decodeString(""), null).create();
        dialog.setTitle("");
        dialog.setMessage(result);
        // The show listener receives the dialog, the context and the result text, with mode 2.
        dialog.setOnShowListener(new DialogShowListener(dialog, activity.context, result, 2));
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Example: a 1080-pixel-wide screen gives 1080 / 10 * 9 = 972. Dividing first drops the
        // remainder, so 1085 also gives 972.
        layoutParams.width = activity.context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DialogScaleAnimation);
        // Only the lookup part is guarded; the dialog above is shown whatever the text contains.
        try {
            if (result.contains(decodeHexXor(""))) {
                activity.binding.rv.setVisibility(View.VISIBLE);
                String[] strings = ViewUtils.substringBetween(result, decodeHexXor(""), "").split(decodeHexXor(""));
                for (String image : strings) {
                    // A new cached pool is made for each piece, so the lookups run in parallel.
                    Executors.newCachedThreadPool().execute(new androidx.core.content.res.GetLinkInfoTask(1, this, image));
                }
            }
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
                bytes[i] |= (byte) (("".indexOf(hex[2 * i])) << 4);
                bytes[i] |= (byte) ("".indexOf(hex[2 * i + 1]));
            }
            // Byte 0 is undone with 0x66 and each later byte with the decoded byte before it and
            // key. Text under two characters throws at bytes[0] and gives an empty string.
            byte key = 0x3C;
            bytes[0] ^= 0x66;
            for (int i = 1; i < len; i++) {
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
