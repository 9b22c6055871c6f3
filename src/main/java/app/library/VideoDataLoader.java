package app.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies video entries from the bundled videos.json asset into the VideoData table.
 */
public class VideoDataLoader {

    public Context context;

    public VideoDataLoader(Context context) {
        this.context = context;
    }

    public void loadVideos() {
        try {
            // The file must hold a "Videos" array, and each entry needs every key read below, or a
            // JSONException is thrown.
            InputStream inputStream = context.getAssets().open("videos.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONObject videoJson = new JSONObject(json);
            JSONArray videosArray = videoJson.getJSONArray("Videos");

            // A bad entry stops the loop, so later entries are skipped while rows inserted earlier
            // stay.
            for (int i = 0; i < videosArray.length(); i++) {
                JSONObject videoObj = videosArray.getJSONObject(i);

                TaleemDatabaseHelper dbHelper = TaleemDatabaseHelper.getInstance(context);
                String path = videoObj.getString("Path");

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String query = "SELECT VideoName FROM VideoData WHERE Path = ?";
                Cursor cursor = db.rawQuery(query, new String[]{path});

                // Only insert videos whose path is not stored yet
                if (!cursor.moveToFirst()) {

                    String grade = videoObj.getString("Grade");
                    String subject = videoObj.getString("SubjectName");
                    String title = videoObj.getString("VideoName");
                    String tags = videoObj.getString("Tags");
                    String next = videoObj.getString("Next");
                    int duration = videoObj.getInt("Duration");
                    int interactive = videoObj.getInt("Interactive");
                    String availability = videoObj.getString("Availability");

                    dbHelper.insertVideo(path, grade, subject, title, tags, duration, interactive, availability, 0, 0, next);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
