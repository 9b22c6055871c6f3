/*
 * Logs each signup step to Firebase Analytics only, one event with one string parameter per
 * method. Every method takes the Context as an argument, since the class keeps no state.
 */
package app.quiz.analytics.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SignupEventLogger {
    /**
     * The context argument is ignored, so each method must be given its own Context.
     */
    public SignupEventLogger(Context context) {
    }
    public void logSignupAvatar(String characterSelected,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("character_selected", characterSelected);

        firebaseAnalytics.logEvent("signup_avatar", params);
    }

    public void logSignupLanguage(String language,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("language", language);

        firebaseAnalytics.logEvent("signup_language", params);
    }

    public void logSignupName(String name,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        // The key is naam, not name, and reports must query it as written.
        params.putString("naam", name);

        firebaseAnalytics.logEvent("signup_name", params);
    }

    public void logSignupNumber(String number,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("number", number);

        firebaseAnalytics.logEvent("signup_number", params);
    }

    public void logSignupPagerScreen(String pagerScreen,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("pager_screen", pagerScreen);

        firebaseAnalytics.logEvent("signup_pager_screen", params);
    }

    /**
     * Uses the same pager_screen key as logSignupPagerScreen, so a skip and a view of the same
     * screen can be matched.
     */
    public void logSignupPagerSkip(String pagerScreen,Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("pager_screen", pagerScreen);

        firebaseAnalytics.logEvent("signup_pager_skip", params);
    }
}
