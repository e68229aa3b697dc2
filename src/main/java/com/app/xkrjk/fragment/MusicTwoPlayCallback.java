/*
 * Handles the play reply for a song picked in MusicTwoFragment. It dismisses the loading dialog,
 * parses the reply into a map and builds a bottom-sheet player with the song's title and subtitle.
 * The fragment's MediaPlayer, Handler, runnable and syncSeekBar flag are shared state. A slider
 * drag clears syncSeekBar and releasing it restores the flag. Once the player is prepared, the
 * slider's range is set and the runnable starts. Dismissing the sheet resets the player and
 * removes the runnable.
 */
package com.app.xkrjk.fragment;

import android.view.LayoutInflater;

import app.callbacks.DialogShowListener;
import app.callbacks.DownloadClickListener;
import listener.CompletionListener;
import util.HttpCallback;
import utils.ViewUtils;

import com.app.browser.R;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;

// The callback of a MusicTwoFragment song request: plays the song in a bottom sheet whose slider
// follows the player and seeks, as MusicOneFragment does.
public final class MusicTwoPlayCallback extends HttpCallback {
    public final MusicTwoRefreshCallback owner;
    public final HashMap<String, Object> item;

    public MusicTwoPlayCallback(MusicTwoRefreshCallback owner, HashMap<String, Object> item) {
        super(1);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // The fragment is reached through the refresh callback that created this one.
        MusicTwoFragment fragment = owner.outer;
        ViewUtils.loadingDialog.dismiss();
        try {
            HashMap<String, Object> resMap = new Gson().fromJson((String) result, new PlayResponseType().getType());

            DialogMusicPlayBinding viewBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
            BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetDialogTheme);
            dialog.setContentView(viewBinding.getRoot());
            // Gives the sheet container the id R.id.bt_shet; a null from findViewById ends in the
            // NullPointerException catch.
            dialog.findViewById(R.id.design_bottom_sheet).setId(R.id.bt_shet);
            dialog.setOnShowListener(new DialogShowListener(this, dialog, viewBinding, 1));
            // Dismissing stops playback and removes the pending runnable, so the slider updater
            // does not outlive the sheet.
            dialog.setOnDismissListener(dialogInterface -> {
                fragment.mediaPlayer.reset();
                fragment.handler.removeCallbacks(fragment.runnable);
            });
            dialog.show();
            dialog.getWindow().setWindowAnimations(R.style.dialog_top_bottom);
            ViewUtils.setCornerRadius(fragment.context, viewBinding.getRoot(), 24, 24, 0, 0);
            viewBinding.title.setText(String.valueOf(item.get(MusicTwoRefreshCallback.decryptString(""))));
            viewBinding.subTitle.setText(String.valueOf(item.get(MusicTwoRefreshCallback.decryptString(""))));
            fragment.seekBar = viewBinding.seekbar;
            // Slider values are player positions in milliseconds, which the fragment formats for
            // the label.
            fragment.seekBar.setLabelFormatter(value -> fragment.formatTime((int) value));
            fragment.seekBar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(Slider slider) {
                    // The flag stays off for the length of a drag; the seek happens once, on
                    // release.
                    fragment.syncSeekBar = false;
                }

                @Override
                public void onStopTrackingTouch(Slider slider) {
                    fragment.mediaPlayer.seekTo((int) slider.getValue());
                    fragment.syncSeekBar = true;
                }
            });
            // reset comes before setDataSource because the shared player may still hold the
            // previous song.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(String.valueOf(resMap.get(MusicTwoRefreshCallback.decryptString(""))));
            fragment.mediaPlayer.prepareAsync();
            fragment.mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                // The slider range is set from the real duration only when preparation finishes;
                // for example, a three-minute song gives valueTo 180000.
                fragment.seekBar.setValueTo(mediaPlayer.getDuration());
                mediaPlayer.start();
                fragment.handler.post(fragment.runnable);
            });
            fragment.mediaPlayer.setOnCompletionListener(new CompletionListener(dialog));
            viewBinding.button1.setOnClickListener(new DownloadClickListener(4, dialog));
        } catch (JsonParseException | IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        ViewUtils.loadingDialog.dismiss();
    }
}
