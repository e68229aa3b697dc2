/*
 * Handles the play reply for a MusicOneFragment song. It closes the shared loading dialog, parses
 * the reply into a map and opens a bottom-sheet player titled from the song's item map. It then
 * points the fragment's shared MediaPlayer at a URL taken from the reply and prepares it
 * asynchronously, handing readiness and completion to listener objects. It also stores the sheet's
 * seekbar on the fragment. Map keys come from decodeString.
 */
package com.app.xkrjk.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;

import app.callbacks.DownloadClickListener;
import util.HttpCallback;
import utils.ViewUtils;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import listener.CompletionListener;
import listener.DismissListener;
import listener.PreparedListener;
import listener.ShowListener;

import com.app.browser.R;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.HashMap;

// The callback of MusicOneFragment.playMusic: plays the song in a bottom sheet. The sheet's
// listeners and the slider's label read the fragment through its fragment field.
public final class MusicOnePlayCallback extends HttpCallback {
    public final MusicOneFragment fragment;
    public final HashMap<String, Object> _data;

    public MusicOnePlayCallback(MusicOneFragment fragment, HashMap<String, Object> data) {
        super(1);
        this.fragment = fragment;
        _data = data;
    }

    @Override
    public void onSuccess(int i, Object o) {
        String s = (String) o;
        Context context = fragment.context;
        MediaPlayer mediaPlayer = fragment.mediaPlayer;
        // Dismissed before parsing so that the loading dialog closes even when the reply cannot be
        // parsed.
        ViewUtils.loadingDialog.dismiss();
        try {
            HashMap<String, Object> resMap = new Gson().fromJson(s, new PlayResponseType().getType());

            DialogMusicPlayBinding viewBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            dialog.setContentView(viewBinding.getRoot());
            dialog.setOnShowListener(new ShowListener(this, dialog, viewBinding));
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
            dialog.getWindow().setWindowAnimations(R.style.dialog_top_bottom);
            ViewUtils.setCornerRadius(context, viewBinding.getRoot(), 24, 24, 0, 0);
            viewBinding.title.setText(String.valueOf(_data.get(decodeString(""))));
            viewBinding.subTitle.setText(String.valueOf(_data.get(decodeString(""))));
            // Replaces any seekbar the fragment kept from an earlier sheet.
            fragment.seekBar = viewBinding.seekbar;
            try {
                // reset returns the shared player to its idle state, so setDataSource is allowed
                // even if a previous song was loaded.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(resMap.get(decodeString(""))));
                // prepareAsync returns without waiting; PreparedListener is notified once the
                // source is ready.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                mediaPlayer.setOnCompletionListener(new CompletionListener(dialog));
            } catch (IOException e) {
                e.printStackTrace();
            }
            viewBinding.button1.setOnClickListener(new DownloadClickListener(4, dialog));
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        ViewUtils.loadingDialog.dismiss();
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decodeString(String encodedString) {
        try {
            // Two hex digits make one byte, so a trailing odd character is ignored.
            int length = encodedString.length() / 2;
            char[] hexChars = encodedString.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(hexChars[i * 2]) << 4;
                int low = "".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            byte key = (byte) 55;
            // The first byte is XORed with 39, and each later byte with the previous result and
            // the key 55. For example, the bytes 0x10, 0x20 become 0x10^0x27=0x37, then
            // 0x37^0x20^0x37=0x20. An input shorter than two characters leaves data empty, so
            // data[0] throws and the catch runs.
            byte prev = (byte) (39 ^ data[0]);
            data[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
