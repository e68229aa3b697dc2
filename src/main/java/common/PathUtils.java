package common;

public class PathUtils {

    public static String normalize(String path) {
        return path.trim();
    }
}
