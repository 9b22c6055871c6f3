package app.rule;

/**
 * What a rule is matched against: the caller hands it in and gives each key its value.
 */
public interface RuleContext {
    /**
     * Returns the value of the key, or null when the key is absent. depth counts the lookups
     * already made on the way to this one.
     */
    public Object evaluate(Operand key, int depth);
}
