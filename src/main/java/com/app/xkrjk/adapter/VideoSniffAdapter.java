/*
 * Binds each row of a video list with a name, a fixed content label and a formatted size, and
 * fills the image with a thumbnail made on a background thread and handed back to the UI thread.
 * The thumbnail path needs the adapter's context to be an Activity, because the result is posted
 * with runOnUiThread. Every row gets its own view type.
 */
package com.app.xkrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import utils.ViewUtils;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>>{

	public VideoSniffAdapter(ArrayList<HashMap<String, Object>> items){
		super(items);
	}

	@Override
	@SuppressLint("CheckResult")
	public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, final int position, int viewType, final ArrayList<HashMap<String, Object>> items) {
		final ItemVideoSniffBinding binding = (ItemVideoSniffBinding) viewBinding;
		// Each bind creates a new cached pool for its thumbnail, so the text below is set at once
		// while the bitmap arrives later.
		Executors.newCachedThreadPool().execute(() -> loadThumbnailAsync(item, binding));
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 99))));
		binding.content.setText(stringDecrypt("", 99));
		// The size text goes through a substring replacement, parseDouble and Math.round before
		// formatSize, and a missing or non-numeric value throws here.
		binding.size.setText(ViewUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 99))).replace(stringDecrypt("", 99), stringDecrypt("", 99))))));
	}

	private static void applyBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
		binding.image.setImageBitmap(bitmap);
	}

	/**
	 * This static entry runs the thumbnail load on the given adapter, whose context is used for
	 * runOnUiThread.
	 */
	public static void loadThumbnailAsync(VideoSniffAdapter adapter, HashMap item, ItemVideoSniffBinding binding) {
		adapter.loadThumbnailAsync(item, binding);
	}

	private void loadThumbnailAsync(final HashMap item, final ItemVideoSniffBinding binding) {
		Bitmap bitmap = ViewUtils.createVideoThumbnail(String.valueOf(item.get(stringDecrypt("", 99))));

        ((Activity)this.context).runOnUiThread(() -> applyBitmap(binding, bitmap));
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return position;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemVideoSniffBinding.class;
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
			// With key 99, k is 0x63 ^ 0x2A = 0x49.
			byte k = (byte) (key ^ 0x2a);
			decrypted[0] ^= 0x4d;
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
