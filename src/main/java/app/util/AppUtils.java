package app.util;

/**
 * The app's shared helpers.
 */
public class AppUtils {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
