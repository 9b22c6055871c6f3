/*
 * Handles the Done action on the sign-up phone field. Empty input, or input of ten characters or
 * fewer, shows a toast and refocuses the field. Longer input is kept on the activity, logged, set
 * as the questionnaire user id and saved as "UserNumber". After 300 ms the name page is shown with
 * a spoken prompt picked by "MenuLanguage". The keyboard is hidden after every Done action.
 */
package app.library;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.SignupActivity;

public class PhoneNumberEditorListener implements TextView.OnEditorActionListener {

    public final SignupActivity activity;

    public PhoneNumberEditorListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView tile, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Length counts characters, not digits, so spaces or symbols also count.
            if (activity.numberField.getText().toString().length() == 0) {
                Toast.makeText(activity.getApplicationContext(), "Please Enter Your Phone Number", Toast.LENGTH_SHORT).show();
                activity.numberField.requestFocus();
            } else {
                // An eleven-character entry such as "03001234567" passes, while a ten-character
                // one is rejected.
                if (activity.numberField.getText().toString().length() > 10) {
                    activity.userNumber = activity.numberField.getText().toString();

                    activity.signupHelper.logSignupNumber(activity.userNumber, activity);
                    activity.questionnaireHelper.setUserId(activity.userNumber);

                    activity.numberPage.setVisibility(View.GONE);
                    // commit writes the preference synchronously; the second commit below has no
                    // further edits to save.
                    activity.editor.putString("UserNumber", activity.numberField.getText().toString()).commit();

                    activity.editor.commit();
                    // Show the name page shortly after, with the prompt in the menu language
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // A missing "MenuLanguage" defaults to "en", so the English prompt
                            // plays. A value other than en or ur plays no audio, but the name page
                            // is still shown.
                            if (activity.preferences.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
                                activity.playRawAudio(R.raw.name_en);
                            } else {
                                if (activity.preferences.getString("MenuLanguage", "en").equalsIgnoreCase("ur")) {
                                    activity.playRawAudio(R.raw.name_ur);
                                }
                            }

                            activity.namePage.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
                    activity.numberField.requestFocus();
                }
            }
            activity.hideKeyboard(tile);

            // Returning true consumes the Done action so the field does no default handling of it.
            return true;
        }
        // Other actions return false, leaving them to the field's default behaviour.
        return false;
    }
}
