/*
 * Runs the app's four-page main screen and the sheets and dialogs shown over it at launch.
 * initActivity styles the system bars and the bottom navigation, puts four fragments into a
 * ViewPager2 that changes page only through the navigation, then checks one permission and, driven
 * by values read from FirstActivity.config, may show an information sheet and a version sheet.
 * Permission requests go through requestPermissions, which checks the request list in debuggable
 * builds, adds permissions that others depend on, and then either reports an existing grant or
 * hands off to a shared PermissionInterceptor. Public static methods forward to private members so
 * that objects outside this class can reach them. Most texts, config keys and intent actions come
 * from stringDecrypt at the point of use.
 */
package com.app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.app.xkrjk.adapter.ViewPager2Adapter;
import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityMainBinding;
import com.app.xkrjk.databinding.DialogInformBinding;
import com.app.xkrjk.databinding.DialogPermissionBinding;
import com.app.xkrjk.fragment.FourFragment;
import com.app.xkrjk.fragment.OneFragment;
import com.app.xkrjk.fragment.ThreeFragment;
import com.app.xkrjk.fragment.TwoFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callbacks.ActivityDialogListener;
import app.callbacks.DialogActionListener;
import app.callbacks.DownloadClickListener;
import app.callbacks.DialogShowListener;
import app.callbacks.DialogCloseClickListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.SearchTabListener;
import app.callbacks.SheetItemClickListener;
import app.callbacks.SheetCloseClickListener;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import interceptor.PermissionInterceptor;
import permission.ManifestChecker;
import permission.ManifestInfo;
import permission.PermissionChecker;
import permission.PermissionNames;
import permission.PermissionRequestCallback;
import permission.PermissionStatusHandler;
import permission.PermissionUtils;
import permission.ScopedStorageFlags;
import com.google.android.material.shape.CornerFamily;
import state.PermissionState;
import utils.ViewUtils;

