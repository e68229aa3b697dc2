/*
 * Maps the lowercased text after the last dot to a MIME type, e.g. "clip.MP4" to "video/mp4";
 * unknown extensions give null.
 */
package utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeUtils {

    public static String getMimeType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
