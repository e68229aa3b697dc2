/*
 * Shows short-video results in a RecyclerView for one entry of FirstActivity.shortvideo_api,
 * chosen by an int intent extra that defaults to 0. initActivity styles the bars and attaches an
 * adapter over listmap with a slide-in animator. initData then reads the entry's address, method,
 * parameter JSON and header JSON, puts the encoded keyword extra into the header template, and
 * passes everything to getVideoUrl. getVideoUrl sends a GET with the encoded keyword appended to
 * the address, or a POST whose response is split into pieces, each handed to its own
 * PostLinkInfoTask.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ShortVideoClickListener;
import app.callbacks.DialogShowListener;
import callbacks.PostLinkInfoTask;

import com.app.xkrjk.adapter.ShortVideoAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityShortVideoBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import com.google.gson.reflect.TypeToken;
import util.HttpCallback;
import utils.ViewUtils;
import http.HttpRequest;
import http.PostRequest;
import com.google.gson.Gson;
import codec.TextCodec;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {

	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public ShortVideoAdapter shortVideoAdapter;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.window_background);
		immersionBar.transparentNavigationBar();
		immersionBar.navigationBarDarkIcon(false);
		// Only the exact uiMode value 33 selects light status-bar text.
		immersionBar.statusBarDarkFont((getResources().getConfiguration().uiMode) != 33);
		immersionBar.init();
		binding.back.setOnClickListener(new ShortVideoClickListener(0, this));
		ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		// A cache of 9999 keeps almost every bound row view alive instead of recycling it.
		binding.rv.setItemViewCacheSize(9999);
		// listmap starts empty when the adapter receives it.
		shortVideoAdapter = new ShortVideoAdapter(listmap);
		shortVideoAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ShortVideoItemClickListener());
		SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
		// Newly added rows slide up over 200 ms.
		slideInUpAnimator.setAddDuration(200);
		binding.rv.setItemAnimator(slideInUpAnimator);
		binding.rv.setAdapter(shortVideoAdapter);
		initData();
	}

	private void initData() {
		// A missing extra falls back to entry 0; an index past the end of shortvideo_api makes get
		// throw IndexOutOfBoundsException.
		int position = getIntent().getIntExtra(stringDecrypt("", 48), 0);
		// The same map entry is read for the address, method, parameter JSON and header JSON, each
		// under a key from stringDecrypt.
		getVideoUrl(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 48))),
				String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 48))),
				(HashMap<String, String>) new Gson().fromJson(
						String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 48))),
						new TypeToken<HashMap<String, String>>() {}.getType()),
				(HashMap<String, String>) new Gson().fromJson(
						String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 48)))
								.replace(stringDecrypt("", 48), TextCodec.encode(getIntent().getStringExtra(stringDecrypt(
										"", 48)))),
						new TypeToken<HashMap<String, String>>() {}.getType()),
				getIntent().getStringExtra(stringDecrypt("", 48)));
	}

	private void getVideoUrl(String apiUrl, String method, HashMap<String, String> params, HashMap<String, String> headers, String keyword) {
		// These are two separate ifs; a method string matching neither, including "null" from a
		// missing key, sends no request.
		if (method.equals(stringDecrypt("", 48))) {
			HttpRequest request = new HttpRequest();
			request.params = params;
			request.headers = headers;
			// For GET the encoded keyword is joined onto the end of apiUrl, while POST below sends
			// apiUrl unchanged.
			request.url = new StringBuilder(apiUrl).append(TextCodec.encode(keyword)).toString();
			request.build().enqueue(new ShortVideoGetCallback(this));
		}
		if (method.equals(stringDecrypt("", 48))) {
			PostRequest request = new PostRequest();
			request.params = params;
			request.headers = headers;
			request.url = apiUrl;
			request.build().enqueue(new HttpCallback(1) {
				@Override
				@SuppressLint("SimpleDateFormat")
				public void onSuccess(int i, Object object) {
					String result = (String) object;
					try {
						// Only responses that contain the marker are parsed, and all others are
						// ignored.
						if (result.contains(decodeHexXor(""))) {
							binding.rv.setVisibility(View.VISIBLE);
							// The text that substringBetween returns is split on a delimiter, and
							// each piece is treated as one item.
							String[] strings = ViewUtils.substringBetween(result, decodeHexXor(""), "").split(decodeHexXor(""));
							for (String image : strings) {
								// Each task receives mode 0, the activity and one piece, and runs
								// off the calling thread on a newly created cached pool.
								PostLinkInfoTask linkInfoTask = new PostLinkInfoTask(0, ShortVideoActivity.this, image);
								Executors.newCachedThreadPool().execute(linkInfoTask);
							}
						}
					} catch (Exception e) {
						// A parsing exception is printed and leaves the list as it was.
						e.printStackTrace();
					}
				}

				// Decodes a hex string whose bytes are chained with XOR.
				public static String decodeHexXor(String s) {
					try {
						int len = s.length() / 2;
						char[] hex = s.toCharArray();
						byte[] bytes = new byte[len];
						for (int i = 0; i < len; i++) {
							bytes[i] |= (byte) (("".indexOf(hex[2 * i])) << 4);
							bytes[i] |= (byte) ("".indexOf(hex[2 * i + 1]));
						}
						// Decoding matches stringDecrypt but uses a fixed chain key of 0x08 and a
						// first-byte mask of 0x35 instead of a caller-supplied key.
						byte key = 0x08;
						bytes[0] ^= 0x35;
						for (int i = 1; i < len; i++) {
							bytes[i] ^= bytes[i - 1] ^ key;
						}

						return new String(bytes, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return "";
				}

				// A failed POST is ignored: nothing is shown or retried.
				@Override
				public void onFailure() {

				}
			});
		}
	}

	// Decodes a hex string whose bytes are chained with XOR under the given key.
	public static String stringDecrypt(String s, int key) {
		try {
			int len = s.length() / 2;
			char[] hex = s.toCharArray();
			byte[] bytes = new byte[len];

			for (int i = 0; i < len; i++) {
				bytes[i] |= (byte) (("".indexOf(hex[2 * i])) << 4);
				bytes[i] |= (byte) ("".indexOf(hex[2 * i + 1]));
			}

			// The fold constant here is 0x02, so a key of 48 (0x30) becomes 0x32, the same value
			// that byte 0 is masked with.
			byte s_key = (byte) (key ^ 0x02);
			bytes[0] ^= 0x32;
			// Each byte is chained to the previous decoded byte, so the order from left to right
			// matters.
			for (int i = 1; i < len; i++) {
				bytes[i] ^= bytes[i - 1] ^ s_key;
			}

			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void onVideoBackClicked(ShortVideoActivity activity, View v) {
		// A static entry that delegates to the given activity's onBackPressed.
		activity.onBackPressed();
	}

	/**
	 * The body is empty, so a call with any view, map or position has no effect.
	 */
	public static void onShortVideoItemClicked(View view, HashMap map, int positon) {

	}

}