/**
 * Main screen activity. The binding field, the context field and the initActivity hook come from
 * BaseActivity. The fragment list, the pager position and the back-press timestamp are the state
 * shared between the setup code, the navigation handler and onBackPressed.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Pages in adapter order: the list index is the pager position. handleNavigationItem and
     * onBackPressed both rely on this order, and onBackPressed expects index 2 to hold the
     * ThreeFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press after launch always shows the toast instead of closing the app.
     */
    private long firstTime = 0;

    /**
     * Called by BaseActivity during creation. It styles the system bars and the navigation
     * background, then wires the pager. It then checks the permission and either shows the
     * permission dialog or creates the download folders. Last, it shows up to two bottom sheets
     * from config values. Both sheets can be shown at the same time.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.d441);
        immersionBar.transparentNavigationBar();
        immersionBar.navigationBarDarkIcon(false);
        // Dark status-bar text is used whenever the full uiMode value is anything other than 33.
        // The check is exact equality on the whole value, not a test of single bits.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // Background of the bottom navigation: white fill, shadow, rounded top corners
        BottomNavigationView navigation = binding.navigation;
        // The drawable sets a 16dp elevation and a white fill. initializeElevationOverlay lets the
        // library tint the fill for the elevation according to the current theme.
        MaterialShapeDrawable drawable = new MaterialShapeDrawable();
        drawable.setElevation(ViewUtils.dpToPx(context, 16));
        drawable.setShadowColor(16777215);
        drawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        drawable.setShadowCompatRotation(0);
        drawable.setShadowCompatibilityMode(0);
        drawable.initializeElevationOverlay(context);
        ShapeAppearanceModel shapeAppearanceModel = drawable.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        // The two top corners are rounded with a 24dp radius. The two bottom corners use a 0dp
        // radius, which makes them square even though CornerFamily.ROUNDED is passed.
        float roundedRadius = 24;
        float firstCornerSize = ViewUtils.dpToPx(context, roundedRadius);
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, firstCornerSize);
        float secondCornerSize = ViewUtils.dpToPx(context, roundedRadius);
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, secondCornerSize);
        float flatRadius = 0;
        float thirdCornerSize = ViewUtils.dpToPx(context, flatRadius);
        shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, thirdCornerSize);
        float fourthCornerSize = ViewUtils.dpToPx(context, flatRadius);
        shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, fourthCornerSize);
        // The built model replaces the drawable's shape as a whole. The builder only copies the
        // old model, so changes to the builder do nothing until this call.
        drawable.setShapeAppearanceModel(shapeBuilder.build());
        ViewCompat.setBackground(navigation, drawable);

        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        FourFragment fourFragment = new FourFragment();

        // The order of these add calls decides the page index of each fragment. Reordering them
        // changes which page every navigation item opens and which fragment onBackPressed
        // inspects.
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        fragments.add(fourFragment);

        ViewPager2Adapter maAdapter = new ViewPager2Adapter(this, fragments);
        // An offscreen limit equal to the page count keeps all four fragments created and kept
        // alive. Switching pages therefore does not recreate their views; for example, the web
        // state in the ThreeFragment survives a switch.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.viewpager.setAdapter(maAdapter);
        // Swiping is turned off, so the current page changes only through setCurrentItem calls,
        // such as those in handleNavigationItem.
        binding.viewpager.setUserInputEnabled(false);
        binding.navigation.setOnItemSelectedListener(new SearchTabListener(this));
        // If the decoded permission is missing, the permission dialog is shown and the folders are
        // created later, in the grant callback of requestPermissions. If it is already granted,
        // the folders are created right away.
        if (!PermissionChecker.hasPermissions(this, PermissionUtils.toList(new String[]{stringDecrypt("", 94)}))) {
            getPermission();
        } else {
            // Each path is the download directory, then a decoded separator, then the app name
            // string, then another separator. makeDirs is given the full path.
            ViewUtils.makeDirs(ViewUtils.getDownloadDir() + stringDecrypt("", 94) + getString(R.string.text1176) + stringDecrypt("", 94));
            ViewUtils.makeDirs(ViewUtils.getDownloadDir() + stringDecrypt("", 94) + getString(R.string.text1176) + stringDecrypt("", 94));
        }

        // String.valueOf turns a missing config entry into the text "null", which is not empty. So
        // only a stored empty value skips this sheet; an absent key still shows it, with "null" as
        // text.
        if (!TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
            DialogInformBinding viewB = DialogInformBinding.inflate(LayoutInflater.from(context));
            // The sheet is shown before its window animation and corner radius are set and before
            // its texts are filled in. Every later change applies to the already visible sheet.
            BottomSheetDialog dialog_Session = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            dialog_Session.setContentView(viewB.getRoot());
            dialog_Session.setOnShowListener(new DialogShowListener(this, dialog_Session, viewB, 0));
            dialog_Session.show();
            Window window = dialog_Session.getWindow();
            window.setWindowAnimations(R.style.dialog_top_bottom);
            // Rounds the top-left and top-right corners of the sheet content by 24 and leaves the
            // bottom corners square, the same shape as the navigation background.
            ViewUtils.setCornerRadius(context, viewB.getRoot(), 24, 24, 0, 0);
            viewB.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewB.subTitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewB.button1.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewB.button1.setOnClickListener(new SheetCloseClickListener(1, dialog_Session));
            viewB.button2.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewB.button2.setOnClickListener(new DialogCloseClickListener(0, dialog_Session));
            viewB.button3.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewB.button3.setOnClickListener(new DialogActionListener(2, dialog_Session));

            // Each button is hidden when its own config value is empty. A missing key gives
            // "null", which is not empty, so that button stays visible.
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewB.button1.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewB.button2.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewB.button3.setVisibility(View.GONE);
            }

            // From here on, these are the click listeners that take effect, because a View keeps
            // only the last OnClickListener set on it. Button1 tries to start an activity and
            // dismisses the sheet only if that start fails.
            viewB.button1.setOnClickListener(v -> startSettingsOrDismiss(dialog_Session, v));
            viewB.button2.setOnClickListener(new SheetItemClickListener(this, dialog_Session, 1));
            viewB.button3.setOnClickListener(new MultiActionClickListener(1, this));
            // The image URL is the config value turned into a String, so a missing key makes Glide
            // load the literal text "null".
            RequestBuilder imageRequest = Glide
                    .with(context)
                    .load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) imageRequest
                    .fitCenter())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .priority(Priority.IMMEDIATE))
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(viewB.image);
        }

        // The version sheet appears when the config value differs from the installed versionName.
        // getVersionName returns null when the package lookup fails, and equals(null) is false, so
        // in that case the sheet is always shown.
        if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))).equals(getVersionName(context))) {
            DialogInformBinding viewC = DialogInformBinding.inflate(LayoutInflater.from(context));
            BottomSheetDialog dialog_SessionUp = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            dialog_SessionUp.setContentView(viewC.getRoot());
            // The sheet can be cancelled by back or an outside tap unless the config value equals
            // the decoded comparison string. When they match, only the buttons can close it.
            dialog_SessionUp.setCancelable(!String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94)));
            // The show listener expands the sheet fully and connects the drag animation of the
            // handle line. It must be set before show() so that it runs on the first display.
            dialog_SessionUp.setOnShowListener(dialogInterface -> setupSheetBehaviorAlt(dialog_SessionUp, viewC, dialogInterface));
            dialog_SessionUp.show();
            Window windowB = dialog_SessionUp.getWindow();
            windowB.setWindowAnimations(R.style.dialog_top_bottom);
            ViewUtils.setCornerRadius(context, viewC.getRoot(), 24, 24, 0, 0);
            // The image card is hidden, so this sheet shows only the title, subtitle and buttons,
            // unlike the information sheet, which loads an image.
            viewC.imageCard.setVisibility(View.GONE);
            viewC.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewC.subTitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewC.button1.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewC.button2.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));
            viewC.button3.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))));

            // Same rule as the information sheet: a button is hidden only when its config value is
            // an empty string.
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewC.button1.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewC.button2.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))))) {
                viewC.button3.setVisibility(View.GONE);
            }

            // All three buttons try to start an activity from config data. Each dismisses the
            // sheet only when the start fails and the sheet is not in the mode that the cancelable
            // check above detects.
            viewC.button1.setOnClickListener(v -> openSettingsIfAvailable(dialog_SessionUp, v));

            viewC.button2.setOnClickListener(v -> openSettingsIfAvailableB(dialog_SessionUp, v));

            viewC.button3.setOnClickListener(v -> openSettingsIfAvailableC(dialog_SessionUp, v));

        }
    }

    /**
     * Shows the centered permission dialog. Its buttons get listener objects that receive the
     * dialog, so they can close it or start the request.
     */
    private void getPermission() {

        DialogPermissionBinding viewP = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(viewP.getRoot()).create();
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is 80% of the screen, computed in integers: 1080px gives 1080 / 10 * 8 = 864,
        // and 1085px also gives 864, because the division by 10 runs first and drops the
        // remainder.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        // The attributes are read and written back after show(). Before show() the window may not
        // have laid out, and a changed width can be overwritten.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        viewP.lottie.setAnimation(stringDecrypt("", 94));
        viewP.title.setText(stringDecrypt("", 94));
        viewP.subTitle.setText(stringDecrypt("", 94));
        viewP.button1.setText(stringDecrypt("", 94));
        viewP.button2.setText(stringDecrypt("", 94));
        viewP.button1.setOnClickListener(new DownloadClickListener(3, dialog));

        viewP.button2.setOnClickListener(new ActivityDialogListener(this, dialog, 1));

    }

    /**
     * Requests the decoded permission list and, once everything is granted, closes the given
     * dialog and creates the download folders. In debuggable builds, an invalid request throws at
     * once. In other builds, it returns without calling the callback.
     */
    private void requestPermissions(AlertDialog dialog, View v) {
        // Copies the requested names in order and skips any already present, as judged by
        // PermissionUtils.contains. For example, [A, B, A] becomes [A, B].
        ArrayList<String> resultPermissions = new ArrayList<>();
        ArrayList<String> requestPermissions = PermissionUtils.toList(new String[]{stringDecrypt("", 94)});
        if (!requestPermissions.isEmpty()) {
            for (String permission : requestPermissions) {
                if (PermissionUtils.contains(resultPermissions, permission)) {
                    continue;
                }
                resultPermissions.add(permission);
            }
        }
        PermissionRequestCallback callback = new PermissionRequestCallback() {

            @Override
            public void onDenied(ArrayList permissions, boolean never) {
                if (never) {
                    startActivityForResult(PermissionUtils.buildSettingsIntent(MainActivity.this, permissions),
                            1025);
                } else {
                    Toast.makeText(context, decodeMessage(""), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGranted(boolean all) {
                if (all) {
                    dialog.dismiss();
                    ViewUtils.makeDirs(ViewUtils.getDownloadDir() + decodeMessage("") + getString(R.string.text1176) + decodeMessage(""));
                    ViewUtils.makeDirs(ViewUtils.getDownloadDir() + decodeMessage("") + getString(R.string.text1176) + decodeMessage(""));
                }
            }
        };
        // Created once and stored in the static PermissionState, so every later request reuses the
        // same interceptor instance.
        if (PermissionState.permissionInterceptor == null) {
            PermissionState.permissionInterceptor = new PermissionInterceptor();
        }
        PermissionInterceptor permissionInterceptor = PermissionState.permissionInterceptor;
        ArrayList<String> checkedPermissions = new ArrayList<>(resultPermissions);
        // The debuggable flag is read from ApplicationInfo on the first call and cached in
        // PermissionState for the rest of the process. Every check below that throws only in
        // debuggable builds reads this cached value.
        if (PermissionState.isDebuggable == null) {
            Handler handler = PermissionUtils.sHandler;
            PermissionState.isDebuggable =
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        boolean debuggable = PermissionState.isDebuggable;
        Handler handler = PermissionUtils.sHandler;

        // Unwrap the context until the hosting Activity is found
        Context baseContext = this;
        Activity activity;
        while (true) {
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
                break;
            }
            if (baseContext instanceof ContextWrapper) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                if (baseContext != null) {
                    continue;
                }
            }
            activity = null;
            break;
        }

        // A missing, finishing or destroyed activity cannot host the request. Debuggable builds
        // throw so the misuse is seen. Other builds mark the activity unusable and return quietly.
        boolean activityUsable;
        if (activity == null) {
            if (debuggable) {
                throw new IllegalArgumentException("The instance of the context must be an activity object");
            }
            activityUsable = false;
        } else if (activity.isFinishing()) {
            if (debuggable) {
                throw new IllegalStateException("The activity has been finishing, please manually determine the status of the activity");
            }
            activityUsable = false;
        } else if (!activity.isDestroyed()) {
            activityUsable = true;
        } else {
            if (debuggable) {
                throw new IllegalStateException("The activity has been destroyed, please manually determine the status of the activity");
            }
            activityUsable = false;
        }
        if (!activityUsable) {
            return;
        }

        // An empty list cannot happen after the copy above unless the decoded array is empty. The
        // debuggable build throws; the other builds return without calling the callback.
        if (checkedPermissions.isEmpty()) {
            if (debuggable) {
                throw new IllegalArgumentException("The requested permission cannot be empty");
            }
            return;
        }

        // Every requested permission must be one of the declared permission constants
        if (Build.VERSION.SDK_INT <= 33 && debuggable) {
            ArrayList<String> knownPermissions = new ArrayList<>();
            Field[] declaredFields = PermissionNames.class.getDeclaredFields();
            // If PermissionNames declares no fields at all, the list of known names stays empty
            // and the whole membership check is skipped instead of rejecting everything.
            if (declaredFields.length != 0) {
                for (Field field : declaredFields) {
                    if (String.class.equals(field.getType())) {
                        try {
                            knownPermissions.add((String) field.get(null));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (String permission : checkedPermissions) {
                    if (!PermissionUtils.contains(knownPermissions, permission)) {
                        throw new IllegalArgumentException("The " + permission
                                + " is not a dangerous permission or special permission, please do not request dynamically");
                    }
                }
            }
        }

        // Manifest and parameter checks only run in debuggable builds
        if (debuggable) {
            // Parsed manifest data. If it is null, every check below that needs it is skipped,
            // while the checks that use only the request list still run.
            ManifestInfo manifestInfo = PermissionUtils.getManifestInfo(this);
            // A request that includes ACCESS_MEDIA_LOCATION may include only media and storage
            // permissions. It must also include the read permission that fits the target SDK:
            // READ_MEDIA_IMAGES from 33 up, READ_EXTERNAL_STORAGE below, or
            // MANAGE_EXTERNAL_STORAGE in either case.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_MEDIA_LOCATION")) {
                for (String permission : checkedPermissions) {
                    if (!PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.READ_MEDIA_IMAGES")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.READ_EXTERNAL_STORAGE")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        throw new IllegalArgumentException("Because it includes access media location permissions, do not apply for permissions unrelated to access media location");
                    }
                }
                if (getApplicationInfo().targetSdkVersion >= 33) {
                    if (!PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_IMAGES")
                            && !PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        throw new IllegalArgumentException("You must add android.permission.READ_MEDIA_IMAGES or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights");
                    }
                } else if (!PermissionUtils.contains(checkedPermissions, "android.permission.READ_EXTERNAL_STORAGE")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    throw new IllegalArgumentException("You must add android.permission.READ_EXTERNAL_STORAGE or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights");
                }
            }

            // Storage requests are checked against the target SDK and the manifest. The manifest
            // part runs only when neither READ_MEDIA_IMAGES nor ACCESS_MEDIA_LOCATION is requested
            // and manifest data is present.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_IMAGES")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_VIDEO")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_AUDIO")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.READ_EXTERNAL_STORAGE")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (getApplicationInfo().targetSdkVersion >= 33
                        && PermissionUtils.contains(checkedPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                    throw new IllegalArgumentException("When targetSdkVersion >= 33 should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_AUDIO instead of android.permission.READ_EXTERNAL_STORAGE");
                }
                if (!PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_IMAGES")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_MEDIA_LOCATION")
                        && manifestInfo != null) {
                    ManifestInfo.AppInfo appInfo = manifestInfo.application;
                    if (appInfo != null) {
                        boolean scopedStorage;
                        try {
                            BaseBundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA).metaData;
                            // ScopedStorage is true only when the application meta-data holds that
                            // key and its text value parses as true. For example, a value of
                            // "true" gives true, "yes" gives false, and a missing key gives false.
                            if (metaData != null && metaData.containsKey("ScopedStorage")) {
                                scopedStorage = Boolean.parseBoolean(String.valueOf(metaData.get("ScopedStorage")));
                            } else {
                                scopedStorage = false;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            scopedStorage = false;
                        }
                        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
                        boolean requestLegacyExternalStorage = appInfo.requestLegacyExternalStorage;
                        // From target 29, a manifest without requestLegacyExternalStorage throws
                        // in two cases: when MANAGE_EXTERNAL_STORAGE is requested, or when the app
                        // has not declared ScopedStorage.
                        if (targetSdkVersion >= 29 && !requestLegacyExternalStorage
                                && (PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE") || !scopedStorage)) {
                            throw new IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the AndroidManifest.xml file, otherwise it will cause incompatibility with the old version");
                        }
                        // From target 30, a storage request without MANAGE_EXTERNAL_STORAGE
                        // requires the ScopedStorage meta-data. With target 30, no legacy flag and
                        // no meta-data, the check above already throws first.
                        if (targetSdkVersion >= 30
                                && !PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")
                                && !scopedStorage) {
                            throw new IllegalArgumentException("The storage permission application is abnormal. If you have adapted the scope storage, please register the <meta-data android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the AndroidManifest.xml file. If there is no adaptation scope storage, please use android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission");
                        }
                    }
                }
            }

            // BODY_SENSORS_BACKGROUND needs BODY_SENSORS in the same request. It may not be
            // combined with background location or media location.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.BODY_SENSORS_BACKGROUND")) {
                if (PermissionUtils.contains(checkedPermissions, "android.permission.BODY_SENSORS_BACKGROUND")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.BODY_SENSORS")) {
                    throw new IllegalArgumentException("Applying for background sensor permissions must contain android.permission.BODY_SENSORS");
                }
                for (String permission : checkedPermissions) {
                    if (PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        throw new IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported");
                    }
                    if (PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
                        throw new IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported");
                    }
                }
            }

            // With ACCESS_BACKGROUND_LOCATION, every other entry must be a location permission.
            // The fine-location rule applies only when coarse is requested without fine;
            // requesting neither passes this block.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                if (PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_COARSE_LOCATION")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
                    throw new IllegalArgumentException("Applying for background positioning permissions must include android.permission.ACCESS_FINE_LOCATION");
                }
                for (String permission : checkedPermissions) {
                    if (!PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_FINE_LOCATION")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_COARSE_LOCATION")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        throw new IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location");
                    }
                }
            }

            // Looks for any manifest activity with supportsPictureInPicture set. If none has it,
            // it throws with the current activity's class name minus the package name:
            // com.app.browser.MainActivity in package com.app.browser becomes .MainActivity.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.PICTURE_IN_PICTURE") && manifestInfo != null) {
                ArrayList activityList = manifestInfo.activityList;
                int index = 0;
                while (true) {
                    if (index >= activityList.size()) {
                        String activityName = activity.getClass().getName().replace(activity.getPackageName(), "");
                        throw new IllegalArgumentException("No activity registered supportsPictureInPicture attribute, please register \n<activity android:name=\""
                                + activityName + "\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml");
                    }
                    if (((ManifestInfo.ActivityEntry) activityList.get(index)).supportsPictureInPicture) {
                        break;
                    }
                    index++;
                }
            }

            // Passes only if at least one manifest service declares exactly
            // BIND_NOTIFICATION_LISTENER_SERVICE as its permission attribute. An empty service
            // list throws at once.
            if (PermissionUtils.contains(checkedPermissions, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") && manifestInfo != null) {
                ArrayList serviceList = manifestInfo.serviceList;
                int index = 0;
                while (true) {
                    if (index >= serviceList.size()) {
                        throw new IllegalArgumentException("No service registered permission attribute, please register <service android:permission=\"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE\" > in AndroidManifest.xml");
                    }
                    if (TextUtils.equals(((ManifestInfo.ServiceEntry) serviceList.get(index)).permission,
                            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        break;
                    }
                    index++;
                }
            }

            // When Bluetooth scanning or nearby Wi-Fi is requested without fine location, each
            // matching uses-permission entry must have bit 0x10000 set in its flags. The first
            // matching entry without that bit throws.
            if ((PermissionUtils.contains(checkedPermissions, "android.permission.BLUETOOTH_SCAN")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.NEARBY_WIFI_DEVICES"))
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_FINE_LOCATION")
                    && manifestInfo != null) {
                for (ManifestInfo.PermissionEntry entry : (ArrayList<ManifestInfo.PermissionEntry>) manifestInfo.permissionList) {
                    if (!PermissionUtils.equalsPermission(entry.name, "android.permission.BLUETOOTH_SCAN")
                            && !PermissionUtils.equalsPermission(entry.name, "android.permission.NEARBY_WIFI_DEVICES")
                            || (entry.flags & 0x10000) != 0) {
                        continue;
                    }
                    String maxSdkText;
                    // Integer.MAX_VALUE marks an entry without maxSdkVersion, so the maxSdkVersion
                    // attribute is left out of the suggested manifest text.
                    if (entry.maxSdkVersion != Integer.MAX_VALUE) {
                        maxSdkText = "android:maxSdkVersion=\"" + entry.maxSdkVersion + "";
                    } else {
                        maxSdkText = "";
                    }
                    throw new IllegalArgumentException("If your app doesn't use " + entry.name
                            + " to get physical location, please change the <uses-permission android:name=\""
                            + entry.name + "" + maxSdkText
                            + "/> node in the manifest file to <uses-permission android:name=\""
                            + entry.name
                            + "\" android:usesPermissionFlags=\"neverForLocation\" " + maxSdkText
                            + "/> node, if your app need use " + entry.name
                            + " to get physical location, also need to add android.permission.ACCESS_FINE_LOCATION permissions");
                }
            }

            // Lowest targetSdkVersion that the requested permissions need
            int requiredTargetSdk;
            // The most demanding permission decides the result. Any of the first six group gives
            // 33. Otherwise Bluetooth or exact alarm gives 31, MANAGE_EXTERNAL_STORAGE gives 30,
            // and background location, activity recognition or media location gives 29. Else
            // ACCEPT_HANDOVER gives 28, the next group gives 26, and the rest give 23. For
            // example, a request for POST_NOTIFICATIONS and BLUETOOTH_SCAN needs 33.
            if (!PermissionUtils.contains(checkedPermissions, "android.permission.POST_NOTIFICATIONS")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.NEARBY_WIFI_DEVICES")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.BODY_SENSORS_BACKGROUND")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_IMAGES")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_VIDEO")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_AUDIO")) {
                if (!PermissionUtils.contains(checkedPermissions, "android.permission.BLUETOOTH_SCAN")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.BLUETOOTH_CONNECT")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.BLUETOOTH_ADVERTISE")
                        && !PermissionUtils.contains(checkedPermissions, "android.permission.SCHEDULE_EXACT_ALARM")) {
                    if (PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        requiredTargetSdk = 30;
                    } else if (!PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_BACKGROUND_LOCATION")
                            && !PermissionUtils.contains(checkedPermissions, "android.permission.ACTIVITY_RECOGNITION")
                            && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_MEDIA_LOCATION")) {
                        if (PermissionUtils.contains(checkedPermissions, "android.permission.ACCEPT_HANDOVER")) {
                            requiredTargetSdk = 28;
                        } else if (!PermissionUtils.contains(checkedPermissions, "android.permission.REQUEST_INSTALL_PACKAGES")
                                && !PermissionUtils.contains(checkedPermissions, "android.permission.ANSWER_PHONE_CALLS")
                                && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_PHONE_NUMBERS")
                                && !PermissionUtils.contains(checkedPermissions, "android.permission.PICTURE_IN_PICTURE")) {
                            requiredTargetSdk = 23;
                        } else {
                            requiredTargetSdk = 26;
                        }
                    } else {
                        requiredTargetSdk = 29;
                    }
                } else {
                    requiredTargetSdk = 31;
                }
            } else {
                requiredTargetSdk = 33;
            }
            // Unlike most checks here, this one throws a plain RuntimeException. It happens when
            // the app's targetSdkVersion is below the value worked out above.
            if (getApplicationInfo().targetSdkVersion < requiredTargetSdk) {
                throw new RuntimeException("The targetSdkVersion SDK must be " + requiredTargetSdk
                        + " or more, if you do not want to upgrade targetSdkVersion, please apply with the old permissions");
            }

            // Every requested permission must be registered in the manifest
            if (manifestInfo != null) {
                // Every requested permission, or the older permission it maps to, is passed to
                // ManifestChecker together with a version bound. An empty registered list throws
                // before any single check.
                ArrayList registeredPermissions = manifestInfo.permissionList;
                if (registeredPermissions.isEmpty()) {
                    throw new IllegalStateException("No permissions are registered in the AndroidManifest.xml file");
                }
                int minSdkVersion;
                // From API level 24, minSdkVersion comes from ApplicationInfo. Below that, it
                // comes from the parsed manifest, and a missing uses-sdk entry counts as 23.
                if (Build.VERSION.SDK_INT >= 24) {
                    minSdkVersion = getApplicationInfo().minSdkVersion;
                } else {
                    ManifestInfo.UsesSdk usesSdk = manifestInfo.usesSdk;
                    if (usesSdk != null) {
                        minSdkVersion = usesSdk.minSdkVersion;
                    } else {
                        minSdkVersion = 23;
                    }
                }
                for (String permission : checkedPermissions) {
                    // These four names are not looked up in the manifest at all; the loop moves on
                    // without any check for them.
                    if (!PermissionUtils.equalsPermission(permission, "android.permission.NOTIFICATION_SERVICE")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
                            && (!PermissionUtils.equalsPermission(permission, "android.permission.BIND_VPN_SERVICE")
                            && !PermissionUtils.equalsPermission(permission, "android.permission.PICTURE_IN_PICTURE"))) {
                        if (!PermissionUtils.equalsPermission(permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
                            // Below target 31, background location checks only
                            // ACCESS_FINE_LOCATION and skips itself. From 31, fine location is
                            // checked with bound 30, and the name becomes ACCESS_COARSE_LOCATION,
                            // which the final check then looks up.
                            if (PermissionUtils.equalsPermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                if (getApplicationInfo().targetSdkVersion < 31) {
                                    ManifestChecker.checkPermission(registeredPermissions,
                                            "android.permission.ACCESS_FINE_LOCATION", Integer.MAX_VALUE);
                                    continue;
                                }
                                ManifestChecker.checkPermission(registeredPermissions,
                                        "android.permission.ACCESS_FINE_LOCATION", 30);
                                permission = "android.permission.ACCESS_COARSE_LOCATION";
                            } else {
                                // When the app can run below API level 33, media read permissions
                                // are checked through READ_EXTERNAL_STORAGE with bound 32, and
                                // nearby Wi-Fi through ACCESS_FINE_LOCATION with bound 32. The
                                // newer names themselves are not looked up.
                                if (minSdkVersion < 33) {
                                    if (PermissionUtils.equalsPermission(permission, "android.permission.READ_MEDIA_IMAGES")
                                            || PermissionUtils.equalsPermission(permission, "android.permission.READ_MEDIA_VIDEO")
                                            || PermissionUtils.equalsPermission(permission, "android.permission.READ_MEDIA_AUDIO")) {
                                        ManifestChecker.checkPermission(registeredPermissions,
                                                "android.permission.READ_EXTERNAL_STORAGE", 32);
                                        continue;
                                    }
                                    if (PermissionUtils.equalsPermission(permission, "android.permission.NEARBY_WIFI_DEVICES")) {
                                        ManifestChecker.checkPermission(registeredPermissions,
                                                "android.permission.ACCESS_FINE_LOCATION", 32);
                                        continue;
                                    }
                                }
                                // When the app can run below API level 31, the new Bluetooth
                                // permissions are checked through the older ones with bound 30.
                                // BLUETOOTH_SCAN maps to BLUETOOTH_ADMIN plus fine location,
                                // BLUETOOTH_CONNECT to BLUETOOTH, and BLUETOOTH_ADVERTISE to
                                // BLUETOOTH_ADMIN.
                                if (minSdkVersion < 31) {
                                    boolean isBluetoothScan = PermissionUtils.equalsPermission(permission,
                                            "android.permission.BLUETOOTH_SCAN");
                                    String legacyBluetooth = "android.permission.BLUETOOTH_ADMIN";
                                    if (isBluetoothScan) {
                                        ManifestChecker.checkPermission(registeredPermissions,
                                                "android.permission.BLUETOOTH_ADMIN", 30);
                                        ManifestChecker.checkPermission(registeredPermissions,
                                                "android.permission.ACCESS_FINE_LOCATION", 30);
                                        continue;
                                    }
                                    if (PermissionUtils.equalsPermission(permission, "android.permission.BLUETOOTH_CONNECT")) {
                                        legacyBluetooth = "android.permission.BLUETOOTH";
                                        ManifestChecker.checkPermission(registeredPermissions, legacyBluetooth, 30);
                                        continue;
                                    }
                                    if (PermissionUtils.equalsPermission(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
                                        ManifestChecker.checkPermission(registeredPermissions, legacyBluetooth, 30);
                                        continue;
                                    }
                                }
                                // When the app can run below API level 30, MANAGE_EXTERNAL_STORAGE
                                // is checked as READ and WRITE_EXTERNAL_STORAGE with bound 29.
                                if (minSdkVersion < 30
                                        && PermissionUtils.equalsPermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                    ManifestChecker.checkPermission(registeredPermissions,
                                            "android.permission.READ_EXTERNAL_STORAGE", 29);
                                    ManifestChecker.checkPermission(registeredPermissions,
                                            "android.permission.WRITE_EXTERNAL_STORAGE", 29);
                                    continue;
                                }
                                // When the app can run below API level 26, READ_PHONE_NUMBERS is
                                // checked as READ_PHONE_STATE with bound 25.
                                if (minSdkVersion < 26
                                        && PermissionUtils.equalsPermission(permission, "android.permission.READ_PHONE_NUMBERS")) {
                                    ManifestChecker.checkPermission(registeredPermissions,
                                            "android.permission.READ_PHONE_STATE", 25);
                                    continue;
                                }
                                // GET_INSTALLED_APPS checks QUERY_ALL_PACKAGES here and then, with
                                // no continue, falls through so that its own name is also checked
                                // below.
                                if (PermissionUtils.equalsPermission(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                                    ManifestChecker.checkPermission(registeredPermissions,
                                            "android.permission.QUERY_ALL_PACKAGES", Integer.MAX_VALUE);
                                }
                            }
                        } else {
                            // The background sensor permission is looked up under BODY_SENSORS,
                            // because the name has been replaced before the final check.
                            permission = "android.permission.BODY_SENSORS";
                        }
                        // Every path that does not continue ends here, with the current name,
                        // which may have been replaced, and no version bound.
                        ManifestChecker.checkPermission(registeredPermissions, permission, Integer.MAX_VALUE);
                    }
                }
            }
        }

        // Add the older permissions that newer ones depend on
        if (!ScopedStorageFlags.isNotificationFlagEnabled()) {
            if (PermissionUtils.contains(checkedPermissions, "android.permission.POST_NOTIFICATIONS")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.NOTIFICATION_SERVICE")) {
                checkedPermissions.add("android.permission.NOTIFICATION_SERVICE");
            }
            if (PermissionUtils.contains(checkedPermissions, "android.permission.NEARBY_WIFI_DEVICES")
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
                checkedPermissions.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if ((PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_IMAGES")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_VIDEO")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.READ_MEDIA_AUDIO"))
                    && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                checkedPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }
        }

        // Below Android S, the added BLUETOOTH_SCAN check runs without a flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && PermissionUtils.contains(checkedPermissions, "android.permission.BLUETOOTH_SCAN")
                && !PermissionUtils.contains(checkedPermissions, "android.permission.ACCESS_FINE_LOCATION")) {
            checkedPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        // This conflict check throws in every build type. Because it runs before READ and
        // WRITE_EXTERNAL_STORAGE are added on the next lines, those added names never cause it to
        // throw.
        if (PermissionUtils.contains(checkedPermissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (PermissionUtils.contains(checkedPermissions, "android.permission.READ_EXTERNAL_STORAGE")
                    || PermissionUtils.contains(checkedPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                throw new IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions");
            }
            if (!ScopedStorageFlags.isStorageFlagEnabled()) {
                checkedPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
                checkedPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

        // ACTIVITY_RECOGNITION brings in BODY_SENSORS unless that flag is enabled;
        // READ_PHONE_NUMBERS likewise brings in READ_PHONE_STATE below.
        if (!ScopedStorageFlags.isActivityFlagEnabled()
                && PermissionUtils.contains(checkedPermissions, "android.permission.ACTIVITY_RECOGNITION")
                && !PermissionUtils.contains(checkedPermissions, "android.permission.BODY_SENSORS")) {
            checkedPermissions.add("android.permission.BODY_SENSORS");
        }

        if (!ScopedStorageFlags.isPhoneFlagEnabled()
                && PermissionUtils.contains(checkedPermissions, "android.permission.READ_PHONE_NUMBERS")
                && !PermissionUtils.contains(checkedPermissions, "android.permission.READ_PHONE_STATE")) {
            checkedPermissions.add("android.permission.READ_PHONE_STATE");
        }

        // Already granted permissions are reported straight to the callback
        if (PermissionChecker.hasPermissions(this, checkedPermissions)) {
            PermissionStatusHandler.onResult(checkedPermissions, true, callback);
        } else {
            permissionInterceptor.requestWithActivity(activity, checkedPermissions, callback);
        }
    }

    /**
     * Decodes a hex string in two passes. Each pair of characters becomes one byte: the position
     * of the first character in the alphabet string gives the high four bits, and the position of
     * the second gives the low bits. Then each byte after the first is XORed with the previous
     * decoded byte and with 32. Any exception is logged and gives back an empty string.
     */
    private static String decodeMessage(String encoded) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                // indexOf returns -1 for a character that is not in the alphabet string, which
                // sets all bits of that byte. An odd trailing character is dropped by the halving
                // above.
                int high = "".indexOf(hexChars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(hexChars[index + 1]) | high);
            }
            byte modifier = (byte) 32;
            byte previous = (byte) (bytes[0] ^ 0);
            bytes[0] = previous;
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ bytes[i] ^ modifier);
                bytes[i] = previous;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the installed versionName, or null when the package lookup fails. The caller
     * compares it with a config value, so null always counts as different.
     */
    private String getVersionName(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.
                    getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Dismisses the dialog; the view argument is only there to match the click-callback signature.
     */
    private static void closeDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Maps the four navigation item ids to pages 0 to 3, in fragment order. An unknown id leaves
     * the page unchanged. The method always returns true, which tells the navigation view to show
     * the item as selected.
     */
    private boolean handleNavigationItem(MenuItem menuItem) {

        if (menuItem.getItemId() == androidx.appcompat.R.id.home) {
            binding.viewpager.setCurrentItem(0);
        }
        if (menuItem.getItemId() == R.id.two) {
            binding.viewpager.setCurrentItem(1);
        }
        if (menuItem.getItemId() == R.id.three) {
            binding.viewpager.setCurrentItem(2);
        }
        if (menuItem.getItemId() == R.id.four) {
            binding.viewpager.setCurrentItem(3);
        }
        return true;
    }

    /**
     * Run from onSheetShow once the information sheet is displayed. It finds the sheet container
     * by the Material id design_bottom_sheet and throws NullPointerException if the container is
     * missing. It then opens the sheet fully instead of at its peek height.
     */
    private void setupSheetBehavior(BottomSheetDialog dialog, DialogInformBinding viewB, DialogInterface dialogInterface) {

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Stretch the handle line while the sheet is dragged
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet1, int newState) {
                // do nothing
            }

            @Override
            public void onSlide(@NonNull View bottomSheet1, float slideOffset) {
                // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
                // handle line is 40 * (1 + offset) dp wide: 0dp when hidden, 40dp collapsed, 80dp
                // expanded. These layout params must belong to a ConstraintLayout, or the cast
                // fails.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewB.line.getLayoutParams();
                params.width = ViewUtils.dpToPx(context, 40 * (1 + slideOffset));
                viewB.line.setLayoutParams(params);
            }
        });
    }

    /**
     * Starts an activity with the decoded action and the config value as its data URI. If the
     * start throws, for example because no app handles the intent, the sheet is dismissed unless
     * the config value equals the decoded comparison string. After a successful start, the sheet
     * stays open.
     */
    private void openSettingsIfAvailable(BottomSheetDialog dialog_SessionUp, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 94));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94))) {
                dialog_SessionUp.dismiss();
            }
        }
    }

    /**
     * Same steps as openSettingsIfAvailable, for button3 of the version sheet; only the decoded
     * action and config key passed in differ.
     */
    private void openSettingsIfAvailableC(BottomSheetDialog dialog_SessionUp, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 94));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94))) {
                dialog_SessionUp.dismiss();
            }
        }
    }

    /**
     * Dismisses the sheet; the view argument only matches the click-callback signature.
     */
    private static void closeSheet(BottomSheetDialog dialog_SessionUp, View v) {
        dialog_SessionUp.dismiss();
    }

    private static void closeSheetThird(BottomSheetDialog dialog_SessionPart, View v) {
        dialog_SessionPart.dismiss();
    }

    private static void closeSheetAlt(BottomSheetDialog dialog_SessionUp, View v) {
        dialog_SessionUp.dismiss();
    }

    /**
     * Button1 of the information sheet: the sheet is dismissed only when starting the activity
     * fails, so a successful launch leaves it showing beneath.
     */
    private void startSettingsOrDismiss(BottomSheetDialog dialog_Session, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 94));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog_Session.dismiss();
        }
    }

    /**
     * Same steps as startSettingsOrDismiss. Despite the name, the sheet is dismissed only when the
     * launch throws.
     */
    private void startSettingsAndDismiss(BottomSheetDialog dialog_Session, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 94));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog_Session.dismiss();
        }
    }

    /**
     * Same behavior as setupSheetBehavior, but for the version sheet and its binding. It runs from
     * that sheet's show listener set in initActivity.
     */
    private void setupSheetBehaviorAlt(BottomSheetDialog dialog_SessionUp, DialogInformBinding viewC, DialogInterface dialogInterface) {

        FrameLayout bottomSheet = dialog_SessionUp.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Stretch the handle line while the sheet is dragged
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet1, int newState) {
                // do nothing
            }

            @Override
            public void onSlide(@NonNull View bottomSheet1, float slideOffset) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewC.line.getLayoutParams();
                params.width = ViewUtils.dpToPx(context, 40 * (1 + slideOffset));
                viewC.line.setLayoutParams(params);
            }
        });

    }

    /**
     * Same steps as openSettingsIfAvailable, for button2 of the version sheet.
     */
    private void openSettingsIfAvailableB(BottomSheetDialog dialog_SessionUp, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 94));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94))) {
                dialog_SessionUp.dismiss();
            }
        }
    }

    /**
     * Builds an intent with no action whose data is the prefix from ViewUtils.decodeString
     * followed by the config value. It starts the intent from the stored context and drops any
     * exception without logging, so a failed launch makes no visible change.
     */
    private void launchAppSettings(View v) {
        Context context = this.context;
        String configValue = String.valueOf(FirstActivity.config.get(stringDecrypt("", 94)));
        Intent intent = new Intent();
        intent.setData(Uri.parse(ViewUtils.decodeString("").concat(configValue)));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes a hex string in two passes. Each pair of characters becomes one byte from the two
     * alphabet positions, high four bits first. The first byte is XORed with 0x1c. Each later byte
     * is XORed with the previous decoded byte and with keyMultiplier ^ 0x74; with 94 that is 0x5e
     * ^ 0x74 = 0x2a. Input shorter than two characters fails at bytes[0], and, like any other
     * exception, gives back an empty string.
     */
    public static String stringDecrypt(String encoded, int keyMultiplier) {
        try {
            // Hex text to bytes
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int high = "".indexOf(hexChars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(hexChars[index + 1]) | high);
            }
            // Chained XOR over the bytes
            byte modifier = (byte) (keyMultiplier ^ 0x74);
            byte previous = (byte) (bytes[0] ^ 0x1c);
            bytes[0] = previous;
            // Each step uses the previous decoded byte, so the bytes must be decoded in order,
            // from first to last; one wrong byte also changes every byte after it.
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ bytes[i] ^ modifier);
                bytes[i] = previous;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gives code outside this class a way to call the private closeDialog.
     */
    public static void dismissDialog(AlertDialog dialog, View v) {

        MainActivity.closeDialog(dialog, v);

    }

    /**
     * Forwards to the private startSettingsAndDismiss of the given activity, which dismisses the
     * sheet only if the launch fails.
     */
    public static void launchSettingsAndDismiss(MainActivity outer, BottomSheetDialog dialog_Session, View v) {

        outer.startSettingsAndDismiss(dialog_Session, v);

    }

    /**
     * Forwards a navigation selection to the given activity and returns its result, which is
     * always true.
     */
    public static boolean onNavigationItemSelected(MainActivity outer, MenuItem menuItem) {

        return outer.handleNavigationItem(menuItem);

    }

    /**
     * Forwards to launchAppSettings, which silently drops any launch failure.
     */
    public static void openAppSettings(MainActivity outer, View v) {

        outer.launchAppSettings(v);

    }

    /**
     * Gives code outside this class a way to call closeSheet.
     */
    public static void dismissSheet(BottomSheetDialog dialog_SessionUp, View v) {

        MainActivity.closeSheet(dialog_SessionUp, v);

    }

    /**
     * Gives code outside this class a way to call closeSheetAlt.
     */
    public static void dismissSheetAlt(BottomSheetDialog dialog_SessionUp, View v) {

        MainActivity.closeSheetAlt(dialog_SessionUp, v);

    }

    /**
     * Runs the full request path, including the debuggable-build checks that can throw, on the
     * given activity. The callback closes the given dialog only once every permission is granted.
     */
    public static void requestPermissionsFromDialog(MainActivity outer, AlertDialog dialog, View v) {

        outer.requestPermissions(dialog, v);

    }

    /**
     * Expands the given sheet and connects its handle-line animation. It is meant to be called
     * after the sheet is shown, because the container lookup needs the sheet's views to exist.
     */
    public static void onSheetShow(MainActivity outer, BottomSheetDialog dialog_SessionUp, DialogInformBinding viewB, DialogInterface dialogInterface) {

        outer.setupSheetBehavior(dialog_SessionUp, viewB, dialogInterface);

    }

    /**
     * Gives code outside this class a way to call closeSheetThird.
     */
    public static void dismissSheetThird(BottomSheetDialog dialog_SessionPart, View v) {

        MainActivity.closeSheetThird(dialog_SessionPart, v);

    }

    /**
     * On page 2, the back press first goes to the web view of the ThreeFragment, and it stops
     * there if that view handled it. Otherwise, a second press within 2000ms closes every activity
     * in the task. For example, presses at 5000 and 6500 ms exit, because 1500 is not more than
     * 2000; presses at 5000 and 8000 show the toast twice.
     */
    @Override

    public void onBackPressed() {
        // fragments.get(2) is never null after initActivity, since the list is filled with new
        // instances. The cast throws if index 2 holds something other than a ThreeFragment.
        ThreeFragment oneFragment = (ThreeFragment) fragments.get(2);
        if (oneFragment != null) {
            if (binding.viewpager.getCurrentItem() == 2 && ((ThreeFragment) fragments.get(2)).mAgentWeb != null && ((ThreeFragment) fragments.get(2)).mAgentWeb.back()) {
                // Back navigation is handled by AgentWeb
            } else {
                // Back navigation is not handled by AgentWeb
                long secondTime = System.currentTimeMillis();
                if ((secondTime - firstTime) > 2000) {
                    Toast.makeText(context, stringDecrypt("", 94), Toast.LENGTH_SHORT).show();

                    firstTime = secondTime;
                } else {
                    // finishAffinity closes this activity and the ones below it in the same task
                    // that share its affinity, not only this screen.
                    finishAffinity();
                }
            }
        } else {
            // Fragment is null
            long secondTime = System.currentTimeMillis();
            if ((secondTime - firstTime) > 2000) {
                Toast.makeText(context, stringDecrypt("", 94), Toast.LENGTH_SHORT).show();

                firstTime = secondTime;
            } else {
                finishAffinity();
            }
        }
    }

    /**
     * Only calls the superclass; all setup happens in initActivity.
     */
    @Override

    public void onStart() {
        super.onStart();
    }
}
