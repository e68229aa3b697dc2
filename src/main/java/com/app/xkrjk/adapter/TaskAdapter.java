/*
 * Binds each task row with an image that Glide loads from one item value and two text lines taken
 * from two more values, with keys from stringDecrypt. Every row gets its own view type.
 */
package com.app.xkrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>>{

public TaskAdapter(ArrayList<HashMap<String, Object>> items){
super(items);
}

@Override
@SuppressLint("CheckResult")
public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, final int position, int viewType, final ArrayList<HashMap<String, Object>> items) {
final ItemTaskBinding binding = (ItemTaskBinding) viewBinding;
// No override is set, so Glide sizes the image to the image view before the center crop, and the
// cross-fade runs for 300 ms.
Glide.with(this.context)
.load(String.valueOf(item.get(stringDecrypt("", 63)))).centerCrop()
.priority(Priority.IMMEDIATE)
.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
.into(binding.image);
// String.valueOf turns a missing value into the text "null" rather than throwing, so a row with
// absent keys still binds.
binding.name.setText(String.valueOf(item.get(stringDecrypt("", 63))));
binding.content.setText(String.valueOf(item.get(stringDecrypt("", 63))));
}

@Override
public int getItemViewType(int position, HashMap<String, Object> item) {
return position;
}

@Override
public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
return ItemTaskBinding.class;
}

// Hex-decodes the input, then undoes the chained XOR.
public static String stringDecrypt(String encrypted, int key) {
try {
int len = encrypted.length() / 2;
byte[] decrypted = new byte[len];
char[] chars = encrypted.toCharArray();

for (int i = 0; i < len; i++) {
decrypted[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
}
// With key 63, k is 0x3F ^ 0x1B = 0x24, and the first byte instead uses the fixed 0x74.
byte k = (byte) (key ^ 0x1b);
decrypted[0] ^= 0x74;
for (int i = 1; i < len; i++) {
decrypted[i] ^= decrypted[i - 1] ^ k;
}
return new String(decrypted, "");
} catch (Exception e) {
e.printStackTrace();
return "";
}
}
}
