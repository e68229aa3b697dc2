/*
 * Handles the reply to an app-list HTTP request for an AppListFragment and its view binding. On
 * failure it posts AppListRefreshFailedTask to the fragment's activity UI thread. On success it
 * ends the pull-to-refresh, shows the RecyclerView in place of the placeholder layout, and parses
 * the JSON body into the fragment's map. It then takes one entry by a decoded key, parses that
 * entry as the item list, appends it to listmap and posts AppListRefreshDoneTask.
 */
package com.app.xkrjk.fragment;

import android.view.View;

import action.AppListRefreshDoneTask;
import action.AppListRefreshFailedTask;
import util.HttpCallback;
import com.app.xkrjk.databinding.FragmentAppListBinding;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class AppListRefreshCallback extends HttpCallback {
   public final AppListFragment fragment;
   public final FragmentAppListBinding binding;

   public AppListRefreshCallback(AppListFragment fragment, FragmentAppListBinding binding) {
      super(1);
      this.fragment = fragment;
      this.binding = binding;
   }

   @Override
   public final void onFailure() {
      fragment.context.runOnUiThread(new AppListRefreshFailedTask(0, binding));
   }

   @Override
   public final void onSuccess(int code, Object result) {
      String response = (String) result;

      try {
         binding.srl.finishRefresh(true);
         binding.layout.setVisibility(View.GONE);
         binding.rv.setVisibility(View.VISIBLE);
         fragment.map = new Gson().fromJson(response, new AppListResponseTypeToken().getType());
         // The looked-up value is serialised and parsed again to turn Gson's untyped map value
         // into the typed item list. A missing key leaves list null, so addAll throws the
         // NullPointerException caught below.
         fragment.list = new Gson().fromJson(new Gson().toJson(fragment.map.get(decryptAppListKey(""))), new AppListItemsTypeToken().getType());
         fragment.listmap.addAll(fragment.list);
      } catch (JsonParseException | NullPointerException e) {
         e.printStackTrace();
         fragment.context.runOnUiThread(new AppListRefreshFailedTask(0, binding));
      }

      fragment.context.runOnUiThread(new AppListRefreshDoneTask(this, binding));
   }

   /**
    * Public alias that forwards to decryptAppListKey.
    */
   public static String stringDecrypt(String inputData) {
      return decryptAppListKey(inputData);
   }

   /**
    * Each pair of input characters becomes one byte: the first character's index in a lookup
    * alphabet gives the high four bits, the second's the low four. The chained XOR is then undone:
    * the first byte with a fixed mask, and each later byte with the decoded byte before it and a
    * second fixed mask. Exceptions are printed and give an empty result.
    */
   public static String decryptAppListKey(String inputData) {
      try {
         int bytesLength = inputData.length() / 2;
         char[] chars = inputData.toCharArray();
         byte[] bytes = new byte[bytesLength];
         for (int j = 0; j < bytesLength; j++) {
            int position = j * 2;
            int l = "".indexOf(chars[position]) << 4;
            int mask = "".indexOf(chars[position + 1]);
            bytes[j] = (byte) (l | mask);
         }
         bytes[0] = (byte) (bytes[0] ^ 0x39);
         for (int j = 1; j < bytesLength; j++) {
            bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ 0x2b);
         }
         return new String(bytes, "");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}
