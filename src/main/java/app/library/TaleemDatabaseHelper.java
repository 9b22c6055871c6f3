/*
 * Keeps the app's local SQLite store: a lesson library in subjectLibrary, video metadata in
 * VideoData, users, and test results and video sessions waiting for upload. The constructor opens
 * the database for writing, so SQLiteOpenHelper runs onCreate on first creation, and onUpgrade
 * simply reruns it. Test and session rows are inserted with Sync 0. getUnsyncedTestIds and
 * getUnsyncedVideoSessionIds list them, getTestDetails and getVideoSessionDetails flatten one row
 * into strings, and markTestSynced or markVideoSessionSynced set Sync to 1 so the row drops out of
 * those queries. Most library lookups compare with LIKE, so % and _ in arguments act as wildcards
 * and ASCII case is ignored.
 */
package app.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.Chapter;
import app.model.SubjectEntry;
import app.model.TextTriple;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query method gets its own handle from getReadableDatabase or getWritableDatabase, so
 * callers only need a constructed helper, usually the one from getInstance.
 */
public class TaleemDatabaseHelper extends SQLiteOpenHelper {


    /**
     * Assigned only inside onCreate, so it stays null whenever the database file already existed
     * when the helper opened it; no method here reads it, as each one asks the helper for a fresh
     * handle.
     */
    public SQLiteDatabase db;
    /**
     * Lazily filled by getInstance and then handed to every later caller; because it is public it
     * can also be replaced or cleared from outside.
     */
    public static TaleemDatabaseHelper instance;

    /**
     * Uses database file "taleemabadgrade6project.db" at schema version 1. Calling
     * getWritableDatabase here opens or creates the file at once, so onCreate runs during
     * construction instead of at the first query.
     */
    public TaleemDatabaseHelper(Context context) {
        super(context, "taleemabadgrade6project.db", null, 1);
        this.getWritableDatabase();
    }

