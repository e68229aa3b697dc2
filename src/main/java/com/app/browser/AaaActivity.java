/*
 * Screen with a back button and two rounded cards. It sets up the system bars and corner shapes
 * when created, and its back button closes the screen.
 */
package com.app.browser;

import android.os.Bundle;
import android.view.View;

import com.app.xkrjk.base.BaseActivity;
import com.app.xkrjk.databinding.ActivityAaaBinding;
import com.gyf.immersionbar.ImmersionBar;

import callbacks.ActivityClickListener;
import utils.ViewUtils;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {
    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.bar);
        immersionBar.transparentNavigationBar();
        immersionBar.navigationBarDarkIcon(false);
        // The value 33 is night mode together with the normal UI type, so dark status-bar text is
        // used in every other mode.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        ((ActivityAaaBinding) this.binding).back.setOnClickListener(new ActivityClickListener(this, 0));
        // The first two radii are 18 and the last two are 0, so only one side of cardOne is
        // rounded; cardTwo gets 24 on all four.
        ViewUtils.setCornerRadius(this.context, ((ActivityAaaBinding) this.binding).cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadius(this.context, ((ActivityAaaBinding) this.binding).cardTwo, 24, 24, 24, 24);
        initData();
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    // Entry point used by the back button's click listener.
    public static void dispatchBackClick(AaaActivity activity, View view) {
        activity.handleBackClick(view);
    }

    private void initData() {}
}
