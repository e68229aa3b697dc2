/*
 * Serves as the tab configuration strategy for SearchActivity and as the item-click handler for an
 * app list, with target cast to SearchActivity or AppListRefreshCallback depending on which method
 * runs. A click picks one of three outcomes from the row's map. If a type field equals a fixed
 * value and the link holds no folder marker, the link opens through an action intent. A folder
 * link opens LanzouFolderActivity, and every other row opens AppDetailsActivity. Both activity
 * branches build a page link from the fragment's str and a row id, and pass the fragment's
 * position.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.browser.AppDetailsActivity;
import com.app.browser.LanzouFolderActivity;
import com.app.browser.SearchActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.AppListFragment;
import com.app.xkrjk.fragment.AppListRefreshCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import utils.ViewUtils;
import com.google.gson.Gson;

public final class SearchResultListener implements TabLayoutMediator.TabConfigurationStrategy, BaseAdapter.ItemClickCallback {
   public final Object target;

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int pos) {
      SearchActivity.configureAppTab((SearchActivity)this.target, tab, pos);
   }

   @Override
   public final void onItemClick(View v, int pos, Object data) {
      AppListRefreshCallback callback = (AppListRefreshCallback) this.target;
      HashMap d = (HashMap)data;
      // Throws NullPointerException if target is null, before any branch runs.
      callback.getClass();
      // Both tests run on String.valueOf of the field, so a missing key becomes the text "null"
      // and is compared as such.
      boolean typeMatches = String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4a313834"))).equals(AppListRefreshCallback.stringDecrypt("5730322b"));
      // A folder link skips this branch whatever its type is and is caught by the else-if below,
      // so only non-folder rows of the matching type are opened directly.
      if (typeMatches && !String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4d362f23"))).contains(AppListRefreshCallback.stringDecrypt("df5b3a487426786a36"))) {
         try {
            Intent intent = new Intent();
            intent.setAction(AppListRefreshCallback.stringDecrypt("5824213d362d26616c2c313a20317164293c362d2a6b53342739"));
            // The link comes from another field; a failure while starting it, for example when no
            // activity handles the intent, is caught and only printed.
            intent.setData(Uri.parse(String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4c2c35")))));
            callback.fragment.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4d362f23"))).contains(AppListRefreshCallback.stringDecrypt("df5b3a487426786a36"))) {
         Intent intent = new Intent(callback.fragment.requireContext(), LanzouFolderActivity.class);
         StringBuilder page = new StringBuilder();
         String prefix = AppListRefreshCallback.stringDecrypt("51372b2f");
         AppListFragment fragment = callback.fragment;
         FragmentActivity activity = fragment.context;
         // The link is the prefix, then the part of fragment.str between two markers, then the
         // separator and the row's id from d.
         page.append(prefix).append(ViewUtils.substringBetween(fragment.str, AppListRefreshCallback.stringDecrypt("51372b2f"), AppListRefreshCallback.stringDecrypt("1766272969")));
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4c2c35"), page.append(AppListRefreshCallback.stringDecrypt("1766272969")).append(d.get(AppListRefreshCallback.stringDecrypt("5026"))).toString());
         // This is the fragment's position field, not the clicked pos.
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4934373136362d2a"), fragment.position);
         callback.fragment.startActivity(intent);
      } else {
         Intent intent = new Intent(callback.fragment.requireContext(), AppDetailsActivity.class);
         // The value is one field with every occurrence of a fixed fragment removed; a missing key
         // gives "null".
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4d36363322"), String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("572427231115262b"))).replace(AppListRefreshCallback.stringDecrypt("17643a30"), ""));
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4a313834"), String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4a313834"))));
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4d362f23"), String.valueOf(d.get(AppListRefreshCallback.stringDecrypt("4d362f23"))));
         // A fixed base string is joined with another field of the row; a missing key appends the
         // text "null".
         intent.putExtra(AppListRefreshCallback.stringDecrypt("502f272d29"), AppListRefreshCallback.stringDecrypt("51372b2f28623e2b6d2f272d296072332b3e3e2b2b6a662729696d2f272d29616d21276b") + d.get(AppListRefreshCallback.stringDecrypt("502127")));
         StringBuilder page = new StringBuilder();
         String pageUrl = AppListRefreshCallback.stringDecrypt("51372b2f");
         AppListFragment fragment = callback.fragment;
         FragmentActivity activity = fragment.context;
         page.append(pageUrl).append(ViewUtils.substringBetween(fragment.str, AppListRefreshCallback.stringDecrypt("51372b2f"), AppListRefreshCallback.stringDecrypt("1766272969")));
         // Here the id is read from fragment.listmap at the clicked pos rather than from d, so pos
         // must be a valid index into that list.
         pageUrl = page.append(AppListRefreshCallback.stringDecrypt("1766272969")).append(((HashMap)fragment.listmap.get(pos)).get(AppListRefreshCallback.stringDecrypt("5026"))).toString();
         String urlKey = AppListRefreshCallback.stringDecrypt("4c2c35");
         intent.putExtra(urlKey, pageUrl);
         // Gson serializes the fragment's whole list to JSON, so the details screen receives every
         // entry, not only the clicked row.
         intent.putExtra(AppListRefreshCallback.stringDecrypt("552e312c"), (new Gson()).toJson(fragment.list));
         intent.putExtra(AppListRefreshCallback.stringDecrypt("4934373136362d2a"), fragment.position);
         callback.fragment.startActivity(intent);
      }
   }

   public SearchResultListener(Object target) {
      this.target = target;
   }
}
