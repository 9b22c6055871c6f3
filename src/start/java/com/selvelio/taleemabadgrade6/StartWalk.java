package com.selvelio.taleemabadgrade6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviza.core.ServerConfig;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.server.LocalSessionServer;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the program in its host, Robolectric: a new user's walk from the launcher,
 * OnBoardActivity, to the lessons, printing what each screen shows. Run it with
 * mvn -B -ntp -Pstart test (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartWalk {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void walk() throws Exception {
        LocalSessionServer sessionServer = new LocalSessionServer(Collections.singleton("YOUR_LANVIZA_APP_TOKEN"), "");
        sessionServer.start();
        ServerConfig.saveEndpoint(app, sessionServer.getUrl(), null);
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));

        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        show("Splash", onBoard);
        waitMs(1700);
        show("Language page", onBoard.findViewById(R.id.LanguagePage));
        onBoard.findViewById(R.id.EnglishLanguageButton).performClick();
        waitMs(900);
        for (int page = 0; page < 3; page++) {
            View shown = pageAt(OnBoardActivity.viewPager.getCurrentItem(), onBoard);
            show("Onboarding page " + (page + 1), shown);
            shown.findViewById(R.id.onboardingSlideNextButton).performClick();
            waitMs(300);
        }

        SignupActivity signup = (SignupActivity) open(nextStarted(), SignupActivity.class);
        show("Signup: number", signup.numberPage);
        signup.numberField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        System.out.println("  (an empty number) toast: " + ShadowToast.getTextOfLatestToast());
        type(signup.numberField, "03001234567");
        waitMs(400);
        show("Signup: name", signup.namePage);
        type(signup.nameField, "Ayesha");
        waitMs(400);
        show("Signup: grade", signup.gradePopup);
        signup.grade6Image.performClick();

        MainActivity home = (MainActivity) open(nextStarted(), MainActivity.class);
        waitMs(200);
        show("Home (Grade 6)", home);
        home.findViewById(R.id.SubjectSelectionFragmentScienceButton).performClick();
        waitMs(300);
        show("Structured lessons (Science)", home);
        View row = ((ViewGroup) home.findViewById(R.id.StructuredLearningFragmentRecyclerView)).getChildAt(0);
        row.findViewById(R.id.relativeLayoutPlay0).performClick();
        printIntent("Play slot of lesson 1 opens", nextStarted());
        row.findViewById(R.id.relativeLayoutTest0).performClick();
        printIntent("Test slot of lesson 1 opens", nextStarted());
        home.findViewById(R.id.MainActivityLibraryButton).performClick();
        waitMs(500);
        show("Library", home);
        MainActivity portal = (MainActivity) open(new Intent(app, MainActivity.class).putExtra("NotiClick", true), MainActivity.class);
        waitMs(500);
        show("Parent portal (the weekly notification's tap)", portal);

        Robolectric.buildActivity(OnBoardActivity.class).setup();
        waitMs(1600);
        printIntent("A second launch opens", nextStarted());
        System.out.println("Session SDK: " + sessionServer.uploads(FeedbackKeys.METHOD_START_SESSION).size() + " session start(s) at the local server " + sessionServer.getUrl());
        sessionServer.stop();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).peekNextStartedActivity() != null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private Activity open(Intent intent, Class<? extends Activity> screen) {
        printIntent("Opens", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private View pageAt(int position, OnBoardActivity activity) {
        String title = activity.slideAdapter.titles[position];
        for (int i = 0; i < OnBoardActivity.viewPager.getChildCount(); i++) {
            View page = OnBoardActivity.viewPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.onboardingSlideTitle)).getText().toString())) {
                return page;
            }
        }
        return OnBoardActivity.viewPager;
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void waitMs(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printIntent(String label, Intent intent) {
        StringBuilder extras = new StringBuilder();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        System.out.println(label + ": " + intent.getComponent().getShortClassName() + extras);
    }

    private static void show(String screen, Activity activity) {
        show(screen, activity.getWindow().getDecorView());
    }

    /** Prints the texts of the screen's shown views, in layout order. */
    private static void show(String screen, View root) {
        System.out.println("== " + screen);
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
