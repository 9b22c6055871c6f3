package com.selvelio.taleemabadgrade6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanviza.core.ServerConfig;
import com.lanviza.server.LocalSessionServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {

    /**
     * The launcher's LanviZa.begin is pointed at the local stand-in of the SDK's server. INTERNET is
     * not granted, so the SDK's one static core starts no session and stays free for its own tests.
     */
    private LocalSessionServer sessionServer;

    @Before
    public void pointTheSdkAtTheLocalServer() throws Exception {
        sessionServer = new LocalSessionServer(Collections.<String>emptySet(), "");
        sessionServer.start();
        ServerConfig.saveEndpoint(RuntimeEnvironment.getApplication(), sessionServer.getUrl(), null);
    }

    @After
    public void stopTheLocalServer() {
        sessionServer.stop();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The built pager page that shows this title. */
    private View pageTitled(String title) {
        for (int i = 0; i < OnBoardActivity.viewPager.getChildCount(); i++) {
            View page = OnBoardActivity.viewPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.onboardingSlideTitle)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + title);
    }

    @Test
    public void firstLaunchShowsSplashLanguageAndThreePagesThenSignup() {
        SharedPreferences prefs = ScreenTestSupport.prefs();
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashScreen).getVisibility());

        ScreenTestSupport.waitMs(1700);
        assertEquals(View.GONE, activity.findViewById(R.id.splashScreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LanguagePage).getVisibility());

        activity.findViewById(R.id.UrduLanguageButton).performClick();
        assertEquals("ur", prefs.getString("MenuLanguage", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.LanguagePage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onboardView).getVisibility());
        ScreenTestSupport.waitMs(900);

        assertEquals(3, OnBoardActivity.viewPager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(page, OnBoardActivity.viewPager.getCurrentItem());
            pageTitled(activity.slideAdapter.titlesUrdu[page]).findViewById(R.id.onboardingSlideNextButton).performClick();
            ScreenTestSupport.waitMs(300);
        }
        assertTrue(prefs.getBoolean("onBoardDone", false));
        assertEquals(SignupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void secondLaunchOpensSignupDirectly() {
        ScreenTestSupport.prefs().edit().putBoolean("onBoardDone", true).commit();
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        ScreenTestSupport.waitMs(1600);
        assertEquals(SignupActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipEndsOnboardingFromAnyPage() {
        SharedPreferences prefs = ScreenTestSupport.prefs();
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        ScreenTestSupport.waitMs(1700);
        activity.findViewById(R.id.EnglishLanguageButton).performClick();
        ScreenTestSupport.waitMs(900);
        pageTitled(activity.slideAdapter.titles[0]).findViewById(R.id.onboardingSlideSkipButton).performClick();
        assertTrue(prefs.getBoolean("onBoardDone", false));
        assertEquals(SignupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappedNotificationOpensItsTestOrElseHomeOnceSignedUp() {
        ScreenTestSupport.prefs().edit().putBoolean("initialized", true).commit();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), OnBoardActivity.class)
                .putExtra("TestUID", "Grade 6/Science/Plants/Photosynthesis")
                .putExtra("TestSubject", "Science").putExtra("TestGrade", "Grade 6");
        Robolectric.buildActivity(OnBoardActivity.class, tap).setup();
        ScreenTestSupport.waitMs(1600);
        Intent test = nextStarted();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("FirebaseNotification", test.getStringExtra("Source"));
        assertEquals("Grade 6/Science/Plants/Photosynthesis", test.getStringExtra("InteractiveId"));
        assertEquals("Science", test.getStringExtra("testSubject"));

        Intent withoutTest = new Intent(RuntimeEnvironment.getApplication(), OnBoardActivity.class).putExtra("google.message_id", "1");
        Robolectric.buildActivity(OnBoardActivity.class, withoutTest).setup();
        ScreenTestSupport.waitMs(1600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
