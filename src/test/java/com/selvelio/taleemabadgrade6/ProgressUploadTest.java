package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.library.TaleemDatabaseHelper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProgressUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @Test
    public void referrerIsStoredUnderUtmTesting() {
        String referrer = "utm_source=campaign42&utm_medium=cpc";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        ScreenTestSupport.waitMs(10);
        Map<?, ?> stored = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("UTMtesting").getStoredValue();
        assertEquals(Collections.singletonList(referrer), new ArrayList<>(stored.values()));
    }

    @Test
    public void storedTestAndVideoSessionsAreUploadedOnceUnderThePupil() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ScreenTestSupport.prefs().edit().putString("UniqueId", "pupil-7").putString("GradeSelected", "Grade 6")
                .putBoolean("initialized", true).commit();
        TaleemDatabaseHelper db = TaleemDatabaseHelper.getInstance(app);
        db.insertTestResult("nouns", "English", "Nouns", "Common and Proper Nouns", "1700000000", "A", 20,
                new int[]{10, 0}, new String[]{"q0", "q1"});
        for (int watched = 0; watched < 2; watched++) {
            db.insertVideoSession("English", "Nouns", "Common and Proper Nouns", "1700000100", "1700000200", "Complete");
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        ScreenTestSupport.waitMs(10);

        DatabaseReference pupil = FirebaseDatabase.getInstance().getReference("Grade6_Users/pupil-7/Grade 6/English/Nouns");
        Map<?, ?> test = (Map<?, ?>) pupil.child("Tests Attempted/nouns/1700000000").getStoredValue();
        assertEquals("A", test.get("Grade"));
        assertEquals("10", test.get("Question1"));
        assertEquals("0", test.get("Question2"));
        assertEquals("q1", test.get("QuestionUID2"));
        Map<?, ?> sessions = (Map<?, ?>) pupil.child("Video Session Data").getStoredValue();
        assertEquals(2, sessions.size());
        Map<?, ?> session = (Map<?, ?>) sessions.values().iterator().next();
        assertEquals("1700000100", session.get("VideoStart"));
        assertEquals("Complete", session.get("CompleteStatus"));
        assertTrue(db.getUnsyncedTestIds().isEmpty());
        assertTrue(db.getUnsyncedVideoSessionIds().isEmpty());

        FirebaseDatabase.getInstance().getReference().setValue(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        ScreenTestSupport.waitMs(10);
        assertNull(FirebaseDatabase.getInstance().getReference("Grade6_Users").getStoredValue());
    }
}
