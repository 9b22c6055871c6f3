/*
 * Keeps the first two constructor strings and discards the third argument.
 */
package app.model;

public class StringPair {

    public String first = "";
    public String second = "";

    public StringPair(String first, String second, String extra) {
        this.first = first;
        this.second = second;
    }
}
