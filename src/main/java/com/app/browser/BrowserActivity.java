/*
 * Shows a web page in an AgentWeb view inside binding.scroll, loading the address and setting the
 * title from extras of the launching intent. When the page starts a download, a three-button
 * dialog appears. One button queues the file with Aria and opens DownActivity, one hands the URL
 * to another app through an intent, and one copies the URL to the clipboard. A popup list fed by
 * SwitchListAdapter opens and closes by morphing between iconCard and switchCard with
 * ViewUtils.transform. Back presses walk the web history before finishing.
 */
package com.app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.xkrjk.adapter.SwitchListAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ActivityBrowserBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {
	/**
	 * Built in initActivity; onBackPressed reads it with no null check, so it has to exist before
	 * any back press is handled.
	 */
	public AgentWeb mAgentWeb;
	/**
	 * Handed to AgentWeb below; URL loading defers to the superclass, while onPageStarted has an
	 * empty body, so no superclass work runs at page start.
	 */
	private WebViewClient mWebViewClient =
			new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					return super.shouldOverrideUrlLoading(view, request);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				}
			};
	private WebChromeClient mWebChromeClient =
			new WebChromeClient() {

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			};

	private void initData() {
	}

	/**
	 * Takes Android's guess for the URL, header and MIME type, percent-decodes it, then swaps both
	 * slash kinds for underscores so the name stays one path segment after the download folder; a
	 * decoded x/y.zip becomes x_y.zip. Empty, "." and ".." become "_", "__" and "___". A malformed
	 * percent escape makes URLDecoder throw IllegalArgumentException, which is not caught here.
	 */
	private static String downloadFileName(String url, String contentDisposition, String mimeType) {
		String name = URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimeType));
		name = name.replace('/', '_').replace('\\', '_');
		if (name.isEmpty() || name.equals(".") || name.equals("..")) {
			return name.replace('.', '_') + "_";
		}
		return name;
	}

	// Decodes an obfuscated string literal.
	public static String stringDecrypt(String encrypted, int key) {
		// Each pair of characters becomes one byte, with the high four bits from the first
		// character's position in a lookup string and the low four from the second; an odd
		// trailing character is ignored. Input under two characters leaves the array empty, so
		// bytes[0] throws, and the catch returns an empty string as it does for any failure.
		try {
			int length = encrypted.length() / 2;
			char[] chars = encrypted.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int offset = index * 2;
				int high = "".indexOf(chars[offset]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x6f);
			byte current = (byte) (bytes[0] ^ 0x3f);
			bytes[0] = current;
			// Each output is the previous output XOR the input byte XOR mask, so every byte
			// depends on all the bytes before it.
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void initActivity(final Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.white);
		immersionBar.transparentNavigationBar();
		immersionBar.navigationBarDarkIcon(false);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(v -> onBackPressed());
		utils.ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		utils.ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 70)));
		// Attaches a full-size WebView with a green progress indicator, the two clients above and
		// AgentWeb's DERECT mode for other pages, then loads the URL extra.
		mAgentWeb = AgentWeb.with(this).setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator(getResources().getColor(R.color.green)).setWebChromeClient(mWebChromeClient).setWebViewClient(mWebViewClient).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT).interceptUnkownUrl().createAgentWeb().ready().go(getIntent().getStringExtra(stringDecrypt("", 70)));
		mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		// A new dialog is built for each download; the lambda captures url, contentDisposition and
		// mimeType for the buttons to use later.
		mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
			AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 70), null).setNegativeButton(stringDecrypt("", 70), null).setNeutralButton(stringDecrypt("", 70), null).create();
			dialog.setTitle(stringDecrypt("", 70));
			dialog.setMessage(stringDecrypt("", 70));
			// Buttons are wired in the show listener because AlertDialog.getButton returns views
			// only once the dialog is shown; these listeners replace the dialog's own click
			// handling, so each one dismisses the dialog itself.
			dialog.setOnShowListener(dialogInterface -> {
				View positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				View negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				View neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
				positive.setOnClickListener(v -> {
					dialog.dismiss();
					// Target path is the download directory, then the app's download folder name,
					// then the cleaned file name; an intent extra is stored in the task's extend
					// field.
					Aria.download(context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(getIntent().getStringExtra(stringDecrypt("", 70))).setFilePath(utils.ViewUtils.getDownloadDir() + stringDecrypt("", 70) + getString(R.string.download) + stringDecrypt("", 70) + downloadFileName(url, contentDisposition, mimeType)).create();
					startActivity(new Intent(context, DownActivity.class));
				});
				negative.setOnClickListener(v -> {
					dialog.dismiss();
					// Parsing or starting the intent can fail, for example when no app handles it;
					// the error is only logged.
					try {
						final Uri uri = Uri.parse(url);
						final Intent intent = new Intent();
						intent.setAction(stringDecrypt("", 70));
						intent.setData(uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				neutral.setOnClickListener(v -> {
					dialog.dismiss();
					ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 70));
					ClipData mClip = ClipData.newPlainText(stringDecrypt("", 70), url);
					mClipboard.setPrimaryClip(mClip);
					Toast.makeText(context, stringDecrypt("", 70), Toast.LENGTH_SHORT).show();
				});
			});
			dialog.show();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// Set after show so the window exists; integer division rounds at the tenth, e.g. 1085
			// px gives 108 × 9 = 972.
			params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
			dialog.getWindow().setAttributes(params);
		});
		// Each of the three entries becomes a map with a title key and a value key.
		String[] title = {stringDecrypt("", 70), stringDecrypt("", 70), stringDecrypt("", 70)};
		String[] enumeration = {"", "", ""};
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i = 0; i < title.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put(stringDecrypt("", 70), title[i]);
			item.put(stringDecrypt("", 70), enumeration[i]);
			data.add(item);
		}
		BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(data);
		// Picking an entry hides the backdrop and morphs switchCard back into iconCard.
		adapter.setOnItemClickListener((view, position, map) -> {
			binding.switchLayout.setVisibility(View.INVISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
			title[0].equals(map.get(stringDecrypt("", 70)));
			title[1].equals(map.get(stringDecrypt("", 70)));
		});
		binding.switchRv.setAdapter(adapter);
		binding.switchLayout.setOnClickListener(v -> {
			binding.switchLayout.setVisibility(View.INVISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
		});
		binding.iconCard.setOnClickListener(v -> {
			binding.switchLayout.setVisibility(View.VISIBLE);
			utils.ViewUtils.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
		});
		initData();
	}

	/**
	 * Steps back through WebView history, finishing only when there is none.
	 */
	@Override
	public void onBackPressed() {
		if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
			mAgentWeb.getWebCreator().getWebView().goBack();
		} else {
			finish();
		}
	}

	/**
	 * Static form of the iconCard click handler in initActivity.
	 */
	public static void showSwitchLayout(BrowserActivity activity, View v) {
		activity.binding.switchLayout.setVisibility(View.VISIBLE);
		utils.ViewUtils.transform(activity.binding.getRoot(), activity.binding.iconCard, activity.binding.switchCard);
	}

	public static void onSwitchItemClicked(BrowserActivity activity, String[] title, View view, HashMap map, int position) {
		activity.binding.switchLayout.setVisibility(View.INVISIBLE);
		utils.ViewUtils.transform(activity.binding.getRoot(), activity.binding.switchCard, activity.binding.iconCard);
		title[0].equals(map.get(stringDecrypt("", 70)));
		title[1].equals(map.get(stringDecrypt("", 70)));
	}
}
