/*
 * Handles a click on a search result row by reading the row's map, testing one field for a folder
 * marker and then starting either LanzouFolderActivity or AppDetailsActivity. The host
 * SearchAppCallback reaches, through pageCallback, the SearchAppActivity that serves as context
 * and launcher and whose url feeds the page link. Both branches build that link with
 * ViewUtils.substringBetween and pass the listener's fixed position as an extra.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.browser.AppDetailsActivity;
import com.app.browser.LanzouFolderActivity;
import com.app.browser.SearchAppActivity;
import com.app.browser.SearchPageCallback;
import com.app.browser.SearchAppCallback;
import com.app.xkrjk.base.BaseAdapter;

import java.util.HashMap;

import utils.ViewUtils;

public final class AppItemClickListener implements BaseAdapter.ItemClickCallback {
   public final SearchAppCallback host;
   public final int position;

   @Override
   public final void onItemClick(View v, int pos, Object item) {
      // The cast is unchecked, so an item that is not a HashMap fails here with
      // ClassCastException.
      HashMap<String, Object> d = (HashMap<String, Object>) item;
      SearchAppCallback h = this.host;
      // Throws NullPointerException if host is null, before any intent is built.
      h.getClass();
      // The folder test is a substring match on String.valueOf of the field, so a missing key
      // becomes the text "null" and is tested like any other value.
      boolean isFolder = String.valueOf(d.get(SearchAppCallback.decryptString("19362f23"))).contains(SearchAppCallback.decryptString("8b5b3a487426786a36"));
      // This is the position given at construction, not the clicked pos, and both branches forward
      // it unchanged.
      int p = this.position;
      SearchPageCallback outer = h.pageCallback;
      if (isFolder) {
         Intent intent = new Intent(outer.activity.context, LanzouFolderActivity.class);
         StringBuilder page = new StringBuilder();
         String prefix = SearchAppCallback.decryptString("05372b2f");
         SearchAppActivity activity = outer.activity;
         Context context = activity.context;
         // The page link is the prefix, then ViewUtils.substringBetween's result, then the separator, then the
         // item's id, all from decryptString.
         page.append(prefix).append(ViewUtils.substringBetween(activity.url, SearchAppCallback.decryptString("05372b2f"), SearchAppCallback.decryptString("4366272969")));
         intent.putExtra(SearchAppCallback.decryptString("182c35"), page.append(SearchAppCallback.decryptString("4366272969")).append(d.get(SearchAppCallback.decryptString("0426"))).toString());
         intent.putExtra(SearchAppCallback.decryptString("1d34373136362d2a"), p);
         outer.activity.startActivity(intent);
      } else {
         Intent intent = new Intent(outer.activity.context, AppDetailsActivity.class);
         // The value is one field with every occurrence of a fixed fragment removed; a missing key
         // yields "null".
         intent.putExtra(SearchAppCallback.decryptString("1936363322"), String.valueOf(d.get(SearchAppCallback.decryptString("032427231115262b"))).replace(SearchAppCallback.decryptString("43643a30"), ""));
         intent.putExtra(SearchAppCallback.decryptString("1e313834"), String.valueOf(d.get(SearchAppCallback.decryptString("1e313834"))));
         intent.putExtra(SearchAppCallback.decryptString("19362f23"), String.valueOf(d.get(SearchAppCallback.decryptString("19362f23"))));
         // A fixed base string is joined with another field of the row; a missing key appends the
         // text "null".
         intent.putExtra(SearchAppCallback.decryptString("042f272d29"), SearchAppCallback.decryptString("05372b2f28623e2b6d2f272d296072332b3e3e2b2b6a662729696d2f272d29616d21276b") + d.get(SearchAppCallback.decryptString("042127")));
         StringBuilder page = new StringBuilder();
         String prefix = SearchAppCallback.decryptString("05372b2f");
         SearchAppActivity activity = outer.activity;
         Context context = activity.context;
         page.append(prefix).append(ViewUtils.substringBetween(activity.url, SearchAppCallback.decryptString("05372b2f"), SearchAppCallback.decryptString("4366272969")));
         // Unlike the folder branch, the id here comes from the activity's listmap at the clicked
         // pos rather than from d, so pos must be a valid index into listmap.
         Object clicked = activity.listmap.get(pos);
         intent.putExtra(SearchAppCallback.decryptString("182c35"), page.append(SearchAppCallback.decryptString("4366272969")).append(((HashMap)clicked).get(SearchAppCallback.decryptString("0426"))).toString());
         intent.putExtra(SearchAppCallback.decryptString("1d34373136362d2a"), p);
         outer.activity.startActivity(intent);
      }
   }

   public AppItemClickListener(SearchAppCallback host, int position) {
      this.host = host;
      this.position = position;
   }
}
