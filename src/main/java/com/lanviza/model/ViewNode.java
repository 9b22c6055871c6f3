/*
 * Builds the JSON description of one view as a JSONObject whose setters write fixed keys and log
 * JSONException instead of throwing it. The constructor seeds an empty children array, and
 * addChild appends nested nodes to it, forming a tree. isVisible and intersectsRect answer true
 * whenever the needed data is missing or unreadable, so incomplete nodes are never excluded.
 */
package com.lanviza.model;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.lanviza.LibraryTags;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewNode extends JSONObject {
  public static final String KEY_TEXT = "text";

  public static final String KEY_CHILDREN = "children";

  public static final String KEY_NAME = "name";

  public static final String KEY_X = "x";

  public static final String KEY_Y = "y";

  public static final String KEY_WIDTH = "width";

  public static final String KEY_HEIGHT = "height";

  public static final String KEY_VISIBILITY = "visibility";

  public static final String KEY_ENABLED = "enabled";

  public static final String KEY_FOCUSABLE = "focusable";

  public static final String KEY_ALPHA = "alpha";

  public static final String KEY_ID = "id";

  public static final String KEY_CONTENT_DESCRIPTION = "contentDescription";

  /**
   * Each node builds its own copy of this map; double-brace initialisation makes it an anonymous
   * HashMap subclass.
   */
  public HashMap<Integer, String> visibilityNames = new HashMap<Integer, String>() {{
    put(View.VISIBLE, "VISIBLE");
    put(View.GONE, "GONE");
    put(View.INVISIBLE, "INVISIBLE");
  }};


  public ViewNode() {
    try {
      put(KEY_CHILDREN, new JSONArray());
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setHeight(int height) {
    try {
      put(KEY_HEIGHT, height);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setName(String name) {
    try {
      put(KEY_NAME, name);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setVisibility(int visibility) {
    // A visibility value not in the map yields null, and org.json's put with a null value removes
    // the key, so isVisible then falls into its catch and returns true.
    String mappedVisibility = visibilityNames.get(visibility);
    try {
      put(KEY_VISIBILITY, mappedVisibility);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setWidth(int width) {
    try {
      put(KEY_WIDTH, width);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setX(int x) {
    try {
      put(KEY_X, x);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setY(int y) {
    try {
      put(KEY_Y, y);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }


  public boolean isVisible() {
    try {
      String visibility = this.getString(KEY_VISIBILITY);
      // Only the string VISIBLE, in any letter case, counts; INVISIBLE and GONE give false.
      return visibility != null && visibility.equalsIgnoreCase("VISIBLE");
    } catch (JSONException e) {
      return true;
    }
  }

  public void setId(int id) {
    try {
      put(KEY_ID, id);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setText(String text) {
    try {
      put(KEY_TEXT, text);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public boolean intersectsRect(Rect rect) {
    try {
      // A node without all four geometry keys is treated as overlapping any rectangle.
      if (!has(KEY_X) || !has(KEY_Y) || !has(KEY_WIDTH) || !has(KEY_HEIGHT)) {
        return true;
      }
      int x = getInt(KEY_X);
      int y = getInt(KEY_Y);
      int height = getInt(KEY_HEIGHT);
      int width = getInt(KEY_WIDTH);
      // Width and height are added to the origin to form the right and bottom edges.
      Rect subject = new Rect(x, y, x + width, y + height);
      // Shared edges do not count: a node at x=10, y=10, 20 by 20 gives (10,10,30,30), and rect
      // (30,10,50,30) fails all three tests, so the result is false.
      boolean contains = rect.contains(subject);
      boolean intersects = Rect.intersects(rect, subject);
      boolean containedIn = subject.contains(rect);
      return contains || intersects || containedIn;
    } catch (JSONException e) {
      return true;
    }
  }

  public void setFocusable(boolean focusable) {
    try {
      put(KEY_FOCUSABLE, focusable);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void addChild(JSONObject dump) {
    try {
      // Appends to the array the constructor seeded; if that key was removed or holds a non-array,
      // the JSONException is logged and the child is dropped.
      JSONArray array = getJSONArray(KEY_CHILDREN);
      array.put(dump);
      put(KEY_CHILDREN, array);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setContentDescription(String contentDescription) {
    try {
      put(KEY_CONTENT_DESCRIPTION, contentDescription);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setAlpha(float alpha) {
    try {
      // The float is widened to double before storing, so 0.1f is written as 0.10000000149011612.
      put(KEY_ALPHA, (double) alpha);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }

  public void setEnabled(boolean enabled) {
    try {
      put(KEY_ENABLED, enabled);
    } catch (JSONException e) {
      Log.d(LibraryTags.TAG, "ViewNode error", e);
    }
  }
}
