/*
 * Shows one app's details from intent extras, fetches a details page to fill in more text and an
 * image, and lets the user download or open the app. The static click handlers take the activity
 * as their first argument and reach its binding and intent directly. initActivity wires the views,
 * then starts the details request, sets up the WebView, and draws up to five random
 * recommendations from a JSON list passed in the intent. A download goes through the web button
 * handler, which loads a link into the WebView; the WebView's download listener then queues the
 * file with Aria and opens the download screen.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.adapter.AppListAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityAppDetailsBinding;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import app.callbacks.ActivityDialogListener;
import app.callbacks.AppDetailsClickListener;
import callbacks.BackClickListener;
import app.callbacks.ForwardingListener;
import app.callbacks.OptionClickListener;
import app.callbacks.CopyClickListener;
import util.HttpCallback;
import utils.ViewUtils;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import http.HttpRequest;
import com.google.gson.reflect.TypeToken;
import utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The screen's state lives in the intent extras and in the two lists below, which initActivity
 * fills once per launch.
 */
public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

    /**
     * Full candidate list parsed from a JSON intent extra; onRecommendClick serializes it again so
     * the next details screen can draw from the same pool.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();

    /**
     * Recommended entries shown in the list, in adapter order, so a click position indexes
     * straight into it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Last URL handed to the WebView's download listener.
     */
    private String url;

    /**
     * Opens a new details screen for a tapped recommendation, copying fields from the tapped map
     * and one value built from the current intent plus the listmap entry at position. The position
     * must be valid for listmap.
     */
    public static void onRecommendClick(final AppDetailsActivity appDetailsActivity, View view, HashMap map, int position) {
        Intent intent = new Intent(appDetailsActivity.context, AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 11), String.valueOf(map.get(stringDecrypt("", 11))).replace(stringDecrypt("", 11), ""));
        intent.putExtra(stringDecrypt("", 11), String.valueOf(map.get(stringDecrypt("", 11))));
        intent.putExtra(stringDecrypt("", 11), String.valueOf(map.get(stringDecrypt("", 11))));
        intent.putExtra(stringDecrypt("", 11), stringDecrypt("", 11) + map.get(stringDecrypt("", 11)));
        StringBuilder sb = new StringBuilder(stringDecrypt("", 11));
        // The middle of this value is cut from a string extra of the current screen, so it carries
        // part of this screen's data on to the next one.
        sb.append(ViewUtils.substringBetween(appDetailsActivity.getIntent().getStringExtra(stringDecrypt("", 11)), stringDecrypt("", 11), stringDecrypt("", 11)));
        sb.append(stringDecrypt("", 11));
        sb.append(appDetailsActivity.listmap.get(position).get(stringDecrypt("", 11)));
        intent.putExtra(stringDecrypt("", 11), sb.toString());
        // Passing the whole list lets the next screen pick its own recommendations without a new
        // request.
        intent.putExtra(stringDecrypt("", 11), new Gson().toJson(appDetailsActivity.list));
        appDetailsActivity.startActivity(intent);
    }

    /**
     * Must run before any page is loaded into the WebView, so that downloads and link clicks are
     * caught.
     */
    private void initWebView() {
        binding.webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                AppDetailsActivity.this.url = url;
                try {
                    // The loading dialog is shown by onWebButtonClick; any exception from
                    // dismissing it here is printed and ignored so the download still starts.
                    ViewUtils.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The target path is download folder, app name and the sanitized shown name, so a
                // name with slashes cannot leave that folder.
                Aria.download(context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(getIntent().getStringExtra(stringDecrypt("", 11))).setFilePath(ViewUtils.getDownloadDir() + stringDecrypt("", 11) + getString(R.string.app_name) + stringDecrypt("", 11) + toFileName(binding.name.getText())).create();
                startActivity(new Intent(context, DownActivity.class));
            }
        });

        // Every link is loaded in this same WebView instead of an outside browser, so a download
        // it leads to still reaches the listener above.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    // Turns the shown app name into a single file name inside the download folder
    private static String toFileName(CharSequence name) {
        // Both slash kinds become underscores, so "a/b" becomes "a_b" and the name cannot add a
        // folder level.
        String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_');
        // The bare names "." and ".." would point at the folder itself or its parent; they become
        // "_" and "__".
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    // Hex-decodes the text, then undoes a chained XOR derived from the key
    public static String stringDecrypt(String _s, int _k){
        try {
            int bl = _s.length() / 2; char[] input = _s.toCharArray();
            byte[] buf = new byte[bl]; for(int i=0;i<bl;i++) buf[i] = (byte)(("".indexOf(input[i*2])<<4)|"".indexOf(input[i*2+1]));
            byte key = (byte)(_k ^ 0x5a); byte last = (byte)(buf[0] ^ 0x32); buf[0] = last; for(int i=1;i<bl;i++){ last = (byte)(last ^ buf[i] ^ key); buf[i] = last;}
            return new String(buf,"");}catch(Exception e){e.printStackTrace();return"";}}

    // Same scheme as stringDecrypt, with the keys used for the details response
    private static String decryptContent(String _s){
        try {
            int bl = _s.length() / 2; char[] input = _s.toCharArray();
            byte[] buf = new byte[bl]; for(int i=0;i<bl;i++) buf[i] = (byte)(("".indexOf(input[i*2])<<4)|"".indexOf(input[i*2+1]));
            byte key = (byte) 91; byte last = (byte)(buf[0] ^ 0x73); buf[0] = last; for(int i=1;i<bl;i++){ last = (byte)(last ^ buf[i] ^ key); buf[i] = last;}
            return new String(buf,"");}catch(Exception e){e.printStackTrace();return"";}}

    // Same scheme as stringDecrypt, with the keys used for the download page response
    private static String decryptLink(String _s){
        try {
            int bl = _s.length() / 2; char[] input = _s.toCharArray();
            byte[] buf = new byte[bl]; for(int i=0;i<bl;i++) buf[i] = (byte)(("".indexOf(input[i*2])<<4)|"".indexOf(input[i*2+1]));
            byte key = (byte) 8; byte last = (byte)(buf[0] ^ 0x62); buf[0] = last; for(int i=1;i<bl;i++){ last = (byte)(last ^ buf[i] ^ key); buf[i] = last;}
            return new String(buf,"");}catch(Exception e){e.printStackTrace();return"";}}

    /**
     * Dismisses the dialog first, then copies a string extra of this screen to the clipboard and
     * shows a short toast (duration 0 is the short length).
     */
    public static void onCopyClick(AppDetailsActivity appDetailsActivity, AlertDialog builder, View view) {
        builder.dismiss();
        ((ClipboardManager) appDetailsActivity.context.getSystemService(stringDecrypt("", 11))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 11), appDetailsActivity.getIntent().getStringExtra(stringDecrypt("", 11))));
        Toast.makeText(appDetailsActivity.context, stringDecrypt("", 11), 0).show();
    }

    /**
     * Dismisses the dialog, then hands a string extra to the system as a URI with the chosen
     * action.
     */
    public static void onOpenClick(AppDetailsActivity appDetailsActivity, AlertDialog builder, View view) {
        builder.dismiss();
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 11));
        intent.setData(Uri.parse(appDetailsActivity.getIntent().getStringExtra(stringDecrypt("", 11))));
        appDetailsActivity.startActivity(intent);
    }

    public static void onBackClick(AppDetailsActivity appDetailsActivity, View view) {
        appDetailsActivity.onBackPressed();
    }

    /**
     * Chooses among three outcomes: send the user to the task screen, ask how to proceed in a
     * dialog, or open the extra as a URI right away.
     */
    public static void onDownloadClick(final AppDetailsActivity appDetailsActivity, View view) {
        // Only entries of FirstActivity.lanzou (at the index from the intent, 0 by default) whose
        // field matches a given value need the file check below.
        if (stringDecrypt("", 11).equals(FirstActivity.lanzou.get(appDetailsActivity.getIntent().getIntExtra(stringDecrypt("", 11), 0)).get(stringDecrypt("", 11)))) {
            String path = appDetailsActivity.context.getFilesDir() + stringDecrypt("", 11) + FirstActivity.config.get(stringDecrypt("", 11));
            // Go to the task screen while the file is not yet in place
            if (new File(path).exists() ? !new File(path).isFile() : true) {
                appDetailsActivity.startActivity(new Intent(appDetailsActivity.context, TaskActivity.class));
                return;
            }
        }
        // The suffix of the shown name decides between the three-button dialog and opening the URI
        // directly.
        if (String.valueOf(appDetailsActivity.binding.name.getText()).endsWith(stringDecrypt("", 11))) {
            final AlertDialog dialog = new MaterialAlertDialogBuilder(appDetailsActivity).setPositiveButton(stringDecrypt("", 11), null).setNegativeButton(stringDecrypt("", 11), null).setNeutralButton(stringDecrypt("", 11), null).create();
            dialog.setTitle(stringDecrypt("", 11));
            dialog.setMessage(stringDecrypt("", 11));
            // The buttons exist only once the dialog is shown, so their listeners are set here;
            // setting them on the views replaces the dialog's own handling, and each listener gets
            // the dialog so it can dismiss it.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    AlertDialog alertDialog2 = dialog;
                    TextView buttonView1 = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
                    TextView buttonView2 = alertDialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
                    TextView buttonView3 = alertDialog2.getButton(AlertDialog.BUTTON_NEUTRAL);
                    buttonView1.setOnClickListener(new AppDetailsClickListener(0, appDetailsActivity, dialog));
                    buttonView2.setOnClickListener(new ActivityDialogListener(appDetailsActivity, dialog, 0));
                    buttonView3.setOnClickListener(new CopyClickListener(0, appDetailsActivity, dialog));
                }
            });
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Dividing first keeps the width at nine tenths rounded down per ten pixels: 1085 px
            // wide gives 108 * 9 = 972 px.
            attributes.width = (appDetailsActivity.getResources().getDisplayMetrics().widthPixels / 10) * 9;
            window.setAttributes(attributes);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 11));
        intent.setData(Uri.parse(appDetailsActivity.getIntent().getStringExtra(stringDecrypt("", 11))));
        appDetailsActivity.startActivity(intent);
    }

    /**
     * Fetches a page with the device's default WebView user agent and loads a link cut from it
     * into the WebView, whose download listener then dismisses the loading dialog and starts the
     * file.
     */
    public static void onWebButtonClick(final AppDetailsActivity appDetailsActivity, AlertDialog builder, View view) {
        builder.dismiss();
        ViewUtils.showLoading(appDetailsActivity);
        HttpRequest request = new HttpRequest();
        request.url = appDetailsActivity.getIntent().getStringExtra(stringDecrypt("", 11)).replace(stringDecrypt("", 11), stringDecrypt("", 11));
        request.addHeader(stringDecrypt("", 11), WebSettings.getDefaultUserAgent(appDetailsActivity));
        request.build().enqueue(new HttpCallback(1) {
            @Override
            @SuppressLint("")
            public void onSuccess(int code, Object result) {
                String response = (String) result;
                try {
                    WebView webView = appDetailsActivity.binding.webview;
                    // The link is two substrings of the response joined together; substringBetween
                    // throwing, or any other exception, falls through to the catch.
                    webView.loadUrl(ViewUtils.substringBetween(response, decryptLink(""), decryptLink("")) + ViewUtils.substringBetween(response, decryptLink(""), decryptLink("")));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback when the link cannot be built: the extra is opened as a URI outside
                    // the app. The loading dialog is not dismissed on this path in this method.
                    Uri uri = Uri.parse(String.valueOf(appDetailsActivity.getIntent().getStringExtra(decryptLink(""))));
                    Intent intent = new Intent();
                    intent.setAction(decryptLink(""));
                    intent.setData(uri);
                    appDetailsActivity.startActivity(intent);
                }
            }

            @Override
            public void onFailure() {
                // Only the loading dialog is closed on a failed request; no message is shown.
                ViewUtils.loadingDialog.dismiss();
            }
        });
    }

    /**
     * Shows the values passed in the intent at once, then replaces some of them with data from the
     * details page when it arrives.
     */
    private void initData() {
        binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 11)));
        binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 11)));
        binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 11)));

        // Integer.MIN_VALUE for both sides is Glide's request for the image at its original size.
        Glide.with(this.context).load(getIntent().getStringExtra(stringDecrypt("", 11))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.image);

        HttpRequest request = new HttpRequest();
        request.url = getIntent().getStringExtra(stringDecrypt("", 11));
        request.addHeader(stringDecrypt("", 11), WebSettings.getDefaultUserAgent(this.context));
        request.build().enqueue(new HttpCallback(1) {
            @Override
            @SuppressLint("")
            public void onSuccess(int code, Object result) {
                String response = (String) result;
                AppDetailsActivity appDetailsActivity = AppDetailsActivity.this;
                // Animates the layout changes caused by the new texts and image.
                TransitionManager.beginDelayedTransition(appDetailsActivity.binding.getRoot(), new AutoTransition());
                try {
                    appDetailsActivity.binding.name.setText(ViewUtils.substringBetween(response, decryptContent(""), decryptContent("")));
                    appDetailsActivity.binding.download.setText(ViewUtils.substringBetween(response, decryptContent(""), decryptContent("")));
                    String str2 = ViewUtils.substringBetween(response, decryptContent(""), decryptContent(""));
                    // The info block is cut from the response, has the part found by
                    // PathUtils.extract removed, and is rendered as HTML; flag 63 is HtmlCompat's
                    // compact mode.
                    appDetailsActivity.binding.info.setText(HtmlCompat.fromHtml(ViewUtils.substringBetween(str2.replace(PathUtils.extract(str2), "").trim(), decryptContent(""), ""), 63));
                    RequestManager requestManager = Glide.with(appDetailsActivity);
                    Object image = FirstActivity.lanzou.get(appDetailsActivity.getIntent().getIntExtra(decryptContent(""), 0)).get(decryptContent(""));
                    requestManager.load(image).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(appDetailsActivity.binding.infoImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() { }
        });

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar with = ImmersionBar.with(this);
        with.transparentStatusBar();
        with.statusBarColor(R.color.bar);
        with.transparentNavigationBar();
        with.navigationBarDarkIcon(false);
        // Dark status bar text is used unless uiMode is exactly 33 (night mode yes plus the normal
        // UI type), so any other type bits also give dark text.
        with.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        with.init();
        binding.back.setOnClickListener(new BackClickListener(0, this));
        ViewUtils.setCornerRadius(this.context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadius(this.context, binding.cardTwo, 24, 24, 24, 24);
        ViewUtils.setCornerRadius(this.context, binding.bottom, 24, 24, 0, 0);
        // initData starts its request before the WebView listeners are set, but only
        // onWebButtonClick loads pages into the WebView, so they are in place by then.
        initData();
        initWebView();
        binding.download.setOnClickListener(new OptionClickListener(0, this));
        // A missing extra makes the parsed list null, and the size call below then throws the
        // NullPointerException handled at the end.
        this.list = new Gson().<ArrayList<HashMap<String, Object>>>fromJson(getIntent().getStringExtra(stringDecrypt("", 11)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());
        try {
            // Pick up to five random entries of the list as recommendations
            int[] indices = new int[5];
            if (this.list.size() < 5) {
                indices = new int[this.list.size()];
            }
            indices[0] = 0;
            if (this.list.size() < 5) {
                for (int i = 0; i < this.list.size(); i++) {
                    int index = (int) (Math.random() * this.list.size());
                    // The inner loop writes indices[i] on every pass and compares it only with
                    // earlier slots; on a clash i is stepped back so the outer loop draws that
                    // slot again. With a list of 3, this yields the three positions in random
                    // order.
                    for (int j = 0; j <= i; j++) {
                        // An index drawn before is drawn again
                        if (j < i && indices[j] == index) {
                            i--;
                            break;
                        }
                        indices[i] = index;
                    }
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    int index = (int) (Math.random() * this.list.size());
                    for (int j = 0; j <= i; j++) {
                        // An index drawn before is drawn again
                        if (j < i && indices[j] == index) {
                            i--;
                            break;
                        }
                        indices[i] = index;
                    }
                }
            }
            // Each pick copies five fields into a new map, so listmap items hold only what the
            // adapter and onRecommendClick read.
            if (this.list.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    HashMap item = new HashMap();
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    this.listmap.add(item);
                }
            } else {
                for (int i = 0; i < this.list.size(); i++) {
                    HashMap item = new HashMap();
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    item.put(stringDecrypt("", 11), this.list.get(indices[i]).get(stringDecrypt("", 11)));
                    this.listmap.add(item);
                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            binding.hot.setVisibility(View.GONE);
        }
        // The adapter is built even when listmap is empty, so the list view always has an adapter.
        AppListAdapter adapter = new AppListAdapter(this.listmap);
        adapter.setOnItemClickListener(new ForwardingListener(this));
        binding.rv.setAdapter(adapter);
    }

}
