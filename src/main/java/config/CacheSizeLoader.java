/*
 * Sums the byte lengths of all files under the app's cache directory, recursing into folders, and
 * formats the total with ViewUtils.formatSize.
 */
package config;

import android.content.Context;

import java.io.File;

import utils.ViewUtils;

public class CacheSizeLoader {

    public static String load(Context context) {
        return ViewUtils.formatSize(sizeOf(context.getCacheDir()));
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Null for an unreadable folder, which then counts as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
