package app.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryApplicationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void englishAndUrduListsPairByPosition() throws Exception {
        String[] headings = LibraryApplication.getLibraryKeys(context, "Grade 6", "English");
        String[] headingsUrdu = UrduLibraryApplication.getLibraryKeys(context, "Grade 6", "English");
        assertArrayEquals(new String[]{"Nouns", "Verbs"}, headings);
        assertEquals(headings.length, headingsUrdu.length);
        assertEquals("اسم", headingsUrdu[0]);

        String[] items = LibraryApplication.getLibraryItems(context, "Grade 6", "English", headings[0]);
        String[] itemsUrdu = UrduLibraryApplication.getLibraryItems(context, "Grade 6", "English", headingsUrdu[0]);
        assertArrayEquals(new String[]{"Common and Proper Nouns", "Singular and Plural"}, items);
        assertEquals(items.length, itemsUrdu.length);
        assertEquals(2, LibraryApplication.getLibraryKeys(context, "Grade 9", "Physics").length);
    }

    @Test
    public void anUnknownSubjectGivesTheFallbacks() throws Exception {
        assertEquals(0, LibraryApplication.getLibraryKeys(context, "Grade 6", "Astronomy").length);
        assertArrayEquals(new String[]{"Comprehension", "Alphabets", "Grammer"},
                LibraryApplication.getLibraryItems(context, "Grade 6", "Astronomy", "Stars"));
        assertArrayEquals(new String[]{"Comprehension", "Alphabets", "Grammer"},
                UrduLibraryApplication.getLibraryItems(context, "Grade 6", "English", "Stars"));
    }
}
