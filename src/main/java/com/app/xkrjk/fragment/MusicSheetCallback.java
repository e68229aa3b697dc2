/*
 * Resizes the player sheet's line view as the sheet slides and ignores state changes. The Context
 * it needs is reached through the owning MusicTwoPlayCallback, that callback's refresh owner and
 * then the fragment.
 */
package com.app.xkrjk.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.xkrjk.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import utils.ViewUtils;

// Stretches the player sheet's handle line while the sheet is dragged, as MainActivity's sheets do.
public final class MusicSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final MusicTwoPlayCallback musicCallback;
    private final DialogMusicPlayBinding binding;

    public MusicSheetCallback(MusicTwoPlayCallback musicCallback, DialogMusicPlayBinding binding) {
        this.musicCallback = musicCallback;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        ViewGroup.LayoutParams params = binding.line.getLayoutParams();
        // The width follows slideOffset: 40 dp at offset 0 and 80 dp at 1, fully expanded.
        // Negative offsets while hiding shrink it; for example, -0.5 gives 20 dp.
        params.width = ViewUtils.dpToPx(musicCallback.owner.outer.context, 40 * (1 + slideOffset));
        binding.line.setLayoutParams(params);
    }
}
