package app.model;

public class KeyValuePair {

    public String title = null;
    public String subtitle = null;

    /**
     * extra2 and extra3 are discarded; LessonData keeps one of these as its header.
     */
    public KeyValuePair(String title, String subtitle, String extra2, String extra3) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
