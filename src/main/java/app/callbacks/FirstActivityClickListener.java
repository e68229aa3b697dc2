/*
 * Dispatches a click on action: 0 starts an intent whose data is a URI read from
 * FirstActivity.config, and 1, 2 or any other value forward the click to static fragment handlers.
 * target is cast to the type that each action expects, so the constructor must pair them.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.browser.FirstActivity;
import com.app.browser.ConfigCallback;
import com.app.xkrjk.fragment.FourFragment;
import com.app.xkrjk.fragment.SniffAudioFragment;
import com.app.xkrjk.fragment.TwoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FirstActivityClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   @Override
   public final void onClick(View v) {
      switch (this.action) {
         case 0:
            ConfigCallback t = (ConfigCallback) this.target;
            // A null target throws here, outside the try block, so that exception is not caught.
            t.getClass();

            // Open the URI taken from the app config
            try {
               // String.valueOf turns a missing config entry into the text "null", which Uri.parse
               // still accepts; a failure while starting the activity is caught below and only
               // printed.
               Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(ConfigCallback.decryptString("93763c496c21424b175e5c07585612"))));
               Intent intent = new Intent();
               intent.setAction(ConfigCallback.decryptString("170c09151e050e49440419120819594c01141e0502437b1c0f11"));
               intent.setData(uri);
               t.activity.startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case 1:
            FourFragment.openDownloads((FourFragment)this.target, v);
            break;
         case 2:
            SniffAudioFragment.onSniffClick((BottomSheetDialog)this.target, v);
            break;
         // Every action other than 0, 1 and 2 lands here, so target must then be a TwoFragment.
         default:
            TwoFragment.onSearchClick((TwoFragment)this.target, v);
      }

   }

   public FirstActivityClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }
}
