/*
 * Lists videos in a RecyclerView whose rows come only from outside, appended through the public
 * adapter.
 */
package com.app.xkrjk.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.xkrjk.adapter.VideoSniffAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentSniffListBinding;

import java.util.ArrayList;

// The videos SniffWebFragment finds on the page.
public class SniffVideoFragment extends BaseFragment<FragmentSniffListBinding> {
    /**
     * Public and final so SniffWebFragment can append rows through SearchActivity; the list
     * outlives the view and is attached again in onInitView.
     */
    public final VideoSniffAdapter adapter = new VideoSniffAdapter(new ArrayList<>());

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffListBinding binding, FragmentActivity activity) {
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }
}
