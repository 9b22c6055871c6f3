/*
 * Holds three strings; the no-argument constructor leaves each one as an empty string, not null.
 */
package app.model;

public class TextTriple {

    public String first = "";
    public String second = "";
    public String third = "";

    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    public TextTriple()    {
    }
}
