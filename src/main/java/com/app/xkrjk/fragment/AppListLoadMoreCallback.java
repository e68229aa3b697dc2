/*
 * Parses a load-more reply into a map and converts one entry of it into a list of item maps. It
 * writes moreMap and moreList on the fragment, appends the items to listmap and reports the
 * inserted range to the adapter. Parse errors and request failures end the load-more as
 * unsuccessful.
 */
package com.app.xkrjk.fragment;

import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Objects;

import util.HttpCallback;

// Appends the next page of files to the folder list.
public final class AppListLoadMoreCallback extends HttpCallback {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListLoadMoreCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(int code, Object result) {
        String response = (String) result;
        try {
            fragment.moreMap = new Gson().fromJson(response, new AppListResponseTypeToken().getType());
            // The entry goes back through JSON so it comes out typed as a list of HashMaps. A
            // missing entry yields null, and addAll then throws a NullPointerException that the
            // catch handles.
            fragment.moreList = new Gson().fromJson(new Gson().toJson(fragment.moreMap.get(AppListRefreshCallback.decryptAppListKey(""))), new AppListItemsTypeToken().getType());
            fragment.listmap.addAll(fragment.moreList);
            // The start index is the size before the append. For example, 20 items plus 10 new
            // ones gives notifyItemRangeInserted(20, 10).
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(fragment.listmap.size() - fragment.moreList.size(), fragment.moreList.size());
            binding.srl.finishLoadMore(true);
        } catch (JsonParseException | NullPointerException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public void onFailure() {
        binding.srl.finishLoadMore(false);
    }
}
