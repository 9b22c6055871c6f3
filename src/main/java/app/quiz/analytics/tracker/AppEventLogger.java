/*
 * Turns each quiz-app action into a named event with a Bundle of keyed values and sends it to the
 * analytics sinks; callers pass raw strings, ints and booleans, and the method fixes the event
 * name and keys. Every logging method looks up FirebaseAnalytics, and most also create an
 * AppEventsLogger, from the context field at call time, so nothing is cached between calls.
 * Multi-field events seed the Bundle with AppUtils.bundleOf from two key/value pairs and add the
 * rest. Single-field events go through AppUtils.logEventWithParam, which gets the Firebase
 * instance and event name and returns the Bundle that is then forwarded to Facebook. Grade events
 * also write a Firebase user property.
 */
package app.quiz.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;
import com.facebook.appevents.AppEventsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends each quiz-app event to Firebase Analytics and, in most methods, to the
 * Facebook app-events sink (AppEventsLogger) as well, under the same event name and Bundle. Key names are the
 * contract with the reporting side, so renaming a key splits the data.
 */
public class AppEventLogger {

    /**
     * Read on every call rather than once, so assigning a new Context here changes where all later
     * events are looked up. It is public and not final, and no method checks it for null before
     * handing it to getInstance or newLogger.
     */
    public Context context;

    public AppEventLogger(Context context) {
        this.context = context;
    }

    /**
     * Uses the same five notification keys as logTestStartNotification and logNotificationOpened.
     * Only the event name differs, so the three events can be joined on notification_id.
     */
    public void logSessionStartNotification(String notificationTime, String notificationText, String notificationTrigger, String notificationType, String notificationId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The two key/value pairs passed here seed the first two keys; the remaining three are
        // added with putString.
        Bundle params = AppUtils.bundleOf("notification_time", notificationTime, "notification_text", notificationText);
        params.putString("notification_trigger", notificationTrigger);
        params.putString("notification_type", notificationType);
        params.putString("notification_id", notificationId);
        firebaseAnalytics.logEvent("session_start_notification", params);
        // Firebase is called first and Facebook second, with the same Bundle object, so both sinks
        // get the same event name and keys.
        AppEventsLogger.newLogger(context).logEvent("session_start_notification", params);
    }

