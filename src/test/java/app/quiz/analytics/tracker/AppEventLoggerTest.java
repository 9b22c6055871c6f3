package app.quiz.analytics.tracker;

import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppEventLoggerTest {

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggerCallsReachFirebaseAnalyticsWithNameAndParameters() {
        Context context = RuntimeEnvironment.getApplication();
        new AppEventLogger(context).logSubjectSelectedHome("Science");
        assertTrue(logged("event subject_selected_home {subject=Science}"));

        new AppEventLogger(context).logOptionSelected("English", "q1", "Choice", "Noun", true);
        assertTrue(logged("event option_selected {correct=true, option_value=Noun, question_id=q1, question_type=Choice, subject=English}"));

        new SignupEventLogger(context).logSignupName("Ali", context);
        assertTrue(logged("event signup_name {naam=Ali}"));
    }
}
