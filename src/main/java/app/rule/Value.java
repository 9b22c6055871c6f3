package app.rule;

/**
 * The text that a Context2 finds under a path.
 */
public class Value {
    public final String text;

    public Value(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
