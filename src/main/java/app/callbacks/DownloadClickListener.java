/*
 * Dispatches clicks by index. Index 0 queues one Aria download for each entry in the atlas
 * activity's listmap and then opens DownActivity. Indexes 1 to 3 hand the click to static handlers
 * on other screens, and any other index dismisses a BottomSheetDialog. host is cast per index, so
 * its type must match the index given.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.browser.AtlasPostCallback;
import com.app.browser.DownActivity;
import com.app.browser.LanzouFolderActivity;
import com.app.browser.MainActivity;
import com.app.browser.R;
import com.arialyy.aria.core.Aria;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import utils.ViewUtils;

// Forwards a click to the handler chosen by index; index 0 queues every atlas image for download.
public final class DownloadClickListener implements View.OnClickListener {
    public final Object host;
    public final int index;

    public DownloadClickListener(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override public void onClick(View v) {
        switch (index){
            case 0:{
                AtlasPostCallback atlas= (AtlasPostCallback) host;
                // Each entry's value under the same key is both the download source and the extend
                // field. The file path joins the download dir, the app name, the formatted current
                // time and the loop index i, so entries created within the same formatted time
                // still get distinct names.
                for (int i = 0; i < atlas.activity.listmap.size(); i++) {
                    Aria.download(atlas.activity.context)
                            .load(String.valueOf(atlas.activity.listmap.get(i).get(AtlasPostCallback.decryptString("795c45"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(atlas.activity.listmap.get(i).get(AtlasPostCallback.decryptString("795c45"))))
                            .setFilePath(ViewUtils.getDownloadDir() + AtlasPostCallback.decryptString("23") + atlas.activity.getString(R.string.app_name) + AtlasPostCallback.decryptString("2391257e023555f33d7f575d5913") + new SimpleDateFormat(AtlasPostCallback.decryptString("445b3e1b5b1b055b")).format(new Date()) + i + AtlasPostCallback.decryptString("22054552"))
                            .create();
                }
                // Opens the download list only after every task has been created.
                atlas.activity.startActivity(new Intent(atlas.activity.context, DownActivity.class));
                break;
            }
            case 1:{
                DownActivity.onBackClicked((DownActivity) host, v);
                break;
            }
            case 2:{
                LanzouFolderActivity.showContentDialog((LanzouFolderActivity) host, v);
                break;
            }
            case 3:{
                MainActivity.dismissDialog((AlertDialog) host, v);
                break;
            }
            default:   ((BottomSheetDialog)host).dismiss();
        }
    }
}
