package androidx.core.view.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.browser.AppDetailsActivity;
import com.app.browser.LanzouFolderActivity;
import com.app.browser.LanzouFolderCallback2;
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
    public final Object target;

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        LanzouFolderCallback2 lanzouFolderCallback2 = (LanzouFolderCallback2) this.target;
        final HashMap hashMap = (HashMap) obj;
        boolean equals = String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString("")))
                .equals(LanzouFolderCallback2.decryptString(""));
        LanzouFolderActivity activity = lanzouFolderCallback2.owner;
        if (equals && !String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString("")))
                .contains(LanzouFolderCallback2.decryptString(""))) {
            try {
                Intent action = new Intent();
                action.setAction(LanzouFolderCallback2.decryptString(""));
                action.setData(Uri.parse(String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString("")))));
                activity.startActivity(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString("")))
                .contains(LanzouFolderCallback2.decryptString(""))) {
            Intent intent = new Intent(activity.context, LanzouFolderActivity.class);
            String extraKey = LanzouFolderCallback2.decryptString("");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(LanzouFolderCallback2.decryptString(""));
            Context context = activity.context;
            sb2.append(ViewUtils.substringBetween(activity.getIntent().getStringExtra(LanzouFolderCallback2.decryptString("")), LanzouFolderCallback2.decryptString(""), LanzouFolderCallback2.decryptString("")));
            sb2.append(LanzouFolderCallback2.decryptString(""));
            sb2.append(hashMap.get(LanzouFolderCallback2.decryptString("")));
            intent.putExtra(extraKey, sb2.toString());
            intent.putExtra(LanzouFolderCallback2.decryptString(""), activity.getIntent().getIntExtra(LanzouFolderCallback2.decryptString(""), 0));
            activity.startActivity(intent);
        } else {
            Intent simple = new Intent(activity.context, AppDetailsActivity.class);
            simple.putExtra(LanzouFolderCallback2.decryptString(""), String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString(""))).replace(LanzouFolderCallback2.decryptString(""), ""));
            simple.putExtra(LanzouFolderCallback2.decryptString(""), String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString(""))));
            simple.putExtra(LanzouFolderCallback2.decryptString(""), String.valueOf(hashMap.get(LanzouFolderCallback2.decryptString(""))));
            simple.putExtra(LanzouFolderCallback2.decryptString(""), LanzouFolderCallback2.decryptString("") + hashMap.get(LanzouFolderCallback2.decryptString("")));
            String extraKey = LanzouFolderCallback2.decryptString("");
            StringBuilder sb3 = new StringBuilder();
            sb3.append(LanzouFolderCallback2.decryptString(""));
            Context context = activity.context;
            sb3.append(ViewUtils.substringBetween(activity.getIntent().getStringExtra(LanzouFolderCallback2.decryptString("")), LanzouFolderCallback2.decryptString(""), LanzouFolderCallback2.decryptString("")));
            sb3.append(LanzouFolderCallback2.decryptString(""));
            sb3.append(((HashMap) activity.listmap.get(i)).get(LanzouFolderCallback2.decryptString("")));
            simple.putExtra(extraKey, sb3.toString());
            simple.putExtra(LanzouFolderCallback2.decryptString(""), new Gson().toJson(activity.list));
            simple.putExtra(LanzouFolderCallback2.decryptString(""), activity.getIntent().getIntExtra(LanzouFolderCallback2.decryptString(""), 0));
            activity.startActivity(simple);
        }
    }

    public FolderItemOrTimeLabelListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final String getFormattedValue(float f) {
        return ((MusicOnePlayCallback) this.target).fragment.formatTime((int) f);
    }
}
