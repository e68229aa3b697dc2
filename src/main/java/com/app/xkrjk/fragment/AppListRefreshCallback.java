package com.app.xkrjk.fragment;

import action.AppListRefreshDoneTask;
import action.AppListRefreshFailedTask;
import callback.AdapterHostRef;
import com.app.xkrjk.databinding.FragmentAppListBinding;

public final class AppListRefreshCallback extends AdapterHostRef {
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
         binding.layout.setVisibility(8);
         binding.rv.setVisibility(0);
         fragment.map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(response, new AppListResponseTypeToken().ﺯﺵتﻝ);
         fragment.list = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(fragment.map.get(decryptAppListKey(""))), new AppListItemsTypeToken().ﺯﺵتﻝ);
         fragment.listmap.addAll(fragment.list);
      } catch (ufeedu630ufea9ufeb5.u63au637u62fu633_2 | NullPointerException e) {
         e.printStackTrace();
      }

      fragment.context.runOnUiThread(new AppListRefreshDoneTask(this, binding));
   }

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
