/*
 * Dispatches a click on action. Action 0 queues an Aria download for each entry of an
 * AtlasActivity's listmap and then opens DownActivity. Actions 1 to 5 forward the click to static
 * handlers on activities, an adapter and fragments, and any other value runs payload as an
 * ActionTarget. payload is cast per action, so the constructor arguments must agree with the
 * chosen action.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.browser.AtlasActivity;
import com.app.browser.AtlasGetCallback;
import com.app.browser.DownActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.app.browser.SearchAppActivity;
import com.app.xkrjk.adapter.BannerAdapter;
import com.app.xkrjk.fragment.FourFragment;
import com.app.xkrjk.fragment.OneFragment;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;

import utils.ViewUtils;
import banner.BannerItem;
import action.ActionTarget;

public final class MultiActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object payload;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
      case 0:
         AtlasGetCallback outer0 = (AtlasGetCallback)this.payload;
         int i = 0;

         // Queue a download for every entry, then open the download list
         while(true) {
            AtlasActivity activity = outer0.activity;
            // The size is read on every pass, and DownActivity opens only once the loop runs past
            // the last entry; an empty listmap opens it at once with nothing queued.
            if (i >= activity.listmap.size()) {
               Context context = activity.context;
               activity.startActivity(new Intent(context, DownActivity.class));
               return;
            }

            // Each task loads one field of the entry, stores the same value as its extended field
            // and skips Aria's permission and occupied-path checks. It writes under
            // ViewUtils.getDownloadDir() to a name built from the app name, the current time
            // formatted with the given pattern and the index i. Appending i keeps names apart when
            // two entries format to the same time: entries 0 and 1 end in ...0 and ...1.
            Aria.download(activity.context).load(String.valueOf(activity.listmap.get(i).get(AtlasGetCallback.decryptString("3a3d24")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(activity.listmap.get(i).get(AtlasGetCallback.decryptString("3a3d24")))).setFilePath(ViewUtils.getDownloadDir() + AtlasGetCallback.decryptString("60") + activity.getString(R.string.app_name) + AtlasGetCallback.decryptString("60f0441f635434925c1e363c3872") + (new SimpleDateFormat(AtlasGetCallback.decryptString("073a5f7a3a7a643a"))).format(new Date()) + i + AtlasGetCallback.decryptString("61642433")).create();
            ++i;
         }
      case 1:
         MainActivity.openAppSettings((MainActivity)this.payload, v);
         return;
      case 2:
         SearchAppActivity.onSearchBackClicked((SearchAppActivity)this.payload, v);
         return;
      case 3:
         BannerAdapter.handleBannerClick((BannerItem)this.payload, v);
         return;
      case 4:
         FourFragment.shareDefaultConfig((FourFragment)this.payload, v);
         return;
      case 5:
         OneFragment.shareApp((OneFragment)this.payload, v);
         return;
      // payload must be an ActionTarget for every action outside 0 to 5.
      default:
         ((ActionTarget)this.payload).execute();
      }
   }

   public MultiActionClickListener(int action, Object payload) {
      this.action = action;
      this.payload = payload;
   }
}
