/*
 * Mutable container for one lesson: title, difficulty level, header, info, and lists of questions,
 * hints, steps and tags. The constructor leaves title, header and info null but starts each list
 * empty, so callers can read the lists before any setter runs.
 */
package app.model;

import java.util.ArrayList;

public class LessonData {

    public String title = null;
    /**
     * A lesson whose level is never set reports "easy".
     */
    public String level = "easy";
    public KeyValuePair header = null;     // {Title, Subtitle}
    public ArrayList<NamedValue> hints = null;
    public ArrayList<NamedValue> steps = null;
    public StringPair info = null;
    public ArrayList<TextPair> questions = null;
    public ArrayList<TitledValue> tags = null;    // {Title, subtitle, values}

    public LessonData() {
        this.title = null;
        this.level = "easy";
        this.header = null;

        this.info = null;
        this.questions = new ArrayList<>();

        this.tags = new ArrayList<>();   // Currently only Title, Subtitle in use
        this.steps = new ArrayList<>();
        this.hints = new ArrayList<>();
    }

    public void setLevel(String lvl) {
        this.level = lvl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each list setter stores the caller's list itself, so later changes to that list show through
     * here, and passing null replaces the empty default.
     */
    public void setQuestions(ArrayList<TextPair> questions) {
        this.questions = questions;
    }

    public void setHints(ArrayList<NamedValue> hints) {
        this.hints = hints;
    }

    public void setInfo(StringPair info) {
        this.info = info;
    }

    public void setSteps(ArrayList<NamedValue> steps) {
        this.steps = steps;
    }

    public void setHeader(KeyValuePair header) {
        this.header = header;
    }

    public void setTags(ArrayList<TitledValue> tags) {
        this.tags = tags;
    }
}
