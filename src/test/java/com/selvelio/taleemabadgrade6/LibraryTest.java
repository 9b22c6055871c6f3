package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** Home, the library button, the first-run demo's heading and a subject: the subject's headings. */
    private RecyclerView headings(MainActivity activity, int subjectButton) {
        activity.findViewById(R.id.MainActivityLibraryButton).performClick();
        ScreenTestSupport.waitMs(300);
        activity.findViewById(R.id.libraryFragmentPanelItemTextdemo).performClick();
        activity.findViewById(subjectButton).performClick();
        ScreenTestSupport.waitMs(300);
        return activity.findViewById(R.id.LibraryFragmentRecyclerView);
    }

    private RecyclerView openHeading(RecyclerView headings, int row) {
        headings.getChildAt(row).findViewById(R.id.libraryFragmentPanelItemText).performClick();
        ScreenTestSupport.waitMs(300);
        return headings.getChildAt(row).findViewById(R.id.libraryFragmentPanelRecyclerView);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headingListsItsItemsWhoseButtonsOpenVideoAndTestWithTheFinishedTestTicked() {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6").putBoolean("initialized", true)
                .putInt("Grade 6MathsFractionsAddingFractions", 3).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView headings = headings(activity, R.id.LibraryFragmentMathButton);
        assertEquals(2, headings.getAdapter().getItemCount());
        assertEquals("Fractions", text(headings.getChildAt(1), R.id.libraryFragmentPanelItemText));

        RecyclerView items = openHeading(headings, 1);
        assertEquals(View.VISIBLE, items.getVisibility());
        View adding = items.getChildAt(0);
        View multiplying = items.getChildAt(1);
        assertEquals("Adding Fractions", text(adding, R.id.libraryFragmentPanelChildItemText));
        assertEquals("Multiplying Fractions", text(multiplying, R.id.libraryFragmentPanelChildItemText));
        assertEquals(View.VISIBLE, adding.findViewById(R.id.libraryFragmentPanelChildImageView).getVisibility());
        assertEquals(View.GONE, multiplying.findViewById(R.id.libraryFragmentPanelChildImageView).getVisibility());

        adding.findViewById(R.id.libraryFragmentPanelChildPlayButton).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Library", video.getStringExtra("Source"));
        assertEquals("Adding Fractions", activity.prefs.getString("TitleName", ""));

        multiplying.findViewById(R.id.libraryFragmentPanelChildTestButton).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Library", test.getStringExtra("Source"));
        assertEquals("Multiplying Fractions", test.getStringExtra("topic"));
        assertEquals("Fractions", activity.prefs.getString("HeadingName", ""));
    }

    @Test
    public void urduMenuShowsUrduTitlesAndEnglishMenuEnglishOnesForTheEnglishBook() {
        ScreenTestSupport.prefs().edit().putString("GradeSelected", "Grade 6").putBoolean("initialized", true)
                .putString("MenuLanguage", "ur").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView science = headings(activity, R.id.LibraryFragmentScienceButton);
        assertEquals("پودے", text(science.getChildAt(0), R.id.libraryFragmentPanelItemText));
        assertEquals("ضیائی تالیف", text(openHeading(science, 0).getChildAt(1), R.id.libraryFragmentPanelChildItemText));

        activity.prefs.edit().putString("MenuLanguage", "en").commit();
        activity.findViewById(R.id.LibraryFragmentEnglishButton).performClick();
        ScreenTestSupport.waitMs(300);
        RecyclerView english = activity.findViewById(R.id.LibraryFragmentRecyclerView);
        assertEquals("Verbs", text(english.getChildAt(1), R.id.libraryFragmentPanelItemText));
    }
}
