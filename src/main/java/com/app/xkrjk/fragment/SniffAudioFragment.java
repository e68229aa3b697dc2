/*
 * Lists sniffed audio links and plays a chosen one in a bottom sheet. The fragment owns one
 * MediaPlayer and one main-thread Handler and reuses them for every sheet. play resets the player
 * and prepares the URL asynchronously. Once the player is prepared, play sizes the slider to the
 * duration, starts playback and begins a once-a-second runnable that moves the slider. The
 * tracking flag keeps that runnable from overriding a drag. Dismissing the sheet resets the player
 * and removes the runnable.
 */
package com.app.xkrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.app.browser.R;
import com.app.xkrjk.adapter.AudioSniffAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.app.xkrjk.databinding.FragmentSniffListBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.callbacks.FirstActivityClickListener;
import app.callbacks.ForwardingListener;
import app.callbacks.SearchAdapterCallbacks;
import listener.CompletionListener;

// The audio files SniffWebFragment finds on the page; a click plays one in a sheet with a slider
// that follows the player and seeks.
public class SniffAudioFragment extends BaseFragment<FragmentSniffListBinding> {
    /**
     * Created with an empty list together with the fragment, so it exists before onInitView
     * attaches it.
     */
    public final AudioSniffAdapter adapter = new AudioSniffAdapter(new ArrayList<>());
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper so the runnable runs on the thread that owns the slider.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Points at the seekbar of the most recent sheet; it is null until play runs.
     */
    private Slider slider;
    /**
     * True while the user drags the slider.
     */
    private boolean tracking;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Moves the slider only while audio plays and no drag is under way. When paused or
            // mid-drag, the value stays put but the runnable still reschedules itself.
            if (mediaPlayer.isPlaying() && !tracking) {
                slider.setValue(mediaPlayer.getCurrentPosition());
            }
            // Reposts itself every 1000 ms until removeCallbacks in the dismiss listener stops it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffListBinding binding, FragmentActivity activity) {
        adapter.setOnItemClickListener(new SearchAdapterCallbacks(this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Takes the URL from the clicked item's map, under a key from AudioSniffAdapter.stringDecrypt.
     * A missing key gives the text "null" as the URL.
     */
    public static void onSniffItemClick(SniffAudioFragment fragment, View view, HashMap item, int position) {
        fragment.play(String.valueOf(item.get(AudioSniffAdapter.stringDecrypt("", 90))));
    }

    /**
     * Formats a position in milliseconds as minutes and seconds with a new formatter on each call;
     * hours are not shown.
     */
    public static String formatValue(SniffAudioFragment fragment, float value) {
        return new SimpleDateFormat("mm:ss", Locale.getDefault()).format(new Date((long) value));
    }

    /**
     * Closes the given sheet; the dialog is passed in because the method is static.
     */
    public static void onSniffClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Each call builds a new sheet and slider but reuses the fragment's single player and
     * runnable.
     */
    private void play(String url) {
        DialogMusicPlayBinding viewBinding = DialogMusicPlayBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        dialog.setContentView(viewBinding.getRoot());
        // Stops the sound and the slider updater when the sheet closes.
        dialog.setOnDismissListener(dialogInterface -> {
            mediaPlayer.reset();
            handler.removeCallbacks(runnable);
        });
        dialog.show();
        viewBinding.title.setText(URLUtil.guessFileName(url, null, null));
        viewBinding.subTitle.setText(url);
        viewBinding.button1.setOnClickListener(new FirstActivityClickListener(2, dialog));
        // Replaces the field, so the runnable now updates this sheet's slider.
        slider = viewBinding.seekbar;
        slider.setLabelFormatter(new ForwardingListener(this));
        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider slider) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(Slider slider) {
                // Seeks to the released position in milliseconds, then lets the runnable resume
                // updates.
                mediaPlayer.seekTo((int) slider.getValue());
                tracking = false;
            }
        });
        try {
            // reset makes the player idle so a new data source can be set even after an earlier
            // song.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // The listeners are set before prepareAsync, so the prepared and completion callbacks
            // are registered before preparation begins.
            mediaPlayer.setOnPreparedListener(player -> {
                slider.setValueTo(player.getDuration());
                player.start();
                handler.post(runnable);
            });
            mediaPlayer.setOnCompletionListener(new CompletionListener(dialog));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException from setDataSource is only logged; the sheet stays open with nothing
            // playing.
            e.printStackTrace();
        }
    }
}
