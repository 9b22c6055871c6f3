package app.model;

/**
 * One lesson row of the curriculum, as stored in subjectLibrary.
 */
public class SubjectEntry {
    public String subject;
    public String topicEnglish;
    public String topicUrdu;
    public String subtopicEnglish;
    public String subtopicUrdu;
    public String path;
    public String grade;
}
