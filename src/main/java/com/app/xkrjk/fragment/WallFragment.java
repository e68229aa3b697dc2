/*
 * Shows a paged grid of items for one category, fetched over HTTP in two or three columns. The
 * category and the column choice travel in the fragment arguments and are read back in onCreate. A
 * refresh resets offset to zero and requests a URL built from decoded pieces, the category and the
 * offset. On success it parses the nested JSON into listmap and installs a new adapter. Load-more
 * advances offset by 30, appends the parsed page and notifies the existing adapter, and it steps
 * offset back on failure.
 */
package com.app.xkrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import action.WallOneItemClickListener;
import action.WallTwoItemClickListener;
import util.HttpCallback;
import com.app.xkrjk.adapter.WallOneAdapter;
import com.app.xkrjk.adapter.WallTwoAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentWallBinding;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class WallFragment extends BaseFragment<FragmentWallBinding> {
   /**
    * Category placed into each request URL; set from the arguments in onCreate.
    */
   private String category;
   /**
    * True selects WallTwoAdapter on a 2-column grid, false WallOneAdapter on a 3-column grid, for
    * both refresh and load-more.
    */
   private boolean twoColumns;
   /**
    * Scratch holder for parsing; each callback overwrites it twice, first with the whole reply and
    * then with the nested object inside it.
    */
   private HashMap<String, Object> map = new HashMap<>();
   /**
    * Items of the current grid; refresh replaces it with the newly parsed list given to a new
    * adapter, and load-more appends to it.
    */
   private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
   /**
    * Latest load-more page, kept so its size gives the range reported as inserted.
    */
   private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
   /**
    * Paging offset put in the URL: 0 after a refresh, plus 30 per load-more, with each failed
    * load-more taking its 30 back.
    */
   private int offset = 0;

   /**
    * Needed when the system recreates the fragment; requireArguments in onCreate throws if no
    * arguments were ever set.
    */
   public WallFragment() {
   }

   /**
    * Both values go into the arguments rather than only into fields, so they are still there after
    * recreation through the no-argument constructor.
    */
   public WallFragment(String category, boolean twoColumns) {
      Bundle arguments = new Bundle();
      arguments.putString("category", category);
      arguments.putBoolean("twoColumns", twoColumns);
      setArguments(arguments);
   }

   // The system makes the page anew from its arguments when it recreates the screen.
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      category = requireArguments().getString("category");
      twoColumns = requireArguments().getBoolean("twoColumns");
   }

   @Override
   public void onInitView(Bundle _savedInstanceState, FragmentWallBinding _binding, FragmentActivity _activity) {
      // A very large view cache keeps bound item views around instead of rebinding them as the
      // grid scrolls.
      _binding.rv.setItemViewCacheSize(9999);
      // Both gestures go through the static helpers, which call straight back into this instance.
      _binding.srl.setOnRefreshListener(it -> refresh(this, _binding, (SmartRefreshLayout) it));
      _binding.srl.setOnLoadMoreListener(it -> loadMore(this, _binding, it));
   }

   @Override
   public void lazyLoad() {
      // autoRefresh fires the refresh listener set in onInitView, so the first page loads when
      // lazyLoad runs.
      binding.srl.autoRefresh();
   }

   /**
    * Static bridge from the refresh listener; refreshData ends the refresh through binding.srl
    * rather than through the layout passed here.
    */
   public static void refresh(WallFragment fragment, FragmentWallBinding _binding, SmartRefreshLayout it) {
      fragment.refreshData(_binding, it);
   }

   private void refreshData(FragmentWallBinding binding, RefreshLayout it) {
      // Every refresh pages again from the start.
      offset = 0;
      if (twoColumns) {
         HttpRequest downloadRequest = new HttpRequest();
         // The URL is three decoded pieces with the category and the offset between them, each
         // decoded with key 11.
         String url = stringDecrypt("", 11)+ category + stringDecrypt("", 11) + offset + stringDecrypt("", 11);
         downloadRequest.url = url;
         // The anonymous callback writes the fragment's own fields, so results land in this
         // instance's map and listmap.
         HttpCallback dataReceiverImpl = new HttpCallback(1) {

            @Override
            public void onFailure() {
               // Marks the refresh as failed and stops the spinner; the grid on screen is left as
               // it was.
               binding.srl.finishRefresh(false);
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int i, Object time) {
               String response = (String) time;
               // The refresh is marked done before parsing, so if parsing fails the spinner still
               // stops and the old grid stays.
               binding.srl.finishRefresh(true);

               {
                  try {
                     map = new Gson().fromJson(response, new WallTwoRefreshResponseTypeToken().getType());
                     // The reply is read in two hops: a decoded key selects a nested object, which
                     // is serialised and parsed again as a map, and a second lookup gives the item
                     // array. A missing key makes map null, so the next lookup throws the
                     // NullPointerException caught below.
                     map = new Gson().fromJson(new Gson().toJson(map.get(decryptTwoRefreshKey(""))), new WallTwoRefreshDataTypeToken().getType());
                     listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptTwoRefreshKey(""))), new WallTwoRefreshListTypeToken().getType());
                     // Animates the swap of layout manager and adapter on the RecyclerView.
                     TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                     BaseAdapter adapter = new WallTwoAdapter(listmap);
                     adapter.setOnItemClickListener(new WallTwoItemClickListener(1));
                     // A new two-column layout manager and adapter replace whatever the view held,
                     // so a refresh drops all earlier pages.
                     binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                     binding.rv.setAdapter(adapter);
                  } catch (JsonParseException | NullPointerException e) {
                     e.printStackTrace();
                  }

               }
            }

            // Decodes the keys of the two-column refresh reply with the same pair-to-byte step and
            // chained XOR as stringDecrypt, using its own two fixed masks.
            public static String decryptTwoRefreshKey(String inputData) {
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
                  bytes[0] = (byte) (bytes[0] ^ 0x4d);
                  for (int j = 1; j < bytesLength; j++) {
                     bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ 0x32);
                  }
                  return new String(bytes, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return "";
            }
         };
         downloadRequest.build().enqueue(dataReceiverImpl);
      } else {
         HttpRequest downloadRequest = new HttpRequest();
         String url = stringDecrypt("", 11)+ category + stringDecrypt("", 11) + offset + stringDecrypt("", 11);
         downloadRequest.url = url;
         HttpCallback dataReceiverImpl = new HttpCallback(1) {

            @Override
            public void onFailure() {
               binding.srl.finishRefresh(false);
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int i, Object time) {
               String response = (String) time;
               binding.srl.finishRefresh(true);

               {
                  try {
                     map = new Gson().fromJson(response, new WallOneRefreshResponseTypeToken().getType());
                     map = new Gson().fromJson(new Gson().toJson(map.get(decryptOneRefreshKey(""))), new WallOneRefreshDataTypeToken().getType());
                     listmap = new Gson().fromJson(new Gson().toJson(map.get(decryptOneRefreshKey(""))), new WallOneRefreshListTypeToken().getType());
                     TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                     BaseAdapter adapter = new WallOneAdapter(listmap);
                     adapter.setOnItemClickListener(new WallOneItemClickListener(1));
                     // Three columns here against two in the other branch; twoColumns is the only
                     // switch between them.
                     binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                     binding.rv.setAdapter(adapter);
                  } catch (JsonParseException | NullPointerException e) {
                     e.printStackTrace();
                  }

               }
            }

            // Key decoder for the three-column refresh reply; same scheme with different fixed
            // masks.
            public static String decryptOneRefreshKey(String inputData) {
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
                  bytes[0] = (byte) (bytes[0] ^ 0x29);
                  for (int j = 1; j < bytesLength; j++) {
                     bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ 0x44);
                  }
                  return new String(bytes, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return "";
            }
         };
         downloadRequest.build().enqueue(dataReceiverImpl);
      }
   }

   /**
    * Static bridge from the load-more listener to this instance.
    */
   public static void loadMore(WallFragment fragment, FragmentWallBinding _binding, RefreshLayout it) {
      fragment.loadMoreData(_binding, it);
   }

   private void loadMoreData(FragmentWallBinding binding, RefreshLayout it) {
      if (twoColumns) {
         // Offset moves ahead before the request so the URL asks for the next 30 items; both
         // failure paths below take it back.
         offset += 30;
         HttpRequest downloadRequest = new HttpRequest();
         String url = stringDecrypt("", 11)+ category + stringDecrypt("", 11) + offset + stringDecrypt("", 11);
         downloadRequest.url = url;
         HttpCallback dataReceiverImpl = new HttpCallback(1) {

            @Override
            public void onFailure() {
               // Undoing the advance makes the next load-more ask for the same page again.
               offset -= 30;
               binding.srl.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int i, Object time) {
               String response = (String) time;
               // Load-more is marked done before parsing, as refresh is.
               binding.srl.finishLoadMore(true);

               {
                  try {
                     map = new Gson().fromJson(response, new WallTwoLoadMoreResponseTypeToken().getType());
                     map = new Gson().fromJson(new Gson().toJson(map.get(decryptTwoLoadMoreKey(""))), new WallTwoLoadMoreDataTypeToken().getType());
                     morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decryptTwoLoadMoreKey(""))), new WallTwoLoadMoreListTypeToken().getType());
                     // The page is appended before notifying. For example, 30 items shown plus a
                     // page of 30 gives size 60, so the insert starts at 60 - 30 = 30 and spans 30
                     // items.
                     listmap.addAll(morelistmap);
                     TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                     // Uses the adapter installed by the last refresh; requireNonNull turns a
                     // missing adapter into a NullPointerException, which the catch below handles.
                     Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                  } catch (JsonParseException | NullPointerException e) {
                     e.printStackTrace();
                     // A page that fails to parse takes its 30 back, the same as onFailure does.
                     offset -= 30;
                  }

               }
            }

            // Key decoder for the two-column load-more reply; same scheme with its own fixed
            // masks.
            public static String decryptTwoLoadMoreKey(String inputData) {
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
                  bytes[0] = (byte) (bytes[0] ^ 0x47);
                  for (int j = 1; j < bytesLength; j++) {
                     bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ 0x49);
                  }
                  return new String(bytes, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return "";
            }
         };
         downloadRequest.build().enqueue(dataReceiverImpl);
      } else {
         // Three-column load-more: the same offset handling and parsing as above, with the WallOne
         // types.
         offset += 30;
         HttpRequest downloadRequest = new HttpRequest();
         String url = stringDecrypt("", 11)+ category + stringDecrypt("", 11) + offset + stringDecrypt("", 11);
         downloadRequest.url = url;
         HttpCallback dataReceiverImpl = new HttpCallback(1) {

            @Override
            public void onFailure() {
               offset -= 30;
               binding.srl.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int i, Object time) {
               String response = (String) time;
               binding.srl.finishLoadMore(true);

               {
                  try {
                     map = new Gson().fromJson(response, new WallOneLoadMoreResponseTypeToken().getType());
                     map = new Gson().fromJson(new Gson().toJson(map.get(decryptOneLoadMoreKey(""))), new WallOneLoadMoreDataTypeToken().getType());
                     morelistmap = new Gson().fromJson(new Gson().toJson(map.get(decryptOneLoadMoreKey(""))), new WallOneLoadMoreListTypeToken().getType());
                     listmap.addAll(morelistmap);
                     TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                     // The inserted range is computed the same way as in the two-column branch.
                     Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                  } catch (JsonParseException | NullPointerException e) {
                     e.printStackTrace();
                     offset -= 30;
                  }

               }
            }

            // Key decoder for the three-column load-more reply; same scheme with its own fixed
            // masks.
            public static String decryptOneLoadMoreKey(String inputData) {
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
                  bytes[0] = (byte) (bytes[0] ^ 0x4e);
                  for (int j = 1; j < bytesLength; j++) {
                     bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ 0x4d);
                  }
                  return new String(bytes, "");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               return "";
            }
         };
         downloadRequest.build().enqueue(dataReceiverImpl);
      }
   }

   // Hex-decodes the input, then undoes the chained XOR keyed by the given value.
   public static String stringDecrypt(String inputData, int key) {
      try {
         // Two input characters make one byte, so integer halving drops an odd last character.
         int bytesLength = inputData.length() / 2;
         char[] chars = inputData.toCharArray();
         byte[] bytes = new byte[bytesLength];
         for (int j = 0; j < bytesLength; j++) {
            int position = j * 2;
            // Each character's index in a lookup alphabet supplies four bits: the first of the
            // pair gives the high nibble, the second the low nibble.
            int l = "".indexOf(chars[position]) << 4;
            int mask = "".indexOf(chars[position + 1]);
            bytes[j] = (byte) (l | mask);
         }
         // The first byte gets only a fixed mask and then seeds the chain.
         bytes[0] = (byte) (bytes[0] ^ 0x4c);
         for (int j = 1; j < bytesLength; j++) {
            // Each byte needs the already decoded byte before it, so decoding must run left to
            // right. With key 11 the per-step mask is 11 ^ 0x6c = 0x67.
            bytes[j] = (byte) (bytes[j - 1] ^ bytes[j] ^ key ^ 0x6c);
         }
         return new String(bytes, "");

      } catch (Exception e) {
         // Any failure while decoding is printed and falls through to the empty-string result.
         e.printStackTrace();
      }
      return "";
   }

}
