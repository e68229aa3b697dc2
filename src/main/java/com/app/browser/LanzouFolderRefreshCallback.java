/*
 * Handles the first load or refresh of a folder listing. It ends the refresh as successful, parses
 * the body and appends the list found under a decoded key to the activity's listmap. It then
 * installs a new AppListAdapter over listmap, with a click listener tied to this callback. A
 * failed request only ends the refresh as failed and installs no adapter.
 */
package com.app.browser;

import androidx.core.view.inputmethod.FolderItemOrTimeLabelListener;

import com.app.xkrjk.adapter.AppListAdapter;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import util.HttpCallback;

public final class LanzouFolderRefreshCallback extends HttpCallback {

    public final LanzouFolderActivity owner;

    public LanzouFolderRefreshCallback(LanzouFolderActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        String s = (String) data;
        LanzouFolderActivity owner = this.owner;
        try {
            {
                owner.binding.srl.finishRefresh(true);
                owner.map = new Gson().fromJson(s, new LanzouFileMapTypeToken().getType());
                owner.list = new Gson().fromJson(new Gson().toJson(owner.map.get(decryptString(""))), new LanzouFileListTypeToken().getType());
                // Rows are appended, not swapped in, so anything already in listmap stays ahead of
                // them.
                owner.listmap.addAll(owner.list);

            }
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Runs after the try, so even when parsing fails the list gets an adapter over whatever
        // listmap already holds.
        AppListAdapter appListAdapter = new AppListAdapter(owner.listmap);
        appListAdapter.setOnItemClickListener(new FolderItemOrTimeLabelListener(this));
        owner.binding.rv.setAdapter(appListAdapter);
    }

    /**
     * Byte 0 is XORed with 105 and each later byte with the decoded byte before it and 33. Text
     * shorter than two characters throws and gives an empty string.
     */
    public static String decryptString(String encodedText) {
        try {
            int textBytesLength = encodedText.length() / 2;
            char[] textChars = encodedText.toCharArray();
            byte[] textBytes = new byte[textBytesLength];
            for (int i = 0; i < textBytesLength; i++) {
                byte b = (byte) ("".indexOf(textChars[i * 2]) << 4 | "".indexOf(textChars[i * 2 + 1]));
                textBytes[i] = b;
            }

            textBytes[0] = (byte) (textBytes[0] ^ 105);

            for (int j = 1; j < textBytesLength; j++) {
                byte b = (byte) (textBytes[j] ^ textBytes[j - 1] ^ 33);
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
        owner.binding.srl.finishRefresh(false);
    }
}
