/*
 * A single static helper, extract, that takes HTML text and returns a string.
 */
package utils;

public class PathUtils {

    public static String extract(String html) {
        return "";
    }
}
