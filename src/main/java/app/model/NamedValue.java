/*
 * Holds a name and its value as two strings.
 */
package app.model;

public class NamedValue {

    public String name = null;
    public String value = null;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
