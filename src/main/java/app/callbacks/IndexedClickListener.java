/*
 * Sends a click to TaskActivity.onSearchClick when index is 0 and to
 * FourFragment.openFourthItemUri otherwise, casting target to match.
 */
package app.callbacks;

import android.view.View;

import com.app.browser.TaskActivity;
import com.app.xkrjk.fragment.FourFragment;

public final class IndexedClickListener implements View.OnClickListener {
   public final int index;
   public final Object target;

   public IndexedClickListener(int index, Object target) {
      this.index = index;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      // Any index other than 0 takes the default path, so target must then be a FourFragment.
      switch(this.index) {
      case 0:
         TaskActivity.onSearchClick((TaskActivity)this.target, v);
         break;
      default:
         FourFragment.openFourthItemUri((FourFragment)this.target, v);
      }

   }
}
