/*
 * Static view and file helpers that share one piece of state, loadingDialog: showLoading builds
 * and shows it, and other code such as ClearCacheTask dismisses it later through the field. The
 * other helpers keep no state between calls.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.app.browser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.transition.MaterialContainerTransform;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class ViewUtils {

    /**
     * Each showLoading call replaces it, so dismissing through this field reaches only the newest
     * dialog; it is null before the first call.
     */
    public static AlertDialog loadingDialog;

    /**
     * Radii are in dp. A MaterialCardView keeps its other shape settings and takes the new corners
     * directly; any other view gets a new MaterialShapeDrawable background.
     */
    public static void setCornerRadius(Context context, View view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        ShapeAppearanceModel.Builder shape = view instanceof MaterialCardView
                ? ((MaterialCardView) view).getShapeAppearanceModel().toBuilder() : ShapeAppearanceModel.builder();
        ShapeAppearanceModel model = shape.setTopLeftCorner(CornerFamily.ROUNDED, dpToPx(context, topLeft))
                .setTopRightCorner(CornerFamily.ROUNDED, dpToPx(context, topRight))
                .setBottomRightCorner(CornerFamily.ROUNDED, dpToPx(context, bottomRight))
                .setBottomLeftCorner(CornerFamily.ROUNDED, dpToPx(context, bottomLeft))
                .build();
        if (view instanceof MaterialCardView) {
            ((MaterialCardView) view).setShapeAppearanceModel(model);
            return;
        }
        // A plain color background keeps its color on the new shape; any other background, or
        // none, becomes white.
        int fillColor = Color.WHITE;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            fillColor = ((ColorDrawable) background).getColor();
        }
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(model);
        drawable.setFillColor(ColorStateList.valueOf(fillColor));
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Returns the text after the first start up to the next end, e.g. ("a[b]c", "[", "]") gives
     * "b". A missing start gives an empty string, and an empty or missing end gives everything
     * after start.
     */
    public static String substringBetween(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = end.isEmpty() ? -1 : text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    /**
     * Scales by display density and truncates, e.g. 10dp at density 2.625 is 26.25, giving 26 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Hiding the keyboard needs an Activity context with a focused view; any failure there is
     * printed and skipped.
     */
    public static void showLoading(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = new MaterialAlertDialogBuilder(context).create();
        View view = View.inflate(context, R.layout.layout_loading_dialog, null);
        loadingDialog.setView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // A square sized from screen width with integer division first: 1082px wide gives 1082/5 =
        // 216, times 3 = 648px per side.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        params.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        params.dimAmount = 0.6f;
        loadingDialog.getWindow().setAttributes(params);
        loadingDialog.getWindow().setWindowAnimations(R.style.animation_dialog);
    }

    /**
     * Call before the change that swaps the views: beginDelayedTransition records the current
     * layout and animates from one view to the other on the next layout pass.
     */
    public static void transform(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        TransitionManager.beginDelayedTransition(root, transform);
    }

    /**
     * Steps of 1024, two decimals, device locale: 1023 gives 1023B, 1536 gives 1.50KB, and the
     * decimal separator may be a comma.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * The header-map overload lets setDataSource take network URLs; any failure prints and returns
     * null, and the retriever is released either way.
     */
    public static Bitmap createVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs of characters become bytes, each character's position in the lookup string giving four
     * bits. A chained XOR is then undone: the first byte with 0x40, and each later one with the
     * restored previous byte and 0x23. Any exception, including input under two characters, is
     * printed and yields an empty string.
     */
    public static String decodeString(String s) {
        try {
            int len = s.length() / 2;
            char[] hex = s.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(hex[2 * i]) << 4 | "".indexOf(hex[2 * i + 1]));
            }
            byte key = (byte) 0x23;
            bytes[0] ^= 0x40;
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gives the root of shared external storage, not a folder within it.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Creates the folder and any missing parents; an existing path is left alone.
     */
    public static void makeDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
