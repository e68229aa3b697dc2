/*
 * Sets up the start screen and fetches remote configuration from one of seven source URLs.
 * initActivity styles the system bars and the two cards, shows a loading dialog that cannot be
 * cancelled, then requests the first source; the reply goes to a ConfigCallback built with this
 * activity. showSourceDialog lets the user pick another source by index, re-requests it and stores
 * that index in tries. Text constants pass through stringDecrypt when the fields initialize, and
 * decodeLookupKey applies the same scheme with fixed parameters.
 */
package com.app.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SplashTickTask;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityFirstBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import crypto.CipherUtils;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import http.HttpRequest;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import app.callbacks.FirstActivityClickListener;
import app.callbacks.OptionClickListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import utils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * Public and static, so these maps and lists live at class level: one copy is shared by every
     * instance and by any other class, and outlives a single activity.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>(); // 公告栏
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>(); // 短视频解析
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>(); // 图集解析
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>(); // 首页工具
    public static ArrayList<String> hotTools = new ArrayList<>(); // 热点工具

    AlertDialog loadDialog;
    public int duration = 5;
    public Timer timer = new Timer();
    /**
     * run() executes on the Timer's background thread, so the tick is posted to the UI thread with
     * runOnUiThread.
     */
    TimerTask timerTask = new TimerTask() {
        @SuppressLint("")
        @Override
        public void run() {
            runOnUiThread(new SplashTickTask(1, FirstActivity.this));
        }
    };

    /**
     * Entries pair by index with titles, and initActivity always starts with index 0.
     */
    private String[] urls = new String[]{
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4)
    };
    private String[] titles = new String[]{
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4),
            stringDecrypt("", 4)
    };
    /**
     * showSourceDialog copies this many entries from urls and titles, so it must not exceed their
     * length of seven.
     */
    int MAX_TRIES = 7;
    /**
     * Index of the source most recently chosen in showSourceDialog.
     */
    int tries = 0;

    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        MaterialButton materialbutton1 = binding.materialbutton1;
        // The binding field is checked for null before the button is used as the title-bar margin
        // anchor.
        if (materialbutton1 != null) {
            immersionBar.titleBarMarginTop(materialbutton1);
        }
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.transparentNavigationBar();
        // Configuration value 33 is night mode with normal UI type (0x20 | 0x01); in any other
        // combination, dark icons and status text are used.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        ViewUtils.setCornerRadius(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadius(context, binding.cardTwo, 24, 24, 24, 24);
        // The dialog is shown before the request because enqueue returns at once and the reply
        // arrives later.
        LoadingDialog(context);
        makeHttpRequest(urls[0]);
    }

    public void makeHttpRequest(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        // enqueue is asynchronous; the callback gets this activity so it can act on it when the
        // reply comes.
        request.build().enqueue(new ConfigCallback(this));
    }

    private void LoadingDialog(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(stringDecrypt("", 4));
            // If nothing has focus, getCurrentFocus returns null; the catch then skips keyboard
            // hiding and the dialog still opens.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = new MaterialAlertDialogBuilder(context).create();
        View view = View.inflate(context, R.layout.layout_loading_dialog, null);
        loadDialog.setView(view);
        loadDialog.setCancelable(false);
        loadDialog.show();
        Objects.requireNonNull(loadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 4))));
        WindowManager.LayoutParams windowManager = loadDialog.getWindow().getAttributes();
        // Integer division runs first, so a 1080-pixel width gives 1080 / 5 = 216, then 216 * 3 =
        // 648. Height also uses the width, which makes the dialog square.
        windowManager.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        windowManager.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        windowManager.dimAmount = 0.6f;
        loadDialog.getWindow().setAttributes(windowManager);
        loadDialog.getWindow().setWindowAnimations(R.style.animation_dialog);
    }

    final void showSourceDialog(int selection) { // 入口选择
        String[] urlList = new String[MAX_TRIES];
        String[] titleList = new String[MAX_TRIES];
        // The copies give the lambdas below fixed arrays of length MAX_TRIES.
        for (int i = 0; i < MAX_TRIES; ++i) { // 复制urls[0] - urls[6]的元素到urlList中
            titleList[i] = titles[i];
            urlList[i] = urls[i];
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 4), (dialog1, which) -> {
            // INVALID_POSITION means no item is checked, and then no request is made.
            int position = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
            if (position != ListView.INVALID_POSITION) {
                makeHttpRequest(urlList[position]);
                // tries is set only after a request for the chosen source has been enqueued.
                tries = position;
            }
        }).setNegativeButton(stringDecrypt("", 4), (dialog2, which2) -> {
            // finishAffinity closes this activity and the activities below it in the same task.
            finishAffinity();
        }).setSingleChoiceItems(titleList, selection, null).setCancelable(false).create();
        dialog.setTitle(stringDecrypt("", 4));
        dialog.show();
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // 1080 / 10 = 108, and 108 * 9 = 972 pixels, about 90% of the screen width.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.animation_dialog);
    }

    // Hex-decodes the text, then undoes a chained XOR keyed by the given number
    public static String stringDecrypt(String text, int key) {
        try {
            // Each byte uses two characters, so a trailing odd character is ignored.
            int length = text.length() / 2;
            char[] array = text.toCharArray();
            byte[] textBytes = new byte[length];
            String dict = "";
            for (int i = 0; i < length; ++i) {
                // A character's index in dict is its nibble value; the first character is shifted
                // into the high four bits and ORed with the second.
                textBytes[i] = (byte) (dict.indexOf(array[i * 2]) << 4 | dict.indexOf(array[i * 2 + 1]));
            }
            // With key 4, xorKey is 0x04 ^ 0x4D = 0x49.
            byte xorKey = (byte) (key ^ 0x4d);
            textBytes[0] ^= 0x1e;
            for (int i = 1; i < length; ++i) {
                // textBytes[i - 1] already holds its decoded value, so each byte is undone with
                // the previous output byte and must be processed in order.
                textBytes[i] = (byte) (textBytes[i] ^ textBytes[i - 1] ^ xorKey);
            }
            return new String(textBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decodes the keys used to read the server response
    static String decodeLookupKey(String key) {
        try {
            int length = key.length() / 2;
            char[] array = key.toCharArray();
            byte[] textBytes = new byte[length];
            String dict = "";
            for (int i = 0; i < length; ++i) {
                textBytes[i] = (byte) (dict.indexOf(array[i * 2]) << 4 | dict.indexOf(array[i * 2 + 1]));
            }
            // Same steps as stringDecrypt, but with a fixed chain key of 3 and a fixed first-byte
            // mask of 0x76 in place of values derived from a parameter.
            byte xorKey = (byte) (3);
            textBytes[0] ^= 0x76;
            for (int i = 1; i < length; ++i) {
                textBytes[i] = (byte) (textBytes[i] ^ textBytes[i - 1] ^ xorKey);
            }
            return new String(textBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
