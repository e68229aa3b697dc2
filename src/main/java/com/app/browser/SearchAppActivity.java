/*
 * Screen that takes a search term and, when the keyboard's search action fires with non-empty
 * text, hides the keyboard and opens a single-choice dialog listing the entries of
 * FirstActivity.lanzou. Confirming a choice stores that entry's address in url, shows a loading
 * view and enqueues a request whose response goes to SearchPageCallback together with the chosen
 * position. initActivity styles the system bars and cards, wires the back button, then calls
 * initData to attach the editor listener. Dialog labels and map keys are produced at run time by
 * stringDecrypt.
 */
package com.app.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.MultiActionClickListener;

import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivitySearchAppBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import utils.ViewUtils;
import http.HttpRequest;
import http.PostRequest;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

	HashMap<String, Object> map = new HashMap<>();
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public String url;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.window_background);
		immersionBar.transparentNavigationBar();
		immersionBar.navigationBarDarkIcon(false);
		// uiMode is compared as a whole value, so only the exact value 33 gives light status-bar
		// text and any other value gives dark text.
		immersionBar.statusBarDarkFont((getResources().getConfiguration().uiMode) != 33);
		immersionBar.init();
		binding.back.setOnClickListener(new MultiActionClickListener(2, this));
		// The first card gets 18 on two corners and 0 on the other two, while the second card gets
		// 24 on all four.
		ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		initData();
	}

	private void initData() {
		// The search action is consumed whether or not text was entered, so an empty field does
		// nothing; any other action returns false and is left to default handling.
		binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// String.valueOf turns a null Editable into the text "null", which is not empty,
				// so that case still opens the dialog.
				if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 16));
					if (imm.isActive()) {
						// 隐藏软键盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Labels are built one per lanzou entry in list order, so a checked row index
					// maps straight back to the same entry in the positive-button handler.
					String[] lanzou_name = new String[FirstActivity.lanzou.size()];
					for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
						{
							// A missing key yields the label "null" rather than an exception.
							lanzou_name[i] = (String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 16))));
						}
					}
					MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);

					alert.setPositiveButton(stringDecrypt("", 16), (dialog, i) -> {
						// INVALID_POSITION means no row is checked, and the button then only
						// closes the dialog.
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
						if (selectedPosition != ListView.INVALID_POSITION) {
							url = String.valueOf(FirstActivity.lanzou.get(selectedPosition).get(stringDecrypt("", 16)));
							ViewUtils.showLoading(context);
							HttpRequest request = new HttpRequest();
							request.url = (url);
							request.addHeader(stringDecrypt("", 16), WebSettings.getDefaultUserAgent(context));
							// The position goes to the callback so the response can be tied to the
							// entry that was chosen.
							request.build().enqueue(new SearchPageCallback(SearchAppActivity.this, selectedPosition));
						}
					}).setNegativeButton(stringDecrypt("", 16), null).setSingleChoiceItems(lanzou_name, 0, null);
					AlertDialog alertDialog = alert.create();
					alertDialog.setTitle(stringDecrypt("", 16));
					alertDialog.show();
					WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
					// Division happens before multiplication: a 1080-pixel width gives 108 * 9 =
					// 972, and 1085 also gives 972 because the remainder is dropped.
					layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
					alertDialog.getWindow().setAttributes(layoutParams);
					alertDialog.getWindow().setWindowAnimations(R.style.DialogScaleAnimation);
				}
				return true;
			}
			return false;
		});
	}

	// Decodes a hex string whose bytes are chained with XOR under the given key.
	public static String stringDecrypt(String s, int key) {
		try {
			int len = s.length() / 2;
			char[] hex = s.toCharArray();
			byte[] bytes = new byte[len];

			for (int i = 0; i < len; i++) {
				// Each hex digit's index in a lookup alphabet becomes a nibble: the first is
				// shifted left by 4 and both are ORed into a byte that starts at zero.
				bytes[i] |= (byte) (("".indexOf(hex[2 * i])) << 4);
				bytes[i] |= (byte) ("".indexOf(hex[2 * i + 1]));
			}

			// The caller's key is folded first, so a key of 16 (0x10) becomes 0x10 ^ 0x5F = 0x4F.
			byte s_key = (byte) (key ^ 0x5F);
			bytes[0] ^= 0x3A;
			// Each byte is XORed with the previous byte, which has already been decoded, and with
			// the folded key, so the loop has to run left to right; byte 0 uses the fixed mask
			// 0x3A instead.
			for (int i = 1; i < len; i++) {
				bytes[i] ^= bytes[i - 1] ^ s_key;
			}

			return new String(bytes, "");
		} catch (Exception e) {
			// Any failure, such as an out-of-range index or an unsupported charset name, is
			// printed and the method returns an empty string.
			e.printStackTrace();
		}
		return "";
	}

	public static void onSearchBackClicked(SearchAppActivity activity, View v) {
		// A static entry that takes the activity explicitly and delegates to its onBackPressed.
		activity.onBackPressed();
	}

}
