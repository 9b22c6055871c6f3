package app.model;

public class KeyValuePair {

    public String text = null;
    public String image = null;

    /**
     * The title is kept as text and the subtitle as image; extra2 and extra3 are discarded. LessonData
 * keeps one of these as its header.
     */
    public KeyValuePair(String title, String subtitle, String extra2, String extra3) {
        this.text = title;
        this.image = subtitle;
    }
}
