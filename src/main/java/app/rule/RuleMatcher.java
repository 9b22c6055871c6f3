/*
 * Parses a rule string once in the constructor into a mode, operands, a negation flag and an
 * expected string, then answers matches for any number of contexts by evaluating operands through
 * RuleContext.evaluate with a second argument of 1. Four forms are handled: a bare operand or
 * literal tested for presence, an operand compared with a string, an operand searched with a
 * slash-delimited regex, and two operands compared with each other. Regex rules share a static
 * cache of compiled patterns keyed by their trimmed text, so a distinct regex that compiles is
 * compiled only once across all matchers.
 */
package app.rule;

import app.util.AppUtils;
import app.rule.util.Brackets;
import app.rule.util.ParseUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RuleMatcher {
    /**
     * Shared by every RuleMatcher and filled lazily in matches; keys keep slashes and flags, so
     * "/a/i" and "/a/" are separate entries.
     */
    public static Map<String,Pattern> patternCache = new HashMap<>();

    public int mode = 0; // 0=bool 1=eq 2=regex 3=key2
    public String text;
    /**
     * key is the left-hand operand, or the only one in mode 0; otherKey is set only in mode 3,
     * from the right side with its '$' or '~' removed.
     */
    public Operand key = null, otherKey = null;
    /**
     * Set for "!", "!=" and "!~", for an '=' without a known operator, and for a literal other
     * than "true".
     */
    public boolean negated = false;
    /**
     * Holds the unquoted comparison string in mode 1 and the raw regex text in mode 2; stays null
     * otherwise.
     */
    public String expected = null;

    public RuleMatcher(String rule) {
        text = rule;
        // A null or blank rule keeps key null with negated set, so matches always returns false
        // for it.
        if (rule == null || rule.trim().length() == 0) {
            mode = 0;
            negated = true;
            return;
        }
        rule = rule.trim();
        char first = rule.charAt(0);
        // One leading '$', '!' or '~' is stripped; a rule made only of that prefix is treated like
        // a blank one.
        if (first == '$' || first == '!' || first == '~') {
            rule = rule.substring(1);
            if (rule.length() == 0) {
                mode = 0;
                negated = true;
                return;
            }
        }
        // Lets "!$x" and "!~x" drop both prefix characters so the operand parses without them.
        if (first == '!' && (rule.charAt(0) == '$' || rule.charAt(0) == '~')) {
            rule = rule.substring(1);
        }
        // Operators are searched only after the key, so an '=' inside a parenthesised group or
        // /regex/ in the key is not taken as one.
        int keyEnd = findKeyEnd(rule, 0);
	if (rule.indexOf('=', keyEnd) >= 0 || rule.indexOf("!~", keyEnd) >= 0) {
            int posIndex = rule.indexOf("==", keyEnd);
            int negIndex = rule.indexOf("!=", keyEnd);
            // The equality form is tried before the regex form, and "==" wins over "!=". Example:
            // "$status == 'ok'" becomes "status == 'ok'", keyEnd 6, posIndex 7, key "status",
            // expected "ok".
            if (posIndex > 0 || negIndex > 0) {
                int i;
                if (posIndex < 0) {
                    negated = true;
                    i = negIndex;
                } else {
                    negated = false;
                    i = posIndex;
                }
                String var = rule.substring(0, i).trim();
                String value = rule.substring(i + 2).trim();
                key = Operand.parse(var);
                // A right side starting with '$' or '~' names a second operand and selects mode 3;
                // anything else is a literal.
                if (!value.startsWith("$") && !value.startsWith("~")) {
                    mode = 1;
                    // Matching single or double quotes are removed and escapes inside resolved; an
                    // unquoted value is kept as trimmed.
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = unescape(value.substring(1, value.length() - 1));
                    } else if (value.startsWith("'") && value.endsWith("'")) {
                        value = unescape(value.substring(1, value.length() - 1));
                    }
                    expected = value;
                } else {
                    otherKey = Operand.parse(value.substring(1));
                    mode = 3;
                }
            } else {
                posIndex = rule.indexOf("=~", keyEnd);
                negIndex = rule.indexOf("!~", keyEnd);
                // When both "=~" and "!~" occur, the positive "=~" is used.
                if (posIndex >= 0 || negIndex >= 0) {
                    if (posIndex < 0) {
                        negated = true;
                    } else {
                        negated = false;
                    }
                    int i;
                    String var;
                    String regex;
                    if (negated) {
                        i = negIndex;
                    } else {
                        i = posIndex;
                    }
                    var = rule.substring(0, i).trim();
                    regex = rule.substring(i + 2).trim();
                    key = Operand.parse(var);
                    mode = 2;
                    expected = regex;
                } else {
                    // A lone '=' leaves mode 0 with no key, so this rule never matches.
                    negated = true;
                }
            }
        } else {
            mode = 0;
            // A prefixed rule tests whether its operand evaluates to non-null, inverted for '!';
            // an unprefixed rule matches only if it equals "true" ignoring case.
            if (first == '$' || first == '~') {
                key = Operand.parse(rule);
            } else {
                if (first == '!') {
                    key = Operand.parse(rule);
                    negated = true;
                } else {
                    negated = !rule.equalsIgnoreCase("true");
                }
            }
        }
    }

    // Returns the index where the key starting at offset ends, skipping (...) groups and /.../ regexes.
    public static int findKeyEnd(String key, int offset) {
        char[] chars = key.toCharArray();
        int i = offset;
        while (i < chars.length) {
            char c = chars[i];
            // Any other character, such as a space or '=', ends the key.
            if (Character.isJavaIdentifierPart(c) || c == '|' || c == ':' || c == '.') {
                i++;
                continue;
            }
            if (c == '(') {
                i++;
                i = Brackets.findClosing(")", key, i);
                // A negative result means no closing was found, and the whole string is taken as
                // the key.
                if (i < 0) {
                    return chars.length;
                } else {
                    i++;
                    continue;
                }
            }
            if (c == '/') {
                i++;
                i = ParseUtils.findRegexEnd(key, i);
                if (i < 0) {
                    return chars.length;
                } else {
                    i++;
                    continue;
                }
            }
            break;
        }
        return i;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Final, so subclasses cannot change how quoted values are decoded.
     */
    public final String unescape(String s) {
        return ParseUtils.unescape(s);
    }

    /**
     * Each mode returns !negated on a positive outcome and negated otherwise, so negation just
     * swaps the two results.
     */
    public boolean matches(RuleContext line) {
        switch (mode) {
            case 0:
                // Key is null for blank, literal or lone-'=' rules; the result is then fixed, true
                // only for the literal "true".
                if (key == null) {
                    return !negated;
                }
                Object valObj = line.evaluate(key, 1);
                // Any non-null evaluation counts as present, whatever its value.
                if (valObj == null) {
                    return negated;
                } else {
                    return !negated;
                }
            case 1:
                valObj = line.evaluate(key, 1);
                // A missing value equals only a null expected; the constructor always sets
                // expected in this mode, so a missing value gives the negated result.
                if (valObj == null) {
                    if (expected == null) {
                        return !negated;
                    } else {
                        return negated;
                    }
                }
                String val = valObj.toString();
                // Comparison is exact and case-sensitive on the value's toString.
                if (val.equals(expected == null ? "" : expected)) {
                    return !negated;
                }
                return negated;
            case 2:
                valObj = line.evaluate(key, 1);
                if (valObj == null) {
                    val = null;
                } else {
                    val = valObj.toString();
                }
                boolean match = false;
                // A missing value leaves match false, so a "!~" rule succeeds on an absent value.
                if (val != null && expected != null) {
                    String rx = expected.trim();
                    Pattern p;
                    // Only patterns that compile are cached; a bad regex is parsed again on every
                    // call.
                    if (patternCache.containsKey(rx)) {
                        p = patternCache.get(rx);
                    } else {
                        int i = 0;
                        // An optional leading 'm' and '/' are skipped. Example: for "/ab+/i" the
                        // body starts at 1, and with the closing slash at 4 the body is "ab+".
                        if (rx.startsWith("m", i)) {
                            i++;
                        }
                        if (rx.startsWith("/", i)) {
                            i++;
                        }
                        int end = ParseUtils.findRegexEnd(rx, i);
                        if (end >= 0) {
                            String body = rx.substring(i, end);
                            boolean ci = false;
                            boolean multiline = false;
                            boolean dotAll = false;
                            // flags follow the closing slash
                            for (i = rx.length() - 1; i > end; i--) {
                                // Characters after the slash other than 'i', 'm' and 's' are
                                // ignored.
                                char cc = rx.charAt(i);
                                if (cc == 'i') {
                                    ci = true;
                                }
                                if (cc == 'm') {
                                    multiline = true;
                                }
                                if (cc == 's') {
                                    dotAll = true;
                                }
                            }
                            // Flags become inline prefixes in the order (?s)(?i)(?m) before the
                            // body, so "/ab+/i" compiles as "(?i)ab+".
                            if (multiline) {
                                body = AppUtils.concat("(?m)", body);
                            }
                            if (ci) {
                                body = AppUtils.concat("(?i)", body);
                            }
                            if (dotAll) {
                                body = AppUtils.concat("(?s)", body);
                            }
                            try {
                                p = Pattern.compile(body);
                                patternCache.put(rx, p);
                            } catch (PatternSyntaxException e) {
                                p = null;
                            }
                        } else {
                            // Without a closing delimiter there is no pattern and match stays
                            // false.
                            p = null;
                        }
                    }
                    if (p != null) {
                        Matcher m = p.matcher(val);
                        // find looks for the pattern anywhere in the value, not across the whole
                        // value.
                        match = m.find();
                    }
                }
                if (match) {
                    return !negated;
                } else {
                    return negated;
                }
            case 3:
                valObj = line.evaluate(key, 1);
                Object oth = line.evaluate(otherKey, 1);
                // Two missing operands count as equal; exactly one missing counts as unequal.
                if (valObj == null && oth == null) {
                    return !negated;
                }
                if (valObj == null || oth == null) {
                    return negated;
                }
                // Values of different types compare equal when their text is the same.
                if (valObj.toString().equals(oth.toString())) {
                    return !negated;
                } else {
                    return negated;
                }
        }
        // Reached only for a mode outside 0 to 3, which the constructor never sets.
        return false;
    }
}
