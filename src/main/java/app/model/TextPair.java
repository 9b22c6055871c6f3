package app.model;

public class TextPair {

    public String key = null;
    public String value = null;

    /**
     * The extra argument is discarded; only key and value are kept.
     */
    public TextPair(String key, String value, String extra) {
        this.key = key;
        this.value = value;
    }
}
