/*
 * Receives the looked-up values for one atlas link as a String array and posts an
 * AddVideoRecordTask, holding this callback, the link path and those values, to the activity's UI
 * thread, so the row is added there rather than on the thread that delivered the answer. Its
 * decryptString applies the same chained XOR scheme with its own constants.
 */
package com.app.browser;

import app.callbacks.AddVideoRecordTask;
import util.HttpCallback;

public final class AtlasGetItemCallback extends HttpCallback {

    public final AtlasGetCallback owner;
    public final String path;

    public AtlasGetItemCallback(AtlasGetCallback owner, String path) {
        super(0);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // data must be a String[]; any other type throws a ClassCastException on the delivering
        // thread before anything is posted.
        String[] urls = (String[]) data;
        owner.activity.runOnUiThread(new AddVideoRecordTask(this, path, urls));
    }

    public static String decryptString(String encodedText) {
        try {
            int textBytesLength = encodedText.length() / 2;
            char[] textChars = encodedText.toCharArray();
            byte[] textBytes = new byte[textBytesLength];
            for (int i = 0; i < textBytesLength; i++) {
                byte b = (byte) ("".indexOf(textChars[i * 2]) << 4 | "".indexOf(textChars[i * 2 + 1]));
                textBytes[i] = b;
            }

            textBytes[0] = (byte) (textBytes[0] ^ 110);

            for (int j = 1; j < textBytesLength; j++) {
                // textBytes[j - 1] has already been decoded, so the chain runs left to right. For
                // example, bytes 0x10 and 0x20 give 0x10^0x6e=0x7e, then 0x20^0x7e^0x50=0x0e.
                byte b = (byte) (textBytes[j] ^ textBytes[j - 1] ^ 80);
                textBytes[j] = b;
            }

            return new String(textBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onFailure() {
    }
}
