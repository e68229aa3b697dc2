/*
 * Scrapes a web page whose URL arrives in the launching Intent and pages through the listing it
 * points to, with pull-to-refresh and load-more. A refresh empties the lists, fetches the page
 * with a GET, cuts paging and identity fields plus any listed entries out of the HTML into fields,
 * then POSTs those fields to a URL built from the Intent extra, handing the reply to
 * LanzouFolderRefreshCallback. Load-more bumps the page field and repeats the GET for
 * LanzouFolderPageCallback. A bottom sheet shows the page's description text, which can be copied
 * to the clipboard.
 */
package com.app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityLanzouFolderBinding;
import com.app.xkrjk.databinding.DialogTextBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callbacks.ActivityClickListener;
import callbacks.DismissClickListener;
import app.callbacks.DownloadClickListener;
import app.callbacks.SheetItemClickListener;
import http.HttpRequest;
import http.PostRequest;
import util.HttpCallback;
import utils.ViewUtils;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {

    /**
     * Turns a string of character pairs back into text: each pair yields one byte, the first
     * character's position in a lookup string giving the high four bits and the second's the low
     * four, so a 6-character input gives 3 bytes. The bytes are then unchained: byte 0 is XORed
     * with a constant, and each later byte with the already decoded previous byte and a key of i ^
     * 0x23, which is 43 for the i = 8 passed at every call here. Any exception is printed and
     * yields an empty string.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] decrypted = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                int high = "".indexOf(toCharArray[i3]) << 4;
                decrypted[i2] = (byte) ("".indexOf(toCharArray[i3 + 1]) | high);
            }
            byte key = (byte) (i ^ 0x23);
            byte value = (byte) (decrypted[0] ^ 0x6b);
            decrypted[0] = value;
            for (int i2 = 1; i2 < length; i2++) {
                value = (byte) (value ^ decrypted[i2] ^ key);
                decrypted[i2] = value;
            }
            return new String(decrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

 HashMap<String, Object> map = new HashMap<>();
	/**
	 * Rows for the listing; each refresh empties it, then appends the entries scraped from the
	 * page before the POST goes out.
	 */
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> list = new ArrayList<>();  
	private String str;
	String lx;
	String fid;
	String uid;
	/**
	 * Page number held as a decimal string; each refresh sets it from the page and load-more
	 * increments it.
	 */
	String pg;
	String rep;
	String t;
	String k; 
	private String vip;
	String up;
	@Override
	public void initActivity(Bundle paramBundle)
	{
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.bar);
		immersionBar.transparentNavigationBar();
		immersionBar.navigationBarDarkIcon(false);
		// Dark status-bar icons are used unless uiMode is exactly 0x21, normal UI type with night
		// mode on; any other mode bits also give dark icons.
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
		immersionBar.init();
		
		
		((ActivityLanzouFolderBinding) binding).back.setOnClickListener(new ActivityClickListener(this, 2));
		ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
		ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
		// initData ends with autoRefresh, so the first load starts from here.
		initData();
		((ActivityLanzouFolderBinding) binding).contentCard.setOnClickListener(new DownloadClickListener(2, this));
		} 
		

	private void initData()
	{
		((ActivityLanzouFolderBinding) binding).srl.setOnRefreshListener(refreshLayout ->
				{
					// All three lists are emptied before the request so a refresh replaces rows
					// instead of duplicating them; folder feeds listmap further down.
					listmap.clear();
					list.clear();
					folder.clear();
					
					try {
						HttpRequest download = new HttpRequest();
						// The page URL comes from an Intent extra; an extra is read again later to
						// build the POST URL.
						download.url = getIntent().getStringExtra(stringDecrypt("", 8));
						download.addHeader(stringDecrypt("", 8), WebSettings.getDefaultUserAgent(context));
						download.build().enqueue(new HttpCallback(1) {
								@Override
								public void onSuccess(int responseCode, Object response)
								{
									String res = (String)response;
									try {
										// info is a slice of the page, and most fields are cut
										// from inside it, so the later lookups depend on this
										// slice being found.
										String info = ViewUtils.substringBetween(res, decryptString(""), decryptString(""));
										lx = ViewUtils.substringBetween(info, decryptString(""), decryptString(""));
										fid = ViewUtils.substringBetween(info, decryptString(""), decryptString(""));
										uid = ViewUtils.substringBetween(info, decryptString(""), decryptString(""));
										// pg, t and k are found in two steps: a name is first cut
										// from info, then that name plus a suffix serves as the
										// start marker for a search through the whole response.
										pg = ViewUtils.substringBetween(res, ViewUtils.substringBetween(info, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
										rep = ViewUtils.substringBetween(info, decryptString(""), decryptString(""));
										t = ViewUtils.substringBetween(res, ViewUtils.substringBetween(info, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
										k = ViewUtils.substringBetween(res, ViewUtils.substringBetween(info, decryptString(""), decryptString("")) + decryptString(""), decryptString(""));
										up = ViewUtils.substringBetween(info, decryptString(""), decryptString(""));
										// The description card appears with a 400 ms animated
										// transition only when the page carries its marker;
										// otherwise it is hidden.
										if (res.contains(decryptString(""))) {
											TransitionManager.beginDelayedTransition(((ActivityLanzouFolderBinding) binding).getRoot(), new AutoTransition().setDuration(400));
											((ActivityLanzouFolderBinding) binding).contentCard.setVisibility((View.VISIBLE));
											((ActivityLanzouFolderBinding) binding).content.setText(ViewUtils.substringBetween(res, decryptString(""), decryptString("")));
										} else {
											((ActivityLanzouFolderBinding) binding).contentCard.setVisibility((View.GONE));
										}
										// Entry parsing has its own catch, so a malformed entry
										// block still lets the POST below be sent.
										try {
											if (res.contains(decryptString(""))) {
												String[] objData = ViewUtils.substringBetween(res, decryptString(""), "").split(decryptString(""));
												if (objData.length != 0) {
													for (String data : objData) {
														// Each entry becomes a fresh map with four keys,
														// three cut from the entry text and one set to a
														// fixed value; this local map shadows the field of
														// the same name.
														HashMap<String, Object> map = new HashMap<>();
														map.put(decryptString(""), ViewUtils.substringBetween(data, decryptString(""), decryptString("")));
														map.put(decryptString(""), ViewUtils.substringBetween(data, decryptString(""), decryptString("")));
														map.put(decryptString(""), ViewUtils.substringBetween(data, decryptString(""), decryptString("")));
														map.put(decryptString(""), decryptString(""));
														folder.add(map);
													}
													// Entries are copied into listmap only after the
													// whole loop, and only when the split produced at
													// least one piece.
													listmap.addAll(folder);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										// The POST carries the eight scraped fields as form
										// parameters, and its reply is handled by
										// LanzouFolderRefreshCallback.
										PostRequest post = new PostRequest();
										// requireNonNull makes a missing extra throw
										// NullPointerException, which the outer catch turns into a
										// failed refresh.
										post.url = decryptString("") + ViewUtils.substringBetween(Objects.requireNonNull(getIntent().getStringExtra(decryptString(""))), decryptString(""), decryptString("")) + decryptString("");
										post.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(context));
										post.addParam(decryptString(""), lx);
										post.addParam(decryptString(""), fid);
										post.addParam(decryptString(""), uid);
										post.addParam(decryptString(""), pg);
										post.addParam(decryptString(""), rep);
										post.addParam(decryptString(""), t);
										post.addParam(decryptString(""), k);
										post.addParam(decryptString(""), up);
										post.build().enqueue(new LanzouFolderRefreshCallback(LanzouFolderActivity.this));
									} catch (Exception e) {
										e.printStackTrace();
										// Any error while scraping or building the POST ends the
										// refresh as failed so the refresh indicator stops.
										binding.srl.finishRefresh(false);
									}
								} 

								// Same two-stage decoding as stringDecrypt, but with a fixed key
								// of 47 and 0x4c applied to the first byte.
								private String decryptString(String str) {
									try {
										int length = str.length() / 2;
										char[] toCharArray = str.toCharArray();
										byte[] decrypted = new byte[length];
										for (int i = 0; i < length; i++) {
											int index = i * 2;
											int high = "".indexOf(toCharArray[index]) << 4;
											decrypted[i] = (byte) ("".indexOf(toCharArray[index + 1]) | high);
										}
										byte key = (byte) 47;
										byte value = (byte) (decrypted[0] ^ 0x4c);
										decrypted[0] = value;
										for (int i = 1; i < length; i++) {
											value = (byte) (value ^ decrypted[i] ^ key);
											decrypted[i] = value;
										}
										return new String(decrypted, "");
									} catch (Exception e) {
										e.printStackTrace();
										return "";
									}
								}

								@Override
							    public void onFailure() {
									// A failed GET ends the refresh as unsuccessful; no fields or
									// lists are touched.
									binding.srl.finishRefresh(false);
								}
							});
					}
					catch (Exception e)
					{e.printStackTrace();}
				});
			

		((ActivityLanzouFolderBinding) binding).srl.setOnLoadMoreListener(refreshLayout ->
				{    
				try {
					// A null or non-numeric pg makes parseInt throw NumberFormatException, which
					// ends load-more as failed; otherwise "3" becomes "4" before the request is
					// sent.
					pg = String.valueOf(Integer.parseInt(pg) + 1);
						HttpRequest download = new HttpRequest();
						download.url = getIntent().getStringExtra(stringDecrypt("", 8));
						download.addHeader(stringDecrypt("", 8), WebSettings.getDefaultUserAgent(context));
						// Load-more fetches the same page URL again; LanzouFolderPageCallback
						// handles the reply.
						download.build().enqueue(new LanzouFolderPageCallback(LanzouFolderActivity.this));
							} catch (NumberFormatException e) {
								e.printStackTrace();
								binding.srl.finishLoadMore(false);
							}
				});

			((ActivityLanzouFolderBinding) binding).srl.autoRefresh();
		}

	HashMap<String, Object> moremap = new HashMap<>();
	ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
	/**
	 * Entries parsed from the page during the current refresh; cleared when a refresh starts.
	 */
	private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();

	/**
	 * Builds a bottom sheet holding the page's description text, with one button that dismisses it
	 * and one handed to SheetItemClickListener.
	 */
	private void onOpenDialogClick(View v)
	{
		DialogTextBinding bindDialog = DialogTextBinding.inflate(LayoutInflater.from(context));
		final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
		dialog.setContentView(bindDialog.getRoot());
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface)
				{
					FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
					Objects.requireNonNull(bottomSheet);
					BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
					// The sheet opens fully expanded instead of at its peek height.
					behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
					behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
							@Override
							public void onSlide(@NonNull View sheetView, float slideOffset)
							{
								ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) bindDialog.line.getLayoutParams();
								// The drag-handle width follows the slide: offset 0 gives 40 dp, 1
								// gives 80 dp, and -1 shrinks it to 0.
								params.width = ViewUtils.dpToPx(context, (slideOffset + 1.0F) * 40.0F);
								bindDialog.line.setLayoutParams(params);
							}
							@Override
							public void onStateChanged(@NonNull View sheetView, int newState){}
						});
				}
			});
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.dialog_top_bottom);
		ViewUtils.setCornerRadius(context, bindDialog.getRoot(), 24, 24, 0, 0);
		// The text is read from the content view when the sheet opens, so it shows whatever the
		// latest refresh put there.
		bindDialog.subTitle.setText(String.valueOf(((ActivityLanzouFolderBinding)binding).content.getText()));
		bindDialog.button1.setOnClickListener(new DismissClickListener(dialog, 0));
		bindDialog.button2.setOnClickListener(new SheetItemClickListener(this, dialog, 0));
    }
    private static void onDismissClick(final BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

	private void onCopyClick(final BottomSheetDialog dialog,View v)
	{
		// The sheet closes first; then the content text goes to the clipboard as plain text and a
		// short toast confirms it.
		dialog.dismiss();
		ClipboardManager cm = (ClipboardManager) context.getSystemService(stringDecrypt("", 8));
		ClipData mClipData = ClipData.newPlainText(stringDecrypt("", 8), String.valueOf(((ActivityLanzouFolderBinding) binding).content.getText()));
		cm.setPrimaryClip(mClipData);
		Toast.makeText(context, stringDecrypt("", 8), Toast.LENGTH_SHORT).show();
	}
	private void onBackClick(View view) {
        onBackPressed();
    }

	// Entry points used by the click listener classes.
	public static void copyContent(LanzouFolderActivity activity, BottomSheetDialog dialog, View view) {
		activity.onCopyClick(dialog, view);
	}

	public static void showContentDialog(LanzouFolderActivity activity, View view) {
		activity.onOpenDialogClick(view);
	}

	public static void navigateBack(LanzouFolderActivity activity, View view) {
		activity.onBackClick(view);
	}

	/**
	 * Static because dismissing needs only the dialog, not the activity.
	 */
	public static void dismissDialog(BottomSheetDialog dialog, View view) {
		onDismissClick(dialog, view);
	}
}
