/*
 * Reads the bundled asset LibraryData.json and walks three levels into it (kind, then mediaType,
 * then subject) to return lists of strings. getLibraryItems returns the strings in the array at
 * the third level. getLibraryKeys returns the key names of the mediaType object. Each call reads
 * and parses the whole file again, and the two methods share no state. On any read or lookup
 * failure the error is printed and a default is returned: three fixed titles for items, an empty
 * array for keys.
 */
package app.library;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryApplication extends Application {

    public static String[] getLibraryItems(Context context, String kind, String mediaType, String subject ) throws JSONException {
        String json = null;
        // This fallback list is returned if the asset can't be read or the path doesn't lead to an
        // array.
        String[] items = {"Comprehension","Alphabets","Grammer"};
        try {
            InputStream is = context.getAssets().open("LibraryData.json");
            // The buffer is sized by available(), and the whole asset is read into it with a
            // single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If reading failed, json is still null, so parsing throws and the catch below keeps
            // the default list.
            JSONObject jsonObject = new JSONObject(json);
            // A missing key makes get throw JSONException, and a non-object value makes the cast
            // throw ClassCastException; both end in the catch.
            JSONObject menuObject = (JSONObject) jsonObject.get(kind);
            JSONObject mediaObject = (JSONObject) menuObject.get(mediaType);
            JSONArray array = mediaObject.getJSONArray(subject);
            // For example, a subject mapped to ["a","b"] gives {"a","b"}.
            items = new String[array.length()];
            for (int i=0;i<items.length;i++){
                items[i] = array.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }


    public static String[] getLibraryKeys(Context context, String kind, String mediaType ) throws JSONException {
        String json = null;
        // An empty array is the result when any step below fails.
        String[] items = {};
        try {
            InputStream is = context.getAssets().open("LibraryData.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            JSONObject jsonObject = new JSONObject(json);
            JSONObject menuObject = (JSONObject) jsonObject.get(kind);
            JSONObject mediaObject = (JSONObject) menuObject.get(mediaType);
            // Each key of the mediaType object becomes one entry; for example,
            // {"x":[...],"y":[...]} yields "x" and "y".
            JSONArray array = mediaObject.names();
            items = new String[mediaObject.names().length()];
            for (int i=0;i<items.length;i++){
                items[i] = array.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
