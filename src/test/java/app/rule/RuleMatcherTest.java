package app.rule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RuleMatcherTest {
    private final Map<String, Object> values = new HashMap<>();
    private final RuleContext context = (key, depth) -> values.get(key.name);

    private boolean matches(String rule) {
        return new RuleMatcher(rule).matches(context);
    }

    public RuleMatcherTest() {
        values.put("name", "Ali Khan");
        values.put("grade", "6");
        values.put("level", "6");
        values.put("quote", "it's");
    }

    @Test
    public void matchesPresenceConstantsRegexesAndKeyPairs() {
        assertTrue(matches("$name"));
        assertFalse(matches("!$name"));
        assertTrue(matches("!$missing"));

        assertTrue(matches("$grade == 6"));
        assertFalse(matches("$grade != 6"));
        assertFalse(matches("$grade == \"7\""));
        assertTrue(matches("$quote == 'it\\'s'"));

        assertTrue(matches("$name =~ /^ali/i"));
        assertFalse(matches("$name =~ /^ali/"));
        assertFalse(matches("$name !~ /KHAN$/i"));

        assertTrue(matches("$grade == $level"));
        assertFalse(matches("$grade != $level"));
        assertFalse(matches("$grade == $name"));
    }

    @Test
    public void unterminatedBrokenOrEmptyRightSidesNeverMatch() {
        assertFalse(matches("$name =~ /Ali"));
        assertFalse(matches("$name =~ /(Ali/"));
        assertFalse(matches("$name =~"));
        assertFalse(matches("$name =="));
    }
}
