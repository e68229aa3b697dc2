/*
 * Fills a static info page from the shared maps in FirstActivity and wires its buttons. onInitView
 * sets header texts from FirstActivity.config and labels for four entries from
 * FirstActivity.fourItem, and attaches a click handler to each view. The handlers open
 * DownActivity or BrowserActivity, send text through the system chooser, launch an implicit
 * intent, or run a ClearCacheRunner on a new thread. Every map key, extra name, action and MIME
 * type is produced at run time by stringDecrypt.
 */
package com.app.xkrjk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.browser.BrowserActivity;
import com.app.browser.DownActivity;
import com.app.browser.FirstActivity;
import com.app.xkrjk.base.BaseFragment;
import com.app.xkrjk.databinding.FragmentFourBinding;

import callbacks.ClearCacheRunner;
import config.CacheSizeLoader;
import utils.ClearCacheTask;
import utils.ViewUtils;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

    /**
     * Holds what CacheSizeLoader.load returned in startDownloadTask, and stays null until the
     * third button is first tapped.
     */
    public String str;

    @Override
    public void onInitView(Bundle bundle, FragmentFourBinding binding, FragmentActivity fragmentActivity) {
        // String.valueOf shows a missing key, which get returns as null, as the text "null"
        // instead of throwing.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        binding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        ViewUtils.setCornerRadius(context,binding.cardOne,12,12,0,0);
        // cardTwo gets equal radii for all four arguments, while cardOne passes 0 for the last
        // two.
        ViewUtils.setCornerRadius(context,binding.cardTwo,24,24,24,24);
        binding.one.setOnClickListener(this::openDownloads);
        binding.two.setOnClickListener(this::shareConfigText);
        binding.three.setOnClickListener(this::startDownloadTask);
        // The entries are read by fixed index 0 to 3. If fourItem is null or holds fewer than four
        // maps, the block stops at that entry, so the later rows keep their layout text and get no
        // click listener. iconCard is still wired because it sits after the try.
        try {
            binding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",34))));
            binding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",34))));
            // Each row's listener is attached only after its two texts were read, so its index
            // existed when it was wired.
            binding.itemOne.setOnClickListener(this::openFirstItem);
            binding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",34))));
            binding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",34))));
            binding.itemTwo.setOnClickListener(this::openSecondItem);
            binding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",34))));
            binding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",34))));
            binding.itemThree.setOnClickListener(this::openThirdItem);
            binding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",34))));
            binding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",34))));
            binding.itemFour.setOnClickListener(this::openFourthItemUri);
        }catch (IndexOutOfBoundsException | NullPointerException exception){
            exception.printStackTrace();
        }

        binding.iconCard.setOnClickListener(this::shareDefaultConfig);
    }

    /**
     * The size is read first, and any failure is rethrown unchecked, so the loading indicator and
     * the thread start only after a successful read.
     */
    private void startDownloadTask(View view) {
        try {
            str = CacheSizeLoader.load(context);
        }catch (Exception e){
            throw new RuntimeException(e);
        };
        ViewUtils.showLoading(context);
        ClearCacheTask clearCacheTask = new ClearCacheTask(context) {};
        // The work runs on a plain new thread, passing 1 and the task to ClearCacheRunner, so the
        // click handler returns at once.
        new Thread(new ClearCacheRunner(1,clearCacheTask)).start();

    }

    private void openDownloads(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * The intent has no target component, and createChooser lets the user pick the receiving app
     * for the one text extra taken from config.
     */
    private void shareConfigText(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(stringDecrypt("",34));
        shareIntent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        shareIntent.setType(stringDecrypt("",34));
        startActivity(Intent.createChooser(shareIntent,  stringDecrypt("",34)));
    }

    /**
     * Sends two values from fourItem entry 0 as extras to BrowserActivity, with no catch around
     * the lookup.
     */
    private void openFirstItem(View view) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",34))));
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",34))));
        startActivity(intent);
    }

    /**
     * Works the same as openFirstItem, for entry 1.
     */
    private void openSecondItem(View view) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",34))));
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",34))));
        startActivity(intent);
    }

    /**
     * Works the same as openFirstItem, for entry 2.
     */
    private void openThirdItem(View view) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",34))));
        intent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",34))));
        startActivity(intent);
    }

    /**
     * Parses entry 3's value as a Uri for an implicit intent. Any exception, such as
     * ActivityNotFoundException when no app matches, is printed and the tap does nothing.
     */
    private void openFourthItemUri(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",34));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",34)))));
            startActivity(intent);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Makes the same calls as shareConfigText, but it is bound to iconCard instead of button two.
     */
    private void shareDefaultConfig(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(stringDecrypt("",34));
        shareIntent.putExtra(stringDecrypt("",34),
                String.valueOf(FirstActivity.config.get(stringDecrypt("",34))));
        shareIntent.setType(stringDecrypt("",34));
        startActivity(Intent.createChooser(shareIntent,  stringDecrypt("",34)));
    }

    /**
     * These static forwarders let code outside the class call the private handlers on a given
     * fragment.
     */
    public static void openDownloads(FourFragment fragment, View view) {
        fragment.openDownloads(view);
    }

    public static void openThirdItem(FourFragment fragment, View view) {
        fragment.openThirdItem(view);
    }

    public static void openFourthItemUri(FourFragment fragment, View view) {
        fragment.openFourthItemUri(view);
    }

    public static void shareDefaultConfig(FourFragment fragment, View view) {
        fragment.shareDefaultConfig(view);
    }

    /**
     * Draws a two-stop gradient from top-left to bottom-right. Color.parseColor throws
     * IllegalArgumentException unless both strings are valid color strings such as "#RRGGBB".
     */
    private void setGradientDrawable(View view, String start, String end) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(start), Color.parseColor(end)});
        view.setBackground(gradientDrawable);
    }

    /**
     * Each character pair becomes one byte: the first character's index in the lookup string gives
     * the high nibble and the second gives the low nibble, and length/2 drops an odd last
     * character. The bytes are then unchained by XOR. For example, i = 34 gives code = 34 ^ 92 =
     * 126.
     */
    public static String stringDecrypt(String decryptStr,int i) {
        try {
            //16进制字符串--> byte[]
            int offset = decryptStr.length() / 2;
            char[] chars = decryptStr.toCharArray();
            byte[] byteData = new byte[offset];
            for (int i1 = 0; i1 < offset; i1++) {
                int c1 = "".indexOf(chars[i1 * 2]) << 4;
                byteData[i1] = (byte) ("".indexOf(chars[i1 * 2 + 1]) | c1);
            }
            //根据key进行解密
            byte code = (byte) (i ^ 92);
            // An input shorter than two characters leaves no byte, so this index throws and the
            // catch returns "".
            byte key = (byte) (byteData[0] ^ 26);
            byteData[0] = key;
            for (int i2 = 1; i2 < offset; i2++) {
                // Each output byte is the previous output XOR the current byte XOR code, so every
                // result depends on all the bytes before it.
                key = (byte) (key ^ byteData[i2] ^ code);
                byteData[i2] = key;
            }
            // An unsupported charset name throws UnsupportedEncodingException, which the catch
            // turns into "".
            return new String(byteData, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Nothing is deferred here, because all content is set in onInitView.
     */
    @Override
    public void lazyLoad() {

    }
}
