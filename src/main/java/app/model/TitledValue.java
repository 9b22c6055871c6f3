package app.model;

public class TitledValue {

    public String title = null;
    public String subtitle = null;

    /**
     * The values argument is accepted but never stored.
     */
    public TitledValue(String title, String subtitle, String values) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
