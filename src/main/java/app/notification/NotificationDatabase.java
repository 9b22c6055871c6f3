/*
 * Stores notification records in one SQLite table named NotificationTable, shared through the
 * instance that getInstance creates on first use. insertNotification adds a row marked delivered,
 * with ReceivedTimestamp and ActionPerformedTimestamp set to 0. getPendingNotifications reads back
 * the rows of one NotificationType whose ReceivedTimestamp is still 0. The two update methods then
 * change a single column of a row found by its ID. A ReceivedTimestamp of 0 is the pending marker
 * that both this class and NotificationPreparer query on.
 */
package app.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class  NotificationDatabase extends SQLiteOpenHelper {

    /**
     * Assigned only inside onCreate, so it is set only in a process that created the database
     * file; the other methods fetch their own handle instead.
     */
    public SQLiteDatabase database;

    public static NotificationDatabase instance;

    public NotificationDatabase(Context context) {
        super(context, "personalizedNotifications.db", null,2);
        // Opening a writable database here makes SQLiteOpenHelper run onCreate during construction
        // when the file is new, so the table exists before any query.
        this.getWritableDatabase();
    }

    /**
     * Returns the one cached instance; the Context passed on later calls is not used.
     */
    public static NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDatabase(context);
            return instance;
        } else {
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        database = db;

        if (database != null) {

            // CHECK constraints limit the three status columns to the strings True and False, so
            // updateStringField with any other value on those columns fails that constraint.
            String DATABASE_CREATE =
                    "CREATE TABLE " + "NotificationTable" +
                            "( ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "NotificationStyleType TEXT, " +
                            "NotificationType TEXT, " +
                            "Keyword TEXT, " +
                            "Delivered TEXT NOT NULL CHECK (Delivered IN (\"True\",\"False\")), " +
                            "Received TEXT NOT NULL CHECK (Received IN (\"True\",\"False\")), " +
                            "ActionPerformed TEXT NOT NULL CHECK (ActionPerformed IN (\"True\",\"False\")), " +
                            "DeliveredTimestamp INTEGER, " +
                            "ReceivedTimestamp INTEGER, " +
                            "ActionPerformedTimestamp INTEGER " +
                            ") ";

            database.execSQL(DATABASE_CREATE);


        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public void insertNotification(String notificationStyle,
            String notificationType, String keyword,
            int timeStamp) {

        SQLiteDatabase db = this.getWritableDatabase();

        // The four placeholders bind style, type, keyword and the delivered timestamp in that
        // order; the zero timestamps mark the row as pending for getPendingNotifications.
        String INSERT_QUERY = "INSERT INTO " +
                "NotificationTable" +
                " (NotificationStyleType, NotificationType, Keyword," +
                " Delivered, Received, ActionPerformed, " +
                "DeliveredTimestamp, ReceivedTimestamp, ActionPerformedTimestamp) " +
                "VALUES " +
                "(?, ?, ?, 'True', 'False', 'False', ?, 0, 0)";


        db.execSQL(INSERT_QUERY, new Object[]{notificationStyle, notificationType, keyword, timeStamp});

    }


    public NotificationRecord[] getPendingNotifications(String notificationType) {

        Log.wtf("pending", "type is :" + notificationType);

        SQLiteDatabase db = this.getReadableDatabase();

        // ReceivedTimestamp = 0 selects rows not yet marked received, and the type is bound as a
        // parameter.
        Cursor cursor = db.rawQuery("SELECT * FROM " + "NotificationTable"
                + "  WHERE ReceivedTimestamp = 0 "
                + "AND NotificationType = ?", new String[]{notificationType});

        ArrayList notificationRecords = new ArrayList();
        NotificationRecord record;

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty array is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            record = new NotificationRecord();

            // Index 0 is ID, the first column in the CREATE TABLE statement whose order SELECT *
            // follows.
            record.id = cursor.getInt(0);
            record.styleType = cursor.getString(cursor.getColumnIndex("NotificationStyleType"));
            record.notificationType = cursor.getString(cursor.getColumnIndex("NotificationType"));
            record.keyword = cursor.getString(cursor.getColumnIndex("Keyword"));

            cursor.getString(cursor.getColumnIndex("Delivered"));
            cursor.getString(cursor.getColumnIndex("Received"));
            cursor.getString(cursor.getColumnIndex("ActionPerformed"));

            record.deliveredTimestamp = cursor.getInt(cursor.getColumnIndex("DeliveredTimestamp"));
            cursor.getInt(cursor.getColumnIndex("ReceivedTimestamp"));
            cursor.getInt(cursor.getColumnIndex("ActionPerformedTimestamp"));


            notificationRecords.add(record);

            cursor.moveToNext();
        }
        Log.wtf("pending", "" + cursor.getColumnCount());
        cursor.close();

        NotificationRecord[] records = new NotificationRecord[notificationRecords.size()];
        Log.wtf("pending", "length  is :" + notificationRecords.size());
        for (int i = 0; i < notificationRecords.size(); i++) {
            records[i] = (NotificationRecord) notificationRecords.get(i);
        }
        return records;
    }

    /**
     * column goes straight into ContentValues as the column name, so it must name an existing
     * column; an ID with no row changes nothing.
     */
    public void updateStringField(int id,String column, String value){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values  = new ContentValues();
        values.put(column, value);
        database.update("NotificationTable", values, "ID = ?", new String[]{Integer.toString(id)});
    }

    /**
     * Same as updateStringField but stores an integer, for integer columns such as the three
     * timestamp columns.
     */
    public void updateIntField(int id, String column, int value){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values  = new ContentValues();
        values.put(column, value);
        database.update("NotificationTable", values, "ID = ?", new String[]{Integer.toString(id)});
    }

    /**
     * Holds the part of a row that getPendingNotifications fills; as a non-static inner class,
     * each instance is tied to a NotificationDatabase.
     */
    public class NotificationRecord {

        public int id;
        public String styleType;
        public String notificationType;
        public String keyword;

        public int deliveredTimestamp;
    }


}
