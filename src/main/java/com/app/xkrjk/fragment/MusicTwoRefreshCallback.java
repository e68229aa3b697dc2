/*
 * Handles MusicTwoFragment's first-page reply. It ends the pull-to-refresh, parses the body as a
 * list of song maps into the fragment's listmap, and installs a new MusicTwoAdapter over that list
 * with an animated transition. A failed request ends the refresh as unsuccessful.
 */
package com.app.xkrjk.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.callbacks.MusicItemListener;

import com.app.xkrjk.adapter.MusicTwoAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.FragmentMusicTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import util.HttpCallback;

// The callback of MusicTwoFragment's first page: lists the songs. A song click reaches the
// fragment through outer.
public final class MusicTwoRefreshCallback extends HttpCallback {
    public final MusicTwoFragment outer;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoRefreshCallback(MusicTwoFragment outer, FragmentMusicTwoBinding binding) {
        super(1);
        this.outer = outer;
        this.binding = binding;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        String response = (String) result;
        // The refresh is marked successful before parsing, so a malformed body still stops the
        // spinner but leaves the previous adapter in place.
        binding.getRoot().finishRefresh(true);

        try {
            // listmap is replaced by the parsed list, not appended to.
            outer.listmap = new Gson().fromJson(response,
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter roomsAdapter = new MusicTwoAdapter(outer.listmap);
            roomsAdapter.setOnItemClickListener(new MusicItemListener(this));
            binding.rv.setAdapter(roomsAdapter);
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        binding.getRoot().finishRefresh(false);
    }

    /**
     * Passes the fixed value 35 to MusicTwoFragment.stringDecrypt as the second argument.
     */
    public static String decryptString(String encryptedData) {
        return MusicTwoFragment.stringDecrypt(encryptedData, 35);
    }
}
