package app.model;

/**
 * One lesson row of the curriculum (the subjectLibrary table).
 */
public class SubjectEntry {
    public String grade;
    public String subject;
    public String topicEnglish;
    public String topicUrdu;
    public String subtopicEnglish;
    public String subtopicUrdu;
    public String path;
}
