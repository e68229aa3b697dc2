/*
 * Receives the URLs fetched for one path and hands them, with that path and mode 0, to a
 * SniffRecordTask on the ShortVideoActivity's UI thread. A failed request is ignored. The static
 * helper decodes hex text whose bytes are chained with XOR.
 */
package com.app.browser;

import app.callbacks.SniffRecordTask;
import util.HttpCallback;

public final class ShortVideoPostItemCallback extends HttpCallback {

    public final ShortVideoActivity owner;
    public final String path;

    public ShortVideoPostItemCallback(ShortVideoActivity owner, String path) {
        super(0);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // A result that is not a String[] throws ClassCastException.
        String[] urls = (String[]) data;
        owner.runOnUiThread(new SniffRecordTask(this, path, urls, 0));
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

            // Byte 0 is XORed with 84, and later bytes with the decoded byte before them and 11.
            // Short text throws and yields an empty string.
            textBytes[0] = (byte) (textBytes[0] ^ 84);

            for (int j = 1; j < textBytesLength; j++) {
                byte b = (byte) (textBytes[j] ^ textBytes[j - 1] ^ 11);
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
