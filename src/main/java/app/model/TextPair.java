package app.model;

public class TextPair {

    public String key = null;
    public String text = null;
    public String image = null;

    /**
     * The value is kept as text and the extra argument as image.
     */
    public TextPair(String key, String value, String extra) {
        this.key = key;
        this.text = value;
        this.image = extra;
    }
}
