/*
 * run deletes everything inside the cache directory but keeps the directory itself. It then posts
 * dismissal of ViewUtils.loadingDialog to the main thread, so showLoading must have run first.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public abstract class ClearCacheTask {

    public final Context context;

    public ClearCacheTask(Context context) {
        this.context = context;
    }

    public void run() {
        delete(context.getCacheDir());
        new Handler(Looper.getMainLooper()).post(() -> ViewUtils.loadingDialog.dismiss());
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go before their folder, since File.delete fails on a non-empty folder.
                if (child.isDirectory()) {
                    delete(child);
                }
                child.delete();
            }
        }
    }
}
