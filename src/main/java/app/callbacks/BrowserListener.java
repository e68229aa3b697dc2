/*
 * One object serves as both an item-click callback and a refresh listener, and the caller decides
 * which role is used by the method it invokes. Clicks go to BrowserActivity.onSwitchItemClicked,
 * and refreshes go to one of two fragments chosen by index. Because owner and extra are untyped
 * and cast on each path, the constructor arguments must match the role that will run: a
 * BrowserActivity with a String[] for clicks, or a fragment with its binding for refreshes.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.BrowserActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.FragmentMusicOneBinding;
import com.app.xkrjk.databinding.FragmentVxatAppBinding;
import com.app.xkrjk.fragment.MusicOneFragment;
import com.app.xkrjk.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class BrowserListener implements BaseAdapter.ItemClickCallback, OnRefreshListener {
   public final int index;
   public final Object owner;
   public final Object extra;

   public BrowserListener(int index, Object owner, Object extra) {
      this.index = index;
      this.owner = owner;
      this.extra = extra;
   }

   @Override
   public final void onItemClick(View v, int position, Object object) {
      BrowserActivity outer = (BrowserActivity) this.owner;
      String[] t = (String[]) this.extra;
      HashMap item = (HashMap) object;
      BrowserActivity.onSwitchItemClicked(outer, t, v, item, position);
   }

   @Override
   public final void onRefresh(RefreshLayout layout) {
      // Only index 1 reaches MusicOneFragment; every other value, not just 0, goes to
      // VxatAppFragment.loadMore.
      switch(this.index) {
      case 1:
         MusicOneFragment outer = (MusicOneFragment)this.owner;
         FragmentMusicOneBinding b = (FragmentMusicOneBinding)this.extra;
         // The layout is narrowed to SmartRefreshLayout, so any other RefreshLayout implementation
         // would throw ClassCastException here.
         MusicOneFragment.refreshBridge(outer, b, (SmartRefreshLayout) layout);
         break;
      default:
         VxatAppFragment fragment = (VxatAppFragment)this.owner;
         FragmentVxatAppBinding binding = (FragmentVxatAppBinding)this.extra;
         // This path passes the layout through without a cast.
         VxatAppFragment.loadMore(fragment, binding, layout);
      }
   }
}