    /**
     * The context is used only on the first call; later calls return the stored helper and ignore
     * their argument.
     */
    public static TaleemDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TaleemDatabaseHelper(context);
        }
        return instance;
    }


    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so this can be rerun from onUpgrade and
     * resetTables without failing on tables that already exist; an existing table is left exactly
     * as it was, columns included.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        if (db != null) {
            // One row per lesson (subtopic), found by path. status is 0 until saveTestResult sets
            // it to 1, and it is then filled with marks, percentage and the letter grade r_grade;
            // AUTOINCREMENT ids also give the lesson order that getNextPath walks.
            String createLibraryTable = "CREATE TABLE IF NOT EXISTS subjectLibrary(id integer primary key AUTOINCREMENT,grade text,subject text,topicEnglish text,topicUrdu text,subtopicEnglish text,subtopicUrdu text,path text,status integer,r_grade text,marks integer,percentage integer)";
            String createUserLibrary = "CREATE TABLE IF NOT EXISTS " + "User" + " ( " +
                    "UserId" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Name" + " TEXT, " +
                    "Avatar" + " CHAR(20), " +
                    "TestBackupId" + " INTEGER, " +
                    "VideosBackupId" + " INTEGER)";
            // Column definitions for the Test table; nothing in this class inserts into it or
            // reads from it.
            String createTestsData = "CREATE TABLE IF NOT EXISTS " + "Test" + " ( " +
                    "Grade" + " VARCHAR, " +
                    "SubjectName" + " VARCHAR, " +
                    "VideoName" + " VARCHAR, " +
                    "NumberOfQuestions" + " INTEGER, " +
                    "Path" + " VARCHAR," +
                    "MarksObtained" + " INTEGER," +
                    "Availability" + " VARCHAR," +
                    "DateTime" + " VARCHAR," +
                    "TimeTaken" + " INTEGER )";
            // Path is the primary key, so a second insertVideo with the same path breaks the
            // constraint and execSQL throws instead of adding a row. Next stores the path of the
            // following video, read by getNextVideo and getNextByVideoName.
            String createVideoData = "CREATE TABLE IF NOT EXISTS " + "VideoData" + " ( " +
                    "Path" + " CHAR(150) PRIMARY KEY, " +
                    "Grade" + " CHAR(50), " +
                    "SubjectName" + " CHAR(50), " +
                    "VideoName" + " VARCHAR, " +
                    "Tags" + " TEXT, " +
                    "Duration" + " INTEGER, " +
                    "Interactive" + " INTEGER, " +
                    "Availability" + " VARCHAR, " +
                    "TimesWatched" + " INTEGER, " +
                    "CurrentProgress" + " INTEGER, " +
                    "Next" + " VARCHAR)";

            // Holds one finished test: nine point columns, each with a matching uid column, filled
            // by insertTestResult. Sync stays 0 until markTestSynced sets it to 1.
            String createTestsDataTable = "CREATE TABLE IF NOT EXISTS " + "TestsData" + " ( " +
                    "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "UID" + " TEXT, " +
                    "Subject" + " CHAR(20), " +
                    "Topic" + " CHAR, " +
                    "SubTopic" + " CHAR," +
                    "TimeStamp" + " VARCHAR, " +
                    "Grade" + " TEXT, " +
                    "Score" + " REAL(20), " +
                    "Question1" + " INTEGER, " +
                    "Question2" + " INTEGER," +
                    "Question3" + " INTEGER," +
                    "Question4" + " INTEGER, " +
                    "Question5" + " INTEGER, " +
                    "Question6" + " INTEGER, " +
                    "Question7" + " INTEGER," +
                    "Question8" + " INTEGER," +
                    "Question9" + " INTEGER," +
                    "Question1UID" + " TEXT, " +
                    "Question2UID" + " TEXT, " +
                    "Question3UID" + " TEXT," +
                    "Question4UID" + " TEXT," +
                    "Question5UID" + " TEXT, " +
                    "Question6UID" + " TEXT, " +
                    "Question7UID" + " TEXT, " +
                    "Question8UID" + " TEXT," +
                    "Question9UID" + " TEXT," +
                    "Sync" + " INTEGER)";

            // One row per watching session, inserted with Sync 0 by insertVideoSession and set to
            // 1 by markVideoSessionSynced.
            String createVideoSessionDataTable = "CREATE TABLE IF NOT EXISTS " + "VideoSessionData" + " ( " +
                    "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "Subject" + " TEXT, "
                    + "Topic" + " TEXT, "
                    + "SubTopic" + " TEXT, "
                    + "VideoStart" + " VARCHAR,"
                    + "VideoFinish" + " VARCHAR, "
                    + "CompleteStatus" + " VARCHAR,"
                    + "Sync" + " INTEGER)";

            // The six tables do not reference each other, so the order of these statements does
            // not matter.
            db.execSQL(createLibraryTable);
            db.execSQL(createUserLibrary);
            db.execSQL(createTestsData);
            db.execSQL(createVideoData);
            db.execSQL(createTestsDataTable);
            db.execSQL(createVideoSessionDataTable);
        }
    }

    /**
     * Because onCreate skips tables that exist, new columns added to a CREATE statement never
     * reach an old table this way; subjectLibrary's later columns are added by addMissingColumns
     * instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Only subjectLibrary is dropped and rebuilt empty; users, videos, tests and sessions keep
     * their rows.
     */
    public void resetTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS subjectLibrary");
        onCreate(db);
    }

    /**
     * Checks each of five subjectLibrary columns with columnExists and adds any that are absent.
     * SQLite accepts ADD COLUMN with no declared type, and existing rows read NULL in the new
     * column. It must run before queries that name these columns, or they fail with no such
     * column.
     */
    public void addMissingColumns(SQLiteDatabase db) {
        Log.wtf("-this", "Altere Table caLLED");
        if (!columnExists("subjectLibrary", "grade", db)) {
            Log.wtf("-this", "ALTER   Grade does not exist");
            db.execSQL("alter table subjectLibrary add column grade");
        } else {
            Log.wtf("-this", "ALTER   Grade " + " exist");
        }
        if (!columnExists("subjectLibrary", "status", db)) {
            db.execSQL("alter table subjectLibrary add column status");
        }
        if (!columnExists("subjectLibrary", "r_grade", db)) {
            db.execSQL("alter table subjectLibrary add column r_grade");
        }
        if (!columnExists("subjectLibrary", "marks", db)) {
            db.execSQL("alter table subjectLibrary add column marks");
        }
        if (!columnExists("subjectLibrary", "percentage", db)) {
            db.execSQL("alter table subjectLibrary add column percentage");
        }
    }

    /**
     * Negative ids are ignored. For any other id the row with that ID gets Sync 1; if no row has
     * that ID the update changes nothing and no error is raised.
     */
    public void markTestSynced(int id) {
        if (id >= 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            String whereClause = "ID = ?";

            ContentValues cv = new ContentValues();
            cv.put("Sync", 1);

            db.update("TestsData", cv, whereClause, new String[]{String.valueOf(id)});
        }
    }

    /**
     * Same rule as markTestSynced, applied to VideoSessionData: negative ids are skipped, and an
     * id with no row changes nothing.
     */
    public void markVideoSessionSynced(int id) {
        if (id >= 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            String whereClause = "ID = ?";

            ContentValues cv = new ContentValues();
            cv.put("Sync", 1);

            db.update("VideoSessionData", cv, whereClause, new String[]{String.valueOf(id)});
        }
    }

    /**
     * Returns an empty list when the id is missing or its row already has Sync 1. Otherwise it
     * returns 26 strings in a fixed order that callers index by position: UID, Subject, Topic,
     * SubTopic, TimeStamp and Grade at 0 to 5, Score at 6, Question1 to Question9 points at 7 to
     * 15, their uids at 16 to 24, and ID at 25.
     */
    public List<String> getTestDetails(int testId) {
        List<String> testDetails = new ArrayList<>();
        // testId is an int, so the text spliced into the query can only be a number.
        String selectTestDetails = "select * from  " + "TestsData" +
                " where " +
                "ID" + " = " + testId + " And " +
                "Sync" + " = " + 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor testDetailsCursor = db.rawQuery(selectTestDetails, null);
        testDetailsCursor.moveToFirst();
        if (testDetailsCursor.getCount() != 0) {
            testDetailsCursor.moveToFirst();
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Subject")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Topic")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("SubTopic")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("TimeStamp")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Grade")));
            // Score is read as a float, so a stored 7 comes back as "7.0".
            testDetails.add(String.valueOf(testDetailsCursor.getFloat(testDetailsCursor.getColumnIndex("Score"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question1"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question2"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question3"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question4"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question5"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question6"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question7"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question8"))));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("Question9"))));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question1UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question2UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question3UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question4UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question5UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question6UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question7UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question8UID")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Question9UID")));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("ID"))));
        }
        testDetailsCursor.close();
        return testDetails;
    }

    /**
     * Returns an empty list when the session is missing or already synced. Otherwise it returns
     * seven strings: Subject, Topic, SubTopic, VideoStart, VideoFinish, CompleteStatus and, last,
     * the ID.
     */
    public List<String> getVideoSessionDetails(int videoSessionId) {
        List<String> testDetails = new ArrayList<>();
        String selectTestDetails = "select * from  " + "VideoSessionData" +
                " where " +
                "ID" + " = " + videoSessionId + " And " +
                "Sync" + " = " + 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor testDetailsCursor = db.rawQuery(selectTestDetails, null);
        testDetailsCursor.moveToFirst();
        if (testDetailsCursor.getCount() != 0) {
            testDetailsCursor.moveToFirst();
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Subject")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("Topic")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("SubTopic")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("VideoStart")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("VideoFinish")));
            testDetails.add(testDetailsCursor.getString(testDetailsCursor.getColumnIndex("CompleteStatus")));
            testDetails.add(String.valueOf(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("ID"))));
        }
        testDetailsCursor.close();
        return testDetails;
    }


    /**
     * Collects the ID of every TestsData row with Sync 0 in cursor order. Checking getCount first
     * keeps the do-while from reading a row when none match, which gives an empty list.
     */
    public ArrayList<Integer> getUnsyncedTestIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        String selectTestDetails = "select * from  " + "TestsData" +
                " where  " +
                "Sync" + " = " + 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor testDetailsCursor = db.rawQuery(selectTestDetails, null);
        testDetailsCursor.moveToFirst();
        if (testDetailsCursor.getCount() != 0) {
            do {
                ids.add(testDetailsCursor.getInt(testDetailsCursor.getColumnIndex("ID")));
            } while (testDetailsCursor.moveToNext());
        }
        testDetailsCursor.close();
        return ids;
    }


    /**
     * Does the same for VideoSessionData, returning an empty list when every session has Sync 1.
     */
    public ArrayList<Integer> getUnsyncedVideoSessionIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        String selectVideoSessionDetails = "select * from  " + "VideoSessionData" +
                " where " +
                "Sync" + " = " + 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor videoSessionDetailsCursor = db.rawQuery(selectVideoSessionDetails, null);
        videoSessionDetailsCursor.moveToFirst();
        if (videoSessionDetailsCursor.getCount() != 0) {
            do {
                ids.add(videoSessionDetailsCursor.getInt(videoSessionDetailsCursor.getColumnIndex("ID")));
            } while (videoSessionDetailsCursor.moveToNext());
        }
        videoSessionDetailsCursor.close();
        return ids;
    }

    /**
     * Sync is written as the literal 0 in the SQL, so each new session is picked up by
     * getUnsyncedVideoSessionIds; the six values are bound to the placeholders in argument order.
     */
    public void insertVideoSession(String subject, String topic, String subTopic, String videoStart, String videoFinish, String completeStatus) {
        String insertLibraryData = "INSERT INTO "
                + "VideoSessionData" + " ("
                + "Subject" + ","
                + "Topic" + ","
                + "SubTopic" + ","
                + "VideoStart" + ","
                + "VideoFinish" + ","
                + "CompleteStatus" + ","
                + "Sync" + ") VALUES ("
                + "?,?,?,?,?,?"
                + ",0 )";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(insertLibraryData, new Object[]{subject, topic, subTopic, videoStart, videoFinish, completeStatus});
    }


    /**
     * Binds the eleven arguments to the eleven placeholders in column order; the ints are boxed
     * into the Object array. An existing Path makes the insert throw, because Path is the primary
     * key.
     */
    public void insertVideo(String Path, String Grade, String Subject, String VideoName, String tags,
                            int Duration, int Interactive, String Availability, int TimesWatched,
                            int currentProgress, String Next) {
        String insertVideoData = "INSERT INTO "
                + "VideoData" + " ("
                + "Path" + ","
                + "Grade" + ","
                + "SubjectName" + ","
                + "VideoName" + ","
                + "Tags" + ","
                + "Duration" + ","
                + "Interactive" + ","
                + "Availability" + ","
                + "TimesWatched" + ","
                + "CurrentProgress" + ","
                + "Next" + ") VALUES ("
                + "?,?,?,?,?,?,?,?,?,?,?"
                + ")";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(insertVideoData, new Object[]{Path, Grade, Subject, VideoName, tags, Duration, Interactive,
                Availability, TimesWatched, currentProgress, Next});
    }

    /**
     * Inserts one User row through ContentValues; insert returns -1 instead of throwing on
     * failure, and that row id is not kept.
     */
    public void insertUser(String username, String avatar, int testBackupId, int videoBackupId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Name", username);
        cv.put("Avatar", avatar);
        cv.put("TestBackupId", testBackupId);
        cv.put("VideosBackupId", videoBackupId);
        db.insert("User", null, cv);
    }


    /**
     * The path is matched with LIKE and the first matching row wins. When nothing matches it
     * returns the marker "No_Next", the same marker several other lookups use for "not found".
     */
    public String getVideoName(String updatedPath) {
        String videoName = "";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT VideoName FROM VideoData WHERE Path  LIKE ?", new String[]{updatedPath});
        if (cursor.moveToFirst()) {
            videoName = cursor.getString(cursor.getColumnIndex("VideoName"));
        } else {
            videoName = "No_Next";
        }
        cursor.close();
        return videoName;
    }

    // Subject name, path and video name of the video, joined by '$'
    public String getVideoInfo(String path) {
        // Matches Path exactly with =, not LIKE, and closes the cursor on both branches. For
        // example, subject "Math", path "a.mp4" and name "Fractions" give "Math$a.mp4$Fractions";
        // with no match it returns "No Video".
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM VideoData WHERE Path = ?", new String[]{path});
        if (cursor.moveToFirst()) {
            String info = cursor.getString(cursor.getColumnIndex("SubjectName")) + "$"
                    + cursor.getString(cursor.getColumnIndex("Path")) + "$"
                    + cursor.getString(cursor.getColumnIndex("VideoName"));
            cursor.close();
            return info;
        }
        cursor.close();
        return "No Video";
    }


    /**
     * New lessons start untested: status 0, empty r_grade, marks 0, with percentage left NULL.
     * Returns the insert's row id narrowed to int, which is -1 when SQLiteDatabase.insert fails.
     */
    public int insertSubjectEntry(SubjectEntry contacts) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("subject", contacts.subject);
        cv.put("topicEnglish", contacts.topicEnglish);
        cv.put("topicUrdu", contacts.topicUrdu);
        cv.put("subtopicEnglish", contacts.subtopicEnglish);
        cv.put("subtopicUrdu", contacts.subtopicUrdu);
        cv.put("path", contacts.path);
        cv.put("grade", contacts.grade);
        cv.put("status", 0);
        cv.put("r_grade", "");
        cv.put("marks", 0);
        return (int) (long) Long.valueOf(db.insert("subjectLibrary", null, cv));
    }

    /**
     * Reads the current count, then writes count + 1 through a second handle. If no video has this
     * path, the count starts at 0 but the update matches no row, so nothing is stored.
     */
    public void incrementTimesWatched(String path) {
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT " + "TimesWatched" + " FROM " + "VideoData" + " WHERE " + "Path" + " = ?", new String[]{path});
        int timesWatchedPrev = 0;
        if (cursor.moveToFirst()) {
            timesWatchedPrev = cursor.getInt(0);
        }
        cursor.close();
        int timesWatched = timesWatchedPrev + 1;
        ContentValues cv = new ContentValues();
        cv.put("TimesWatched", timesWatched);
        this.getWritableDatabase().update("VideoData", cv, "Path=?", new String[]{path});
    }


    /**
     * Returns the status of the first row whose path matches, and 0 both for a missing path and
     * for an untested lesson.
     */
    public int getStatus(String path) {
        int status = 0;
        Log.wtf("-this", " status DB: " + path);
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT status FROM subjectLibrary WHERE path LIKE ?", new String[]{path});
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex("status"));
            Log.wtf("-this", " status DB: " + status);
        }
        cursor.close();
        return status;
    }

    /**
     * Walks every row matching both path and grade and keeps the r_grade of the last one. It
     * returns "F" only when no row matches; a matching untested lesson returns the empty string
     * that insertSubjectEntry stores.
     */
    public String getRGrade(String grade, String path) {
        Log.wtf("-DB", "Path  : " + path + "  Grade  : " + grade);
        String gradeR = "F";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM subjectLibrary WHERE path LIKE ? AND grade Like ?", new String[]{path, grade});
        if (cursor.moveToFirst()) {
            do {
                gradeR = cursor.getString(cursor.getColumnIndex("r_grade"));
                Log.wtf("-DB", " Grade R : " + gradeR);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return gradeR;
    }


    // Rows are grouped into chapters by consecutive topicEnglish values
    public ArrayList<Chapter> getTopicList(String grade, String subject) {
        // A new chapter is added only when a row's topicEnglish differs, ignoring case, from the
        // last added title. For example, rows with topics A, A, B, A give chapters A, B, A, and
        // each A chapter gets all A subtopics, because getSubtopics queries the whole topic and
        // not the run of rows.
        ArrayList<Chapter> subjectList = new ArrayList<>();
        Log.wtf("-DB", "getDetailSubjectList : Grade : " + grade + "  subject : " + subject);
        SQLiteDatabase db = this.getReadableDatabase();
        String cmd2 = "select * from subjectLibrary where grade LIKE ?" +
                " AND " + "subject" + " LIKE ?";
        Cursor c2 = db.rawQuery(cmd2, new String[]{String.valueOf(grade), String.valueOf(subject)});
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        c2.moveToFirst();
        String topicName = null;
        while (!c2.isAfterLast()) {
            Chapter currentChapter = new Chapter();
            Log.wtf("-DB", " 1520 getDetailSubjectList : Grade : " + c2.getString(c2.getColumnIndex("grade")) + "  subject : " + c2.getString(c2.getColumnIndex("subject")) + "  Path : " + c2.getString(c2.getColumnIndex("path"))+ "");
            // topicName is null only before the first chapter, or when the last added title was
            // itself null; in that case the next row is also added as a new chapter.
            if (topicName == null) {
                int id = c2.getInt(c2.getColumnIndex("id"));
                String subject1 = c2.getString(c2.getColumnIndex("subject"));
                String topicEnglish = c2.getString(c2.getColumnIndex("topicEnglish"));
                String topicUrdu = c2.getString(c2.getColumnIndex("topicUrdu"));
                // getSubtopics is called for every row, including rows whose chapter is then
                // dropped as a repeat.
                ArrayList<TextTriple> subtopics = getSubtopics(grade, subject, c2.getString(c2.getColumnIndex("topicEnglish")));
                currentChapter.title = topicEnglish;
                currentChapter.subtitle = topicUrdu;
                currentChapter.lessons = subtopics;
                subjectList.add(currentChapter);
                topicName = currentChapter.title;
                // Each branch moves the cursor forward exactly once, which is what ends the loop.
                c2.moveToNext();
            } else {
                int id = c2.getInt(c2.getColumnIndex("id"));
                String subject1 = c2.getString(c2.getColumnIndex("subject"));
                String topicEnglish = c2.getString(c2.getColumnIndex("topicEnglish"));
                String topicUrdu = c2.getString(c2.getColumnIndex("topicUrdu"));
                ArrayList<TextTriple> subtopics = getSubtopics(grade, subject, c2.getString(c2.getColumnIndex("topicEnglish")));
                currentChapter.title = topicEnglish;
                currentChapter.subtitle = topicUrdu;
                currentChapter.lessons = subtopics;
                // Rows that repeat the previous title are dropped here; only the first row of each
                // run supplies the chapter's title, Urdu subtitle and lessons.
                if (topicName.equalsIgnoreCase(currentChapter.title)) {
                    c2.moveToNext();
                } else {
                    subjectList.add(currentChapter);
                    topicName = currentChapter.title;
                    c2.moveToNext();
                }
            }
        }
        c2.close();
        return subjectList;
    }


    /**
     * Turns every row matching grade, topic and subject into a TextTriple of English subtopic,
     * Urdu subtopic and path, in the order SQLite returns them, since there is no ORDER BY.
     */
    public ArrayList<TextTriple> getSubtopics(String grade, String subject, String topic) {
        ArrayList<TextTriple> listOfSubtopics = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String cmd2 = "select * from subjectLibrary where grade Like ? AND "
                + "topicEnglish" + " LIKE ?"
                + " AND " + "subject" + " LIKE ?";
        // The arguments are bound in placeholder order (grade, topic, subject), which differs from
        // the method's parameter order.
        Cursor c2 = db.rawQuery(cmd2, new String[]{String.valueOf(grade), String.valueOf(topic), String.valueOf(subject)});
        c2.moveToFirst();
        while (!c2.isAfterLast()) {
            TextTriple row = new TextTriple();
            row.first = c2.getString(c2.getColumnIndex("subtopicEnglish"));
            row.second = c2.getString(c2.getColumnIndex("subtopicUrdu"));
            row.third = c2.getString(c2.getColumnIndex("path"));
            listOfSubtopics.add(row);
            c2.moveToNext();
        }
        c2.close();
        return listOfSubtopics;
    }

    // Path of the library row whose id directly follows the row of the given path
    public String getNextPath(String path) {
        // Returned unchanged when the path matches no row, or when id + 1 has no row, as for the
        // last lesson.
        String Next = "No_Next";
        Cursor cursor;
        cursor = this.getReadableDatabase().rawQuery("SELECT id FROM subjectLibrary WHERE path  LIKE ?", new String[]{path});
        if (cursor.moveToFirst()) {
            do {
                int value = cursor.getInt(cursor.getColumnIndex("id"));
                // AUTOINCREMENT ids start at 1, so this check skips only ids of 0 or below. For
                // example, a lesson at id 12 yields the path stored at id 13.
                if (value > 0) {
                    int next_path = value + 1;
                    // next_path is an int, so only a number is spliced into the query. If several
                    // rows match the path, each overwrites Next, so the last match's successor is
                    // returned.
                    Cursor nextCursor = this.getReadableDatabase().rawQuery("SELECT path FROM subjectLibrary WHERE id = " + next_path, null);
                    if (nextCursor.moveToFirst()) {
                        do {
                            Next = nextCursor.getString(nextCursor.getColumnIndex("path"));
                        } while (nextCursor.moveToNext());
                    }
                    nextCursor.close();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Next;
    }

    /**
     * Counts all lessons of the subject by stepping the cursor, then counts those with Status = 1;
     * SQLite column names ignore case, so Status finds status. The percentage is cut to a whole
     * number before the float is returned: 3 of 8 gives 37.5, which becomes 37.0. A subject with
     * no rows gives 0f / 0, which is NaN, and the int cast turns it into 0.
     */
    public float getSubjectProgress(String course) {
        String cmd = "SELECT * FROM subjectLibrary WHERE subject LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(cmd, new String[]{String.valueOf(course)});
        c.moveToFirst();
        int lengthOfLib = 0;
        if (!c.isAfterLast()) {
            lengthOfLib = 1;
            while (c.moveToNext()) {
                lengthOfLib++;
            }
        }
        c.close();
        cmd = "SELECT * FROM subjectLibrary WHERE Status = 1 AND subject LIKE ?";
        db = this.getReadableDatabase();
        c = db.rawQuery(cmd, new String[]{String.valueOf(course)});
        c.moveToFirst();
        int lengthOfComp = 0;
        if (!c.isAfterLast()) {
            lengthOfComp = 1;
            while (c.moveToNext()) {
                lengthOfComp++;
            }
        }
        c.close();
        return (int) ((float) lengthOfComp / lengthOfLib * 100.0f);
    }

    /**
     * Counts completed lessons across every subject and grade by stepping the cursor, starting at
     * 1 once a first row exists; it returns 0 when there are none.
     */
    public float countCompleted() {
        float count = 0.0f;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM subjectLibrary WHERE Status = 1", new String[0]);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            count = 1.0f;
            while (cursor.moveToNext()) {
                count += 1.0f;
            }
        }
        cursor.close();
        return count;
    }


    /**
     * Returns the Urdu subtopic of the first row whose path matches, or "No_Next" when none does.
     */
    public String getSubtopicUrdu(String path) {
        String path_url = "";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT subtopicUrdu FROM subjectLibrary WHERE Path  LIKE ?", new String[]{path});
        if (cursor.moveToFirst()) {
            path_url = cursor.getString(0);
        } else {
            path_url = "No_Next";
        }
        cursor.close();
        return path_url;
    }

    /**
     * Path is the primary key here, so at most one row matches. A missing path returns an empty
     * string rather than "No_Next".
     */
    public String getNextVideo(String path) {
        String next_path = "";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT Next FROM VideoData WHERE Path = ?", new String[]{path});
        if (cursor.moveToFirst()) {
            do {
                next_path = cursor.getString(cursor.getColumnIndex("Next"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return next_path;
    }

    /**
     * Matches the name with LIKE and keeps the Next of the last matching row, or "No_Next" when no
     * video has that name.
     */
    public String getNextByVideoName(String videoName) {
        String next = "No_Next";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT Next FROM VideoData WHERE VideoName  LIKE ?", new String[]{videoName});
        if (cursor.moveToFirst()) {
            do {
                next = cursor.getString(cursor.getColumnIndex("Next"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return next;
    }


    /**
     * Returns the topic of the first lesson whose path matches, or "No_Next" when none does.
     */
    public String getTopicEnglish(String path) {
        String english = "";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT topicEnglish FROM subjectLibrary WHERE path LIKE ?", new String[]{path});
        if (cursor.moveToFirst()) {
            english = cursor.getString(cursor.getColumnIndex("topicEnglish"));
        } else {
            english = "No_Next";
        }
        cursor.close();
        return english;
    }


    /**
     * Lists the English subtopics of completed lessons (Status = 1) for one subject and grade. The
     * list is copied into an array of exactly its size, so no match gives a zero-length array
     * rather than null.
     */
    public String[] getCompletedSubtopics(String subject, String grade) {
        String cmd = "SELECT subtopicEnglish FROM subjectLibrary WHERE Status = 1 AND subject LIKE ? AND " + "grade" + " LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(cmd, new String[]{String.valueOf(subject), String.valueOf(grade)});
        ArrayList<String> arrayList = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                arrayList.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        String res[] = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            String sub = arrayList.get(i);
            res[i] = sub;
        }
        return res;
    }


    public String getPath(String course, String grade, String topic) {
        // The bindings go in placeholder order: grade to grade, course to subtopicEnglish, topic
        // to subject. With no match the course argument itself is returned; with several, the
        // first row's path wins.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT path FROM subjectLibrary WHERE grade LIKE ?  AND subtopicEnglish LIKE ? AND subject LIKE ?", new String[]{grade, course, topic});
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return course;
        }
        cursor.moveToFirst();
        String foundPath = cursor.getString(0);
        cursor.close();
        return foundPath;
    }


    public String getSubtopicEnglish(String grade, String subject, String subtopic) {
        // The subtopic argument is compared with the path column, not a subtopic column, alongside
        // subject and grade; the last matching row's subtopicEnglish is returned, or an empty
        // string when nothing matches.
        Log.wtf("-this", "Subject : " + subject + " Topic : " + subtopic);
        String subtopicEnglish = "";
        StringBuilder query = new StringBuilder();
        query.append("SELECT subtopicEnglish FROM subjectLibrary WHERE path LIKE ?");
        query.append(" AND ");
        query.append("subject");
        query.append(" LIKE ?");
        query.append(" AND ");
        query.append("grade");
        query.append(" LIKE ?");

        String queryTxt = query.toString();

        Cursor cursor = this.getReadableDatabase().rawQuery(queryTxt,
                new String[]{String.valueOf(subtopic), String.valueOf(subject), String.valueOf(grade)});
        if (cursor.moveToFirst())
        {
            do {
                subtopicEnglish = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return subtopicEnglish;
    }


    /**
     * The letter bands are: 68 and above A+, 50 to below 68 A, 37.5 to below 50 B, 25 to below
     * 37.5 C, 18 to below 25 D, and 0 to below 18 F. So 37.5 gives B and 37.4 gives C. Negative
     * input or NaN fails every test and returns an empty string. 37.5 is exact in both float and
     * double, so the double comparisons give the same bands.
     */
    public String gradeForPercentage(float percentage) {
        if (percentage >= 68.0f) {
            return "A+";
        }
        if (percentage < 68.0f && percentage >= 50.0f) {
            return "A";
        }
        if (percentage < 50.0f && percentage >= 37.5d) {
            return "B";
        }
        if (percentage < 37.5d && percentage >= 25.0f) {
            return "C";
        }
        if (percentage < 25.0f && percentage >= 18.0f) {
            return "D";
        }
        if (percentage < 18.0f && percentage >= 0.0f) {
            return "F";
        }
        return "";
    }

    public boolean columnExists(String tableName, String columnName, SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (c != null) {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex("name"));
                    if (columnName.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } finally {
            if (c != null) {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
    }

    /**
     * Stores a finished test for upload: the points of up to nine questions with their uids, and
     * Sync 0.
     */
    public void insertTestResult(String uid, String subject, String topic, String subTopic, String timeStamp,
                                 String grade, int score, int[] points, String[] questionUids) {
        // Score is an int placed in a REAL column, so SQLite stores it as a real and
        // getTestDetails reads it back as a float.
        ContentValues cv = new ContentValues();
        cv.put("UID", uid);
        cv.put("Subject", subject);
        cv.put("Topic", topic);
        cv.put("SubTopic", subTopic);
        cv.put("TimeStamp", timeStamp);
        cv.put("Grade", grade);
        cv.put("Score", score);
        // Stops at nine questions or at the end of points. questionUids needs at least as many
        // entries as the points used, or indexing it throws. Question columns past points.length
        // stay NULL: points {1, 0, 1} fill only Question1 to Question3 and their uids.
        for (int i = 0; i < points.length && i < 9; i++) {
            cv.put("Question" + (i + 1), points[i]);
            cv.put("Question" + (i + 1) + "UID", questionUids[i]);
        }
        cv.put("Sync", 0);
        this.getWritableDatabase().insert("TestsData", null, cv);
    }

    /**
     * Marks the lesson of this path as tested, with its marks, percentage and letter grade.
     */
    public void saveTestResult(String path, int marks, int percentage, String rGrade) {
        // Matches path exactly, not with LIKE, and updates every row with that path. Setting
        // status 1 makes the lesson count in getSubjectProgress, countCompleted and
        // getCompletedSubtopics; a path with no row changes nothing.
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        cv.put("marks", marks);
        cv.put("percentage", percentage);
        cv.put("r_grade", rGrade);
        this.getWritableDatabase().update("subjectLibrary", cv, "path = ?", new String[]{path});
    }
}
