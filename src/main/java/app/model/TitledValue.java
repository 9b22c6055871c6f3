package app.model;

public class TitledValue {

    public String key = null;
    public String text = null;
    public String image = null;

    /**
     * The title is kept as key, the subtitle as text and the values argument as image.
     */
    public TitledValue(String title, String subtitle, String values) {
        this.key = title;
        this.text = subtitle;
        this.image = values;
    }
}
