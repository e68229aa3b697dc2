/*
 * When the sheet shows, it is expanded and the slider gets a label formatter and a touch listener,
 * both built around the callback's fragment. Pressing the thumb sets the fragment's syncSeekBar
 * false. Releasing it seeks the MediaPlayer to the thumb value first and only then sets the flag
 * true again.
 */
package listener;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.core.view.inputmethod.FolderItemOrTimeLabelListener;

import com.app.browser.R;
import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.MusicOnePlayCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import java.util.Objects;

// Opens the player sheet fully and wires its slider: the label shows the time, and a drag stops
// the slider following the player until it seeks to where the drag ended.
public final class ShowListener implements DialogInterface.OnShowListener {
    private final MusicOnePlayCallback callback;
    private final BottomSheetDialog dialog;
    private final DialogMusicPlayBinding binding;

    public ShowListener(MusicOnePlayCallback callback, BottomSheetDialog dialog, DialogMusicPlayBinding binding) {
        this.callback = callback;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // Fails fast if the dialog's layout lacks the Material library's design_bottom_sheet
        // container.
        Objects.requireNonNull(bottomSheet);
        // Opened fully at once instead of stopping at the peek height.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        binding.seekbar.setLabelFormatter(new FolderItemOrTimeLabelListener(callback));
        binding.seekbar.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider slider) {
                callback.fragment.syncSeekBar = false;
            }

            @Override
            public void onStopTrackingTouch(Slider slider) {
                MusicOneFragment fragment = callback.fragment;
                // The slider runs in milliseconds, since PreparedListener sets its end to the
                // player's duration; the float is truncated, so 61234.7 seeks to 61234 ms.
                fragment.mediaPlayer.seekTo((int) slider.getValue());
                fragment.syncSeekBar = true;
            }
        });
    }
}
