package app.rule.util;

public class Brackets {
    // Returns the index of the first delim at or after from that no backslash escapes, or -1.
    public static int findClosing(String delim, String text, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == '\\') {
                i++;
            } else if (text.startsWith(delim, i)) {
                return i;
            }
        }
        return -1;
    }
}