    /**
     * A null feedbackOther is still stored, as a null string under feedback_other, so the key
     * appears even when no free text was given.
     */
    public void logTestFeedback(String testName, String questionId, String questionType, String feedbackValue, String feedbackOther) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("test_name", testName, "question_id", questionId);
        params.putString("question_type", questionType);
        params.putString("feedback_value", feedbackValue);
        params.putString("feedback_other", feedbackOther);
        firebaseAnalytics.logEvent("test_feedback", params);
        AppEventsLogger.newLogger(context).logEvent("test_feedback", params);
    }

    public void logTestStartNotification(String notificationTime, String notificationText, String notificationTrigger, String notificationType, String notificationId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("notification_time", notificationTime, "notification_text", notificationText);
        params.putString("notification_trigger", notificationTrigger);
        params.putString("notification_type", notificationType);
        params.putString("notification_id", notificationId);
        firebaseAnalytics.logEvent("test_start_notification", params);
        AppEventsLogger.newLogger(context).logEvent("test_start_notification", params);
    }

    public void logMenuBack(String backType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // logEventWithParam receives the key, value, Firebase instance and event name, and hands
        // back a Bundle. This method makes no Firebase logEvent call of its own; it only forwards
        // the returned Bundle to Facebook.
        Bundle params = AppUtils.logEventWithParam("type_of_back_button", backType, firebaseAnalytics, "menu_back");
        AppEventsLogger.newLogger(context).logEvent("menu_back", params);
    }

    /**
     * This is a user property rather than an event, so it goes only to Firebase and is attached to
     * the user's later events under the property name UserId2.
     */
    public void setUserId(String userId) {
        FirebaseAnalytics.getInstance(context).setUserProperty("UserId2", userId);
    }

    public void logSoundButton(String onOff) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("on_off", onOff, firebaseAnalytics, "sound_button");
        AppEventsLogger.newLogger(context).logEvent("sound_button", params);
    }

    public void logSubjectSelectedHome(String subject) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The home, library and profile variants send the same subject key and differ only in
        // event name, which is what tells the three entry points apart.
        Bundle params = AppUtils.logEventWithParam("subject", subject, firebaseAnalytics, "subject_selected_home");
        AppEventsLogger.newLogger(context).logEvent("subject_selected_home", params);
    }

    public void logSubjectSelectedLibrary(String subject) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("subject", subject, firebaseAnalytics, "subject_selected_library");
        AppEventsLogger.newLogger(context).logEvent("subject_selected_library", params);
    }

    public void logSubjectSelectedProfile(String subject) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("subject", subject, firebaseAnalytics, "subject_selected_profile");
        AppEventsLogger.newLogger(context).logEvent("subject_selected_profile", params);
    }

    public void logNotificationOpened(String notificationTime, String notificationText, String notificationTrigger, String notificationType, String notificationId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("notification_time", notificationTime, "notification_text", notificationText);
        params.putString("notification_trigger", notificationTrigger);
        params.putString("notification_type", notificationType);
        params.putString("notification_id", notificationId);
        firebaseAnalytics.logEvent("notification_opened", params);
        AppEventsLogger.newLogger(context).logEvent("notification_opened", params);
    }

    public void logTestEndTest(String videoName, String testNext) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("video_name", videoName, "test_next", testNext);
        firebaseAnalytics.logEvent("test_end_test", params);
        AppEventsLogger.newLogger(context).logEvent("test_end_test", params);
    }

    /**
     * After the event, Current_Grade_Selected is set to changedGrade. logInitialGradeSelection
     * writes the same property, so whichever runs last decides its value. For example, a change
     * from 3 to 5 records initial_grade=3 and changed_grade=5 and leaves the property at 5.
     */
    public void logMenuGradeChange(String initialGrade, String changedGrade) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("initial_grade", initialGrade, "changed_grade", changedGrade);
        firebaseAnalytics.logEvent("menu_grade_change", params);
        FirebaseAnalytics.getInstance(context).setUserProperty("Current_Grade_Selected", changedGrade);
        AppEventsLogger.newLogger(context).logEvent("menu_grade_change", params);
    }

    /**
     * The key is ffirebase_screen_class exactly as written, and reports must query that spelling.
     */
    public void logHomeSelected(String screenClass) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("ffirebase_screen_class", screenClass, firebaseAnalytics, "home_selected");
        AppEventsLogger.newLogger(context).logEvent("home_selected", params);
    }

    public void logAudioFeedback(String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam(value, value, firebaseAnalytics, "audio_feedback");
        AppEventsLogger.newLogger(context).logEvent("audio_feedback", params);
    }

    public void logGradeSelected(String grade) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("Grade", grade, firebaseAnalytics, "grade_selected");
        AppEventsLogger.newLogger(context).logEvent("grade_selected", params);
    }

    /**
     * Old and new language travel in one event. For example, switching en to hi gives
     * current_language=en and changed_language=hi.
     */
    public void logLanguageSelected(String currentLanguage, String changedLanguage) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("current_language", currentLanguage, "changed_language", changedLanguage);
        firebaseAnalytics.logEvent("language_selected", params);
        AppEventsLogger.newLogger(context).logEvent("language_selected", params);
    }

    /**
     * The screen is sent next to the subject so that a back press can be placed within a subject's
     * flow.
     */
    public void logHomeBack(String subject, String screen) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "screen", screen);
        firebaseAnalytics.logEvent("home_back", params);
        AppEventsLogger.newLogger(context).logEvent("home_back", params);
    }

    /**
     * Only initial_grade goes into the event. currentGrade never enters the Bundle; it only
     * updates the Current_Grade_Selected user property shared with logMenuGradeChange.
     */
    public void logInitialGradeSelection(String initialGrade, String currentGrade) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("initial_grade", initialGrade, firebaseAnalytics, "initial_grade_selection");
        FirebaseAnalytics.getInstance(context).setUserProperty("Current_Grade_Selected", currentGrade);
        AppEventsLogger.newLogger(context).logEvent("initial_grade_selection", params);
    }

    public void logSignupEventUserType(String userType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.logEventWithParam("user_selected", userType, firebaseAnalytics, "signup_event_user_type");
        AppEventsLogger.newLogger(context).logEvent("signup_event_user_type", params);
    }

    /**
     * The caller chooses the event name, so one method serves several video events. Nothing here
     * checks that name against Firebase's event-name rules.
     */
    public void logVideoNamedEvent(String eventName, String videoName, String uid) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("video_name", videoName, "uid", uid);
        firebaseAnalytics.logEvent(eventName, params);
        AppEventsLogger.newLogger(context).logEvent(eventName, params);
    }

    /**
     * Test-side counterpart of logVideoNamedEvent: the event name is again chosen by the caller,
     * with test_name in place of video_name.
     */
    public void logTestNamedEvent(String eventName, String testName, String uid) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("test_name", testName, "uid", uid);
        firebaseAnalytics.logEvent(eventName, params);
        AppEventsLogger.newLogger(context).logEvent(eventName, params);
    }

    /**
     * Shares total_questions, questions_attempted, questions_correct, score, test_name and
     * total_time with logTestCompleted, so the two events can be compared field by field. For
     * example, 10 questions with 8 attempted and 6 correct gives total_questions=10,
     * questions_attempted=8 and questions_correct=6; score and total_time pass through unchanged.
     */
    public void logTestEnd(int totalQuestions, int questionsAttempted, int questionsCorrect, int score, String testName, int totalTime) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putInt("total_questions", totalQuestions);
        params.putInt("questions_attempted", questionsAttempted);
        params.putInt("questions_correct", questionsCorrect);
        params.putInt("score", score);
        params.putString("test_name", testName);
        params.putString("end_question", testName);
        params.putString("end_screen", testName);
        params.putInt("total_time", totalTime);
        firebaseAnalytics.logEvent("test_end", params);
        AppEventsLogger.newLogger(context).logEvent("test_end", params);
    }

    /**
     * putInt keeps correct_options and both question numbers numeric rather than text, so they can
     * be summed or averaged in reports.
     */
    public void logQuestionStart(String subject, String questionId, String questionType, int correctOptions, String difficulty, int displayQuestionNumber, int jsonQuestionNumber, String testName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "question_id", questionId);
        params.putString("question_type", questionType);
        params.putInt("correct_options", correctOptions);
        params.putString("difficulty", difficulty);
        params.putInt("display_question_number", displayQuestionNumber);
        params.putInt("json_question_number", jsonQuestionNumber);
        params.putString("test_name", testName);
        firebaseAnalytics.logEvent("question_start", params);
        AppEventsLogger.newLogger(context).logEvent("question_start", params);
    }

    /**
     * num_correct next to correct_options shows partial answers. For example, 1 of 2 correct
     * options gives num_correct=1 and correct_options=2, with all_correct stored exactly as
     * passed, since nothing here derives it.
     */
    public void logAnswerEvent(String subject, String questionId, String testName, String questionType, int correctOptions, int numCorrect, boolean allCorrect, int timeSpentOnQuestion) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "question_id", questionId);
        params.putString("test_name", testName);
        params.putString("question_type", questionType);
        params.putInt("correct_options", correctOptions);
        params.putInt("num_correct", numCorrect);
        params.putBoolean("all_correct", allCorrect);
        params.putInt("time_spent_on_question", timeSpentOnQuestion);
        firebaseAnalytics.logEvent("answer_event", params);
        AppEventsLogger.newLogger(context).logEvent("answer_event", params);
    }

    /**
     * option_selected and option_placed send identical keys and differ only in event name.
     */
    public void logOptionSelected(String subject, String questionId, String questionType, String optionValue, boolean correct) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "question_id", questionId);
        params.putString("question_type", questionType);
        params.putString("option_value", optionValue);
        params.putBoolean("correct", correct);
        firebaseAnalytics.logEvent("option_selected", params);
        AppEventsLogger.newLogger(context).logEvent("option_selected", params);
    }

    /**
     * Sends the same keys as logQuestionStart under another event name. Bundle keys are unordered,
     * so adding test_name earlier changes nothing.
     */
    public void logBigQuestionStart(String subject, String questionId, String testName, String questionType, int correctOptions, String difficulty, int displayQuestionNumber, int jsonQuestionNumber) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "question_id", questionId);
        params.putString("test_name", testName);
        params.putString("question_type", questionType);
        params.putInt("correct_options", correctOptions);
        params.putString("difficulty", difficulty);
        params.putInt("display_question_number", displayQuestionNumber);
        params.putInt("json_question_number", jsonQuestionNumber);
        firebaseAnalytics.logEvent("big_question_start", params);
        AppEventsLogger.newLogger(context).logEvent("big_question_start", params);
    }

    /**
     * Starts from an empty Bundle because there is no pair to seed. The time value is passed
     * through as an int with no unit conversion.
     */
    public void logContinue(int timeSpentOnBigQuestion, String questionId, String testName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putInt("time_spent_on_bigquestion", timeSpentOnBigQuestion);
        params.putString("question_id", questionId);
        params.putString("test_name", testName);
        firebaseAnalytics.logEvent("continue", params);
        AppEventsLogger.newLogger(context).logEvent("continue", params);
    }

    public void logExplanationClosed(int timeSpentOnExplanation, String questionId, String testName, int totalQuestionTimeSpent) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putInt("time_spent_on_explanation", timeSpentOnExplanation);
        params.putInt("total_question_time_spent", totalQuestionTimeSpent);
        params.putString("question_id", questionId);
        params.putString("test_name", testName);
        firebaseAnalytics.logEvent("explanation_closed", params);
        AppEventsLogger.newLogger(context).logEvent("explanation_closed", params);
    }

    /**
     * For example, logTestStart(10, "Fractions") sends test_start with total_questions=10 and
     * test_name=Fractions.
     */
    public void logTestStart(int totalQuestions, String testName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putInt("total_questions", totalQuestions);
        params.putString("test_name", testName);
        firebaseAnalytics.logEvent("test_start", params);
        AppEventsLogger.newLogger(context).logEvent("test_start", params);
    }

    public void logTestCompleted(int totalQuestions, int questionsAttempted, int questionsCorrect, int score, String testName, int totalTime) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putInt("total_questions", totalQuestions);
        params.putInt("questions_attempted", questionsAttempted);
        params.putInt("questions_correct", questionsCorrect);
        params.putInt("score", score);
        params.putString("test_name", testName);
        params.putInt("total_time", totalTime);
        firebaseAnalytics.logEvent("test_completed", params);
        AppEventsLogger.newLogger(context).logEvent("test_completed", params);
    }

    public void logOptionPlaced(String subject, String questionId, String questionType, String optionValue, boolean correct) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("subject", subject, "question_id", questionId);
        params.putString("question_type", questionType);
        params.putString("option_value", optionValue);
        params.putBoolean("correct", correct);
        firebaseAnalytics.logEvent("option_placed", params);
        AppEventsLogger.newLogger(context).logEvent("option_placed", params);
    }

    /**
     * Unlike most events here, this one goes only to Firebase. Its keys are capitalised (Grade,
     * Subject, VideoName, CompletionStatus, CurrentTime) except total_duration, so queries must
     * match that case.
     */
    public void logGuideVideoComplete(String grade, String subject, String videoName, String completionStatus, int currentTime, int totalDuration) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = AppUtils.bundleOf("Grade", grade, "Subject", subject);
        params.putString("VideoName", videoName);
        params.putString("CompletionStatus", completionStatus);
        params.putInt("CurrentTime", currentTime);
        params.putInt("total_duration", totalDuration);
        firebaseAnalytics.logEvent("guide_structuredlearning_video_complete", params);
    }



    /**
     * setCurrentScreen is run through the Activity's runOnUiThread because Firebase needs it on
     * the main thread. runOnUiThread runs it at once if already there and otherwise posts it, so
     * the screen may be set after this method returns.
     */
    public void logScreenView(String ownClass, String name, Activity activity)
    {
        // Despite its name, firebaseAnalytics holds the Activity; both locals are final so the
        // anonymous Runnable can capture them.
        final Activity firebaseAnalytics=activity;
        final FirebaseAnalytics firebaseAnalytics1 = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                firebaseAnalytics1.setCurrentScreen(firebaseAnalytics,ownClass,name);
            }
        });


    }

}
