/*
 * Binds each sticker row by loading one image with Glide into the row's image view. The address is
 * a decoded prefix joined to an item value, and the requested size comes from two further item
 * values. Every row gets its own view type, and the keys and the prefix all come from
 * stringDecrypt.
 */
package com.app.xkrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>>{

	public StickerAdapter(ArrayList<HashMap<String, Object>> items){
		super(items);
	}

	@Override
	public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, final int position, int viewType, final ArrayList<HashMap<String, Object>> items) {
		final ItemImageBinding binding = (ItemImageBinding) viewBinding;
		// Both override sizes are item values parsed as doubles and rounded to int, so 63.6
		// becomes 64. A missing or non-numeric value makes parseDouble throw during the bind.
		Glide.with(context)
		.load(stringDecrypt("", 79) + item.get(stringDecrypt("", 79)))
		.centerCrop()
		.override(((int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 79)))))), ((int) Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 79)))))))
		.priority(Priority.IMMEDIATE)
		.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(binding.image);
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return position;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageBinding.class;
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
			// With key 79, k is 0x4F ^ 0x16 = 0x59, while the first byte gets the fixed 0x35
			// instead.
			byte k = (byte) (key ^ 0x16);
			decrypted[0] ^= 0x35;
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
