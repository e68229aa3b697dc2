/*
 * Shows a task screen whose title, text, image and button link all come from the shared
 * FirstActivity.config map, under keys produced by stringDecrypt. It also lists the shared
 * FirstActivity.task rows and checks a code the user types. initActivity styles the system bars,
 * sets up the back button and card corners, then calls initData, which binds the views and click
 * handlers. A code that matches the config value creates or empties a file under the app's files
 * directory and closes the screen.
 */
package com.app.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.xkrjk.adapter.TaskAdapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ActivityTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    private void initData(){
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))));
        // The image is loaded at its original size with immediate priority, cross-fading in over
        // 300 ms.
        Glide.with(context)
                .load(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))))
                .fitCenter()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.img);
        binding.button.setOnClickListener(v -> {
            try{
                // The URI and the intent action both come from decoded config data, so an
                // unparsable link or a missing handler ends up in the catch and the click does
                // nothing visible.
                Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))));
                Intent i = new Intent();
                i.setAction(stringDecrypt("",118));
                i.setData(uri);
                startActivity(i);
            }catch(Exception e){
                e.printStackTrace();
            }
        });

        SlideInUpAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        // 添加缓存
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter<HashMap<String, Object>> adapter = new TaskAdapter(FirstActivity.task);
        // Row clicks are routed to noopClick, which ignores them, so the list is display only.
        adapter.setOnItemClickListener((view, position, item) -> noopClick(view, item, position));
        binding.rv.setAdapter(adapter);

        binding.button1.setOnClickListener(v -> {
            if(TextUtils.isEmpty(binding.searchEdit.getText())){
                Toast.makeText(context, stringDecrypt("",118), Toast.LENGTH_SHORT).show();
            }else{
                // The typed text must equal the config value exactly, including case and
                // whitespace.
                if(String.valueOf(binding.searchEdit.getText()).equals(
                        String.valueOf(FirstActivity.config.get(stringDecrypt("",118))))){
                    // The path is the app's files directory, a decoded segment and a config value,
                    // so its parent folders may not exist yet.
                    String filePath = getFilesDir() + stringDecrypt("",118) + FirstActivity.config.get(stringDecrypt("",118));
                    int firstSeparatorIndex = filePath.lastIndexOf(File.separator);
                    // An index of 0 or -1 means no parent part worth creating, so makeDirs is
                    // skipped.
                    if (firstSeparatorIndex > 0) {
                        String dirPath = filePath.substring(0, firstSeparatorIndex);
                        utils.ViewUtils.makeDirs(dirPath);
                    }
                    File mFile;
                    mFile = new File(filePath);
                    try {
                        if (!mFile.exists()) {
                            mFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileWriter fileWriter = null;
                    try {
                        // Opening with append set to false discards any earlier contents, leaving
                        // the file empty after the flush.
                        fileWriter = new FileWriter(new File(filePath), false);
                        fileWriter.write("");
                        fileWriter.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fileWriter != null) {
                                fileWriter.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(context, stringDecrypt("",118), Toast.LENGTH_SHORT).show();
                    // The success toast is shown and the screen closes only on a match; a mismatch
                    // shows a toast and keeps the screen open.
                    finish();
                }else{
                    Toast.makeText(context, stringDecrypt("",118), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();

        immersionBar.statusBarColor(R.color.bar);
        immersionBar.transparentNavigationBar();
        immersionBar.navigationBarDarkIcon(false);

        int uiMode = getResources().getConfiguration().uiMode;
        // Only a uiMode exactly equal to 0x21 (night mode with the normal UI type) counts as dark;
        // any other combination gets dark status bar text.
        boolean isLightUI = (uiMode != 0x21);
        immersionBar.statusBarDarkFont(isLightUI);

        immersionBar.keyboardEnable(true, 32);

        // init applies all the settings above, so it has to stay after them.
        immersionBar.init();



        binding.back.setOnClickListener(view -> onBackPressed());

        // cardOne rounds only its top two corners (18), while cardTwo rounds all four (24).
        utils.ViewUtils.setCornerRadius(context, binding.cardOne, 18,18,0,0);
        utils.ViewUtils.setCornerRadius(context, binding.cardTwo, 24,24,24,24);
        initData();
    }

    public static void noopClick(
            View view,
            HashMap
            args,
            int i
    ) {
    }

    // Entry point used by IndexedClickListener: runs the code button's own check.
    public static void onSearchClick(TaskActivity activity, View view) {
        // callOnClick runs the listener set in initData, so initData must have run first, or the
        // call does nothing.
        activity.binding.button1.callOnClick();
    }

    /**
     * Decodes text the same way as SearchAppCallback.decryptString, except that the chaining key
     * is 14 XOR one: every call here passes 118, giving 120. The first byte is XORed with 70 and
     * each later byte with the previous result and that key. Any exception is printed and an empty
     * string is returned.
     */
    public static String stringDecrypt(String key, int one){
        try {
            int arrLen = key.length() / 2;
            char[] charArray = key.toCharArray();
            byte[] byteArray = new byte[arrLen];
            for (int i = 0; i < arrLen; i++) {
                int index = i * 2;
                int topDigit = ("".indexOf(charArray[index]) << 4);
                int bottomDigit = ("".indexOf(charArray[index + 1]));
                byte value = (byte) (topDigit | bottomDigit);
                byteArray[i] = value;
            }
            byte v1 = (byte) (14 ^ (byte) one);
            byte ix = (byte) (70 ^ byteArray[0]);
            byteArray[0] = ix;
            for (int i = 1; i < arrLen; i++) {
                byte x = byteArray[i];
                byte temp = (byte) (ix ^ x ^ v1);
                byteArray[i] = temp;
                ix = temp;
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



}
