/*
 * Lets one object act as an item-click callback, a tab configuration strategy and a slider label
 * formatter, each method passing its arguments to a static handler on the class it expects target
 * to be. Only the role in use has to match target's type: AppDetailsActivity for clicks,
 * TwoFragment for tabs, SniffAudioFragment for labels. A mismatch fails with ClassCastException
 * only when that method is called.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.AppDetailsActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.app.xkrjk.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import com.google.android.material.slider.LabelFormatter;

public final class ForwardingListener implements BaseAdapter.ItemClickCallback, LabelFormatter, TabLayoutMediator.TabConfigurationStrategy {
   public final Object target;

   @Override
   public final void onItemClick(View v, int pos, Object data) {
      AppDetailsActivity.onRecommendClick((AppDetailsActivity)this.target, v, (HashMap)data, pos);
   }

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int pos) {
      TwoFragment.configureTab((TwoFragment)this.target, tab, pos);
   }

   @Override
   public final String getFormattedValue(float value) {
      return SniffAudioFragment.formatValue((SniffAudioFragment)this.target, value);
   }

   public ForwardingListener(Object target) {
      this.target = target;
   }
}
