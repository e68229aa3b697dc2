/*
 * Binds each row of a switch list, setting a name and a content line from two item values and
 * colouring the card and both texts from theme attributes. setSelection records an index and
 * redraws the whole list. Every row gets its own view type.
 */
package com.app.xkrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.browser.R;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {
	/**
	 * Holds the index set through setSelection, starting at the first row.
	 */
	private int selected = 0;

	public SwitchListAdapter(ArrayList<HashMap<String, Object>> items) {
		super(items);
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onBindView(ViewBinding viewBinding, final HashMap<String, Object> item, final int position, int viewType, final ArrayList<HashMap<String, Object>> items) {
		final ItemSwitchListBinding binding = (ItemSwitchListBinding) viewBinding;
		binding.name.setText(String.valueOf(item.get(stringDecrypt("", 92))));
		binding.content.setText(String.valueOf(item.get(stringDecrypt("", 92))));
		// MaterialColors.getColor resolves the theme attribute and falls back to the given colour
		// resource when the current theme does not define it, so rows still get a colour under
		// themes without these attributes.
		binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, R.attr.listCardColor, ContextCompat.getColor(context, R.color.item_bg)));
		binding.name.setTextColor(MaterialColors.getColor(context, R.attr.listTextColor, ContextCompat.getColor(context, R.color.item_text)));
		binding.content.setTextColor(MaterialColors.getColor(context, R.attr.listTextColor, ContextCompat.getColor(context, R.color.item_text)));
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemSwitchListBinding.class;
	}

	@SuppressLint("NotifyDataSetChanged")
	public void setSelection(int selected) {
		this.selected = selected;
		// notifyDataSetChanged rebinds every visible row, not just the old and new selection.
		notifyDataSetChanged();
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
			// With key 92, k is 0x5C ^ 0x3E = 0x62.
			byte k = (byte) (key ^ 0x3e);
			decrypted[0] ^= 0x6a;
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
