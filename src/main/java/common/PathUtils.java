/*
 * Returns the path without leading or trailing whitespace; null input throws.
 */
package common;

public class PathUtils {

    public static String trim(String path) {
        return path.trim();
    }
}
