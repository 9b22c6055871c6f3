/*
 * Checked exception whose constructor keeps the message only in the public detail field.
 */
package app.rule;

public class RuleException extends Exception {
    public String detail;

    public RuleException(String msg) {
        detail = msg;
    }
}
