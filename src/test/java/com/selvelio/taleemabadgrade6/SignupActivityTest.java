package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.library.TaleemDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void emptyNumberIsRefused() {
        ScreenTestSupport.prefs();
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        activity.numberField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please Enter Your Phone Number", ShadowToast.getTextOfLatestToast());
        ScreenTestSupport.waitMs(400);
        assertEquals(View.VISIBLE, activity.numberPage.getVisibility());
        assertEquals(View.GONE, activity.namePage.getVisibility());
    }

    @Test
    public void tenDigitNumberIsRefused() {
        ScreenTestSupport.prefs();
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        activity.numberField.setText("0300123456");
        activity.numberField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please Enter Valid Phone Number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.numberPage.getVisibility());
    }

    @Test
    public void numberNameAndGradeAreStoredAndOpenHome() {
        SharedPreferences prefs = ScreenTestSupport.prefs();
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        activity.numberField.setText("03001234567");
        activity.numberField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ScreenTestSupport.waitMs(400);
        assertEquals(View.VISIBLE, activity.namePage.getVisibility());

        activity.nameField.setText("Ayesha");
        activity.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ScreenTestSupport.waitMs(400);
        assertEquals(View.VISIBLE, activity.gradePopup.getVisibility());

        activity.grade9Image.performClick();
        assertEquals("03001234567", prefs.getString("UserNumber", ""));
        assertEquals("Ayesha", prefs.getString("UserName", ""));
        assertEquals("Grade 9", prefs.getString("GradeSelected", ""));
        assertFalse(prefs.getString("UniqueId", "").isEmpty());
        assertTrue(prefs.getBoolean("initialized", false));
        try (Cursor user = TaleemDatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery("SELECT Name FROM User", null)) {
            assertTrue(user.moveToFirst());
            assertEquals("Ayesha", user.getString(0));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
