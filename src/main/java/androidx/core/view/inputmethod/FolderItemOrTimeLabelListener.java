/*
 * Serves two unrelated roles through one Object-typed target. As a list item click handler it
 * expects a LanzouFolderRefreshCallback and opens one of three screens for the clicked row; as a
 * slider label formatter it expects a MusicOnePlayCallback and turns the slider value into time
 * text. Each method casts the target without a check, so an instance must only be used in the role
 * that matches what it holds. On a click, fields of the row choose between an implicit intent
 * built from the row, a nested LanzouFolderActivity, or AppDetailsActivity with the folder's whole
 * list as JSON.
 */
package androidx.core.view.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.browser.AppDetailsActivity;
import com.app.browser.LanzouFolderActivity;
import com.app.browser.LanzouFolderRefreshCallback;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.fragment.MusicOnePlayCallback;

import java.util.HashMap;

import com.google.android.material.slider.LabelFormatter;

import utils.ViewUtils;

import com.google.gson.Gson;

/**
 * Shared listener whose behaviour depends on the kind of target it was created with.
 */
public final class FolderItemOrTimeLabelListener implements BaseAdapter.ItemClickCallback, LabelFormatter {
    /**
     * Set once in the constructor and never reassigned; if it holds the wrong type for the method
     * called, a ClassCastException follows.
     */
    public final Object target;

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        LanzouFolderRefreshCallback callback = (LanzouFolderRefreshCallback) this.target;
        final HashMap hashMap = (HashMap) obj;
        // String.valueOf turns a missing key into the text null rather than throwing, so rows
        // without the field simply fail this test.
        boolean equals = String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString("")))
                .equals(LanzouFolderRefreshCallback.decryptString(""));
        LanzouFolderActivity activity = callback.owner;
        // The tests run in order: the folder test runs only when this one fails, and a row
        // matching neither goes to the details screen.
        if (equals && !String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString("")))
                .contains(LanzouFolderRefreshCallback.decryptString(""))) {
            // Starting an implicit intent throws when no app handles it, so the exception is
            // printed and the click has no visible effect.
            try {
                Intent action = new Intent();
                action.setAction(LanzouFolderRefreshCallback.decryptString(""));
                action.setData(Uri.parse(String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString("")))));
                activity.startActivity(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString("")))
                .contains(LanzouFolderRefreshCallback.decryptString(""))) {
            // Opens another LanzouFolderActivity for the subfolder. Its string extra joins a fixed
            // prefix, a piece cut from this activity's own string extra, a fixed separator and the
            // row's field.
            Intent intent = new Intent(activity.context, LanzouFolderActivity.class);
            String extraKey = LanzouFolderRefreshCallback.decryptString("");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(LanzouFolderRefreshCallback.decryptString(""));
            Context context = activity.context;
            sb2.append(ViewUtils.substringBetween(activity.getIntent().getStringExtra(LanzouFolderRefreshCallback.decryptString("")), LanzouFolderRefreshCallback.decryptString(""), LanzouFolderRefreshCallback.decryptString("")));
            sb2.append(LanzouFolderRefreshCallback.decryptString(""));
            sb2.append(hashMap.get(LanzouFolderRefreshCallback.decryptString("")));
            intent.putExtra(extraKey, sb2.toString());
            // The int extra is carried over from this activity's intent and defaults to 0 when
            // absent.
            intent.putExtra(LanzouFolderRefreshCallback.decryptString(""), activity.getIntent().getIntExtra(LanzouFolderRefreshCallback.decryptString(""), 0));
            activity.startActivity(intent);
        } else {
            // Any row not matched above opens AppDetailsActivity with several row fields as
            // extras.
            Intent simple = new Intent(activity.context, AppDetailsActivity.class);
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString(""))).replace(LanzouFolderRefreshCallback.decryptString(""), ""));
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString(""))));
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), String.valueOf(hashMap.get(LanzouFolderRefreshCallback.decryptString(""))));
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), LanzouFolderRefreshCallback.decryptString("") + hashMap.get(LanzouFolderRefreshCallback.decryptString("")));
            String extraKey = LanzouFolderRefreshCallback.decryptString("");
            StringBuilder sb3 = new StringBuilder();
            sb3.append(LanzouFolderRefreshCallback.decryptString(""));
            Context context = activity.context;
            sb3.append(ViewUtils.substringBetween(activity.getIntent().getStringExtra(LanzouFolderRefreshCallback.decryptString("")), LanzouFolderRefreshCallback.decryptString(""), LanzouFolderRefreshCallback.decryptString("")));
            sb3.append(LanzouFolderRefreshCallback.decryptString(""));
            // This reads the row from activity.listmap at the clicked position rather than from
            // the passed item, so listmap must stay aligned with the adapter's positions.
            sb3.append(((HashMap) activity.listmap.get(i)).get(LanzouFolderRefreshCallback.decryptString("")));
            simple.putExtra(extraKey, sb3.toString());
            // The whole activity.list is serialized with Gson, so the details screen receives
            // every row and not only the clicked one.
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), new Gson().toJson(activity.list));
            simple.putExtra(LanzouFolderRefreshCallback.decryptString(""), activity.getIntent().getIntExtra(LanzouFolderRefreshCallback.decryptString(""), 0));
            activity.startActivity(simple);
        }
    }

    public FolderItemOrTimeLabelListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final String getFormattedValue(float f) {
        // Casting the float to int drops the fraction before formatTime renders it; for example,
        // 61.9 becomes 61.
        return ((MusicOnePlayCallback) this.target).fragment.formatTime((int) f);
    }
}
