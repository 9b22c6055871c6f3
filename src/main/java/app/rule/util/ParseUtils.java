package app.rule.util;

public class ParseUtils {
    // Returns the index of the '/' that closes a regex begun before from, or -1 when it is
    // unterminated. A backslash escapes the character after it.
    public static int findRegexEnd(String text, int from) {
        return Brackets.findClosing("/", text, from);
    }

    // Drops each escaping backslash: \" gives ", \\ gives \.
    public static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
