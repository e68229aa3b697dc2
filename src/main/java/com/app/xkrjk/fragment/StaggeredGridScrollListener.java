package com.app.xkrjk.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// Re-lays out the staggered grid when scrolling changes, so no gap opens above the first row.
public final class StaggeredGridScrollListener extends RecyclerView.OnScrollListener {
    private final StaggeredGridLayoutManager manager;

    public StaggeredGridScrollListener(StaggeredGridLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        manager.invalidateSpanAssignments();
    }
}
