/*
 * Reads the bundled asset LibraryDataUrdu.json and walks three levels into it by the keys given
 * (potions, then subOptions, then locations) to return lists of strings. getLibraryItems returns
 * the strings in the array at the third level. getLibraryKeys returns the key names of the
 * second-level object. Each call reads and parses the whole file again, with no shared state.
 * Failures are printed and a default is returned: three fixed titles for items, an empty array for
 * keys.
 */
package app.library;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrduLibraryApplication extends Application {

    public static String[] getLibraryItems(Context context, String potions, String subOptions, String locations ) throws JSONException {
        String json = null;
        // This fallback list is returned if the asset can't be read or the path doesn't lead to an
        // array.
        String[] items = {"Comprehension","Alphabets","Grammer"};
        try {
            InputStream is = context.getAssets().open("LibraryDataUrdu.json");
            // The buffer is sized by available(), and the asset is read into it with one read
            // call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // A null json after a failed read makes parsing throw, which keeps the default list.
            JSONObject jsonObject = new JSONObject(json);
            // A missing key throws JSONException, and a non-object value fails the cast; both end
            // in the catch below.
            JSONObject menuObject = (JSONObject) jsonObject.get(potions);
            JSONObject mediaObject = (JSONObject) menuObject.get(subOptions);
            JSONArray array = mediaObject.getJSONArray(locations);
            // For example, a locations array ["a","b"] gives {"a","b"}.
            items = new String[array.length()];
            for (int i=0;i<items.length;i++){
                items[i] = array.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }


    public static String[] getLibraryKeys(Context context, String potion, String subOptions ) throws JSONException {
        String json = null;
        // An empty array is the result when any step below fails.
        String[] items = {};
        try {
            InputStream is = context.getAssets().open("LibraryDataUrdu.json");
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
            JSONObject menuObject = (JSONObject) jsonObject.get(potion);
            JSONObject mediaObject = (JSONObject) menuObject.get(subOptions);
            // Each key of the subOptions object becomes one entry; for example,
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
