package app.rule;

/**
 * A key named in a rule, with its leading '$' or '~' already taken off by the rule.
 */
public class Operand {
    public final String name;

    public Operand(String name) {
        this.name = name;
    }

    public static Operand parse(String key) {
        return new Operand(key.trim());
    }

    @Override
    public String toString() {
        return name;
    }
}
