/*
 * Handles the keyboard's Done action on the signup name page. An empty name shows a toast and puts
 * focus back on the field. Any other text is stored on the activity, logged through its signup
 * helper and saved to the activity's preferences editor, and the name page and keyboard are
 * hidden. After a short delay the grade popup appears, an instruction clip plays in the menu
 * language, and a one-shot layout listener squares the five grade images. All of this reads and
 * writes the activity's public fields, so they must be set before the first Done press.
 */
package app.library;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.SignupActivity;

/**
 *  Signup activity 1st name page listener for Done/Tick
 */
public class SignupEditorActionListener implements TextView.OnEditorActionListener {
    public final SignupActivity activity;
    public SignupEditorActionListener(SignupActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done is consumed; every other action returns false, so the text view applies its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // Only a zero-length string is rejected; a name made of spaces passes this check.
            if(activity.nameField.getText().toString().length() == 0)
                {
                    Toast.makeText(activity.getApplicationContext(), "Please Enter Name", Toast.LENGTH_SHORT).show();
                    activity.nameField.requestFocus();
                }
            else {

                activity.userName = activity.nameField.getText().toString();
                activity.signupHelper.logSignupName(activity.userName,activity);
                activity.namePage.setVisibility(View.GONE);

                // 300 is a delay of 0.3 sec
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms after the name page is hidden, on the thread whose looper
                        // the Handler was built with. A MenuLanguage other than en or ur plays no
                        // clip.
                        activity.gradePopup.setVisibility(View.VISIBLE);

                        // play choose grade instruction
                        if(activity.preferences.getString("MenuLanguage", "en").equalsIgnoreCase("en"))
                            activity.playRawAudio(R.raw.choose_grade_en);
                        else if(activity.preferences.getString("MenuLanguage", "en").equalsIgnoreCase("ur"))
                            activity.playRawAudio(R.raw.choose_grade_ur);

                        //this code is used to make image a square every device has its own height this technique
                        //has been used

                        activity.grade6Image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Each image's width is set to its measured height, so a height of
                                // 160 px gives a width of 160 px. The cast assumes the parent
                                // supplies MarginLayoutParams.
                                ViewGroup.MarginLayoutParams temp = (ViewGroup.MarginLayoutParams) activity.grade6Image.getLayoutParams();
                                temp.width = activity.grade6Image.getHeight();
                                activity.grade6Image.setLayoutParams(temp);

                                temp = (ViewGroup.MarginLayoutParams) activity.grade9Image.getLayoutParams();
                                temp.width = activity.grade9Image.getHeight();
                                activity.grade9Image.setLayoutParams(temp);

                                temp = (ViewGroup.MarginLayoutParams) activity.grade10Image.getLayoutParams();
                                temp.width = activity.grade10Image.getHeight();
                                activity.grade10Image.setLayoutParams(temp);

                                temp = (ViewGroup.MarginLayoutParams) activity.grade11Image.getLayoutParams();
                                temp.width = activity.grade11Image.getHeight();
                                activity.grade11Image.setLayoutParams(temp);

                                temp = (ViewGroup.MarginLayoutParams) activity.grade12Image.getLayoutParams();
                                temp.width = activity.grade12Image.getHeight();
                                activity.grade12Image.setLayoutParams(temp);

                                // Each setLayoutParams above requests another layout pass, which
                                // would call this listener again. Removing it from grade6Image's
                                // observer, the one it was added to, ends that after one pass.
                                Log.wtf("Main","Grade Resize");
                                // it prevent calling the code of grade image resize on every call
                                activity.grade6Image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }, 300);

                // Runs right away rather than in the delayed task, so the name is committed
                // synchronously before the popup shows. It reads the field again, which holds the
                // same text as userName here.
                activity.editor.putString("UserName",activity.nameField.getText().toString()).commit();
                activity.hideKeyboard(v);

            }
            // Both branches return true, so Done with an empty name also skips the default action.
            return true;
        }

        return false;
    }
}
