/*
 * Binds each row of a short video list from an item map whose keys come from stringDecrypt. It
 * fills in a name and a formatted size, and then, depending on what one value contains, shows
 * either a Glide-loaded image or a play badge with a thumbnail made off the UI thread. Thumbnail
 * work runs on the shared pool and comes back through runOnUiThread, so the adapter's context must
 * be an Activity. Every row gets its own view type.
 */
package com.app.xkrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemShortVideoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import utils.ViewUtils;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {
	// One pool makes the thumbnails of every row.
	private final ExecutorService thumbnails = Executors.newCachedThreadPool();

	public ShortVideoAdapter(ArrayList<HashMap<String, Object>> items) {
		super(items);
	}

	@Override
	@SuppressLint("")
	public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, final int position, int viewType, final ArrayList<HashMap<String, Object>> items) {
		final ItemShortVideoBinding binding = (ItemShortVideoBinding) viewBinding;
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 9))));
		// The size value is read as text, has one substring replaced, then is parsed as a double
		// and rounded to a long before formatting. A missing value becomes the text "null" and,
		// like any non-numeric text, makes parseDouble throw during the bind.
		binding.size.setText(ViewUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 9))).replace(stringDecrypt("", 9), stringDecrypt("", 9))))));
		if (String.valueOf(item.get(stringDecrypt("", 9))).contains(stringDecrypt("", 9))) {
			binding.content.setText(stringDecrypt("", 9));
			binding.playCard.setVisibility(View.INVISIBLE);
			// Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image is
			// decoded at full size before the center crop, and the cross-fade lasts 300 ms.
			Glide.with(context)
					.load(String.valueOf(item.get(stringDecrypt("", 9))))
					.centerCrop()
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
					.priority(Priority.IMMEDIATE)
					.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
					.into(binding.image);
		}
		if (String.valueOf(item.get(stringDecrypt("", 9))).contains(stringDecrypt("", 9))) {
			binding.content.setText(stringDecrypt("", 9));
			binding.playCard.setVisibility(View.VISIBLE);
			// The thumbnail is built on the pool so the bind returns at once, and the image is set
			// later.
			thumbnails.execute(() -> loadThumbnailAsync(item, binding));
		}
	}

	private static void applyBitmap(ItemShortVideoBinding binding, Bitmap bitmap) {
		binding.image.setImageBitmap(bitmap);
	}

	private void loadThumbnailAsync(final HashMap item, final ItemShortVideoBinding binding) {
		// This runs on a pool thread, and the bitmap is handed back through runOnUiThread because
		// views may only be changed on the UI thread.
		Bitmap bitmap = ViewUtils.createVideoThumbnail(String.valueOf(item.get(stringDecrypt("", 9))));

        ((Activity)this.context).runOnUiThread(() -> {
            applyBitmap(binding, bitmap);
        });
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return position;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemShortVideoBinding.class;
	}

	// Hex-decodes the input, then undoes the chained XOR.
	public static String stringDecrypt(String encrypted, int key) {
		try {
			int len = encrypted.length() / 2;
			byte[] decrypted = new byte[len];
			char[] chars = encrypted.toCharArray();

			for (int i = 0; i < len; i++) {
				// Each output byte takes two characters, the first giving the high four bits and
				// the second the low four, looked up by their place in the digit string. A
				// trailing odd character is dropped by the halving above.
				decrypted[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
			}
			// With key 9, k is 9 ^ 0x5 = 12. Each later byte is XORed with k and with the previous
			// byte, which is already restored by then, so an error in one byte carries into every
			// byte after it.
			byte k = (byte) (key ^ 0x5);
			decrypted[0] ^= 0x6;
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
