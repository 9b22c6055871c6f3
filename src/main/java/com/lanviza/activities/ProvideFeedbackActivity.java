package com.lanviza.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanviza.FeedbackVerifier;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.library.http.HttpParams;
import com.lanviza.localization.Localizer;
import com.lanviza.localization.LocalizerProvider;
import com.lanviza.model.BundleRegistry;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.network.ReportSender;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The feedback form: the screenshot taken when feedback was asked for, a message and an optional
 * e-mail, sent with the session's details from the feedback bundle (FeedbackKeys.BUNDLE_ID_EXTRA).
 * The user can instead ask to take another screenshot or to record a video of the problem; the
 * SDK then shows its overlay controls in the app.
 */
public class ProvideFeedbackActivity extends Activity {

    public enum RequestState {
        DONT_CARE,
        REQUESTING_SCREENSHOT,
        REQUESTING_VIDEO
    }

    public static class RequestStateHolder {
        public RequestState state;

        public RequestStateHolder(RequestState state) {
            this.state = state;
        }

        public RequestState getState() {
            return state;
        }

        public void setState(RequestState state) {
            this.state = state;
        }
    }

    public static boolean isActive = false;

    public Integer bundleId;
    public HashMap<String, Object> bundle;
    public EditText message;
    public EditText email;
    public Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundleId = getIntent().hasExtra(FeedbackKeys.BUNDLE_ID_EXTRA) ? getIntent().getIntExtra(FeedbackKeys.BUNDLE_ID_EXTRA, 0) : null;
        bundle = bundleId == null ? null : BundleRegistry.getInstance().get(bundleId);
        if (bundle == null) {
            finish();
            return;
        }
        Localizer localizer = LocalizerProvider.getLocalizer(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(localizer.translate("Feedback"));
        title.setTextSize(20);
        layout.addView(title);
        Bitmap screenshot = (Bitmap) bundle.get(FeedbackKeys.SCREENSHOT);
        if (screenshot != null) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(screenshot);
            image.setAdjustViewBounds(true);
            image.setMaxHeight(getResources().getDisplayMetrics().heightPixels / 3);
            layout.addView(image);
        }
        message = new EditText(this);
        message.setHint(localizer.translate("Describe the problem"));
        message.setMinLines(3);
        layout.addView(message);
        email = new EditText(this);
        email.setHint(localizer.translate("Your e-mail (optional)"));
        email.setText((String) bundle.get(FeedbackKeys.TESTER_EMAIL));
        layout.addView(email);
        send = addButton(layout, localizer.translate("Send"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        addButton(layout, localizer.translate("Take another screenshot"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(RequestState.REQUESTING_SCREENSHOT);
            }
        });
        addButton(layout, localizer.translate("Record a video"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(RequestState.REQUESTING_VIDEO);
            }
        });
        addButton(layout, localizer.translate("Cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    private Button addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /**
     * Hands the next step to the SDK's overlays: the form opens again with the new screenshot, or
     * after the recording is stopped.
     */
    private void request(RequestState state) {
        Object holder = bundle.get(FeedbackKeys.FEEDBACK_STATE);
        if (holder instanceof RequestStateHolder) {
            ((RequestStateHolder) holder).setState(state);
        }
        finish();
    }

    private void sendFeedback() {
        final String text = message.getText().toString().trim();
        FeedbackVerifier verifier = (FeedbackVerifier) bundle.get(FeedbackKeys.FEEDBACK_VERIFIER);
        if (text.isEmpty() || (verifier != null && !verifier.verify(text))) {
            message.setError(LocalizerProvider.getLocalizer(this).translate("Please describe the problem"));
            return;
        }
        ReportSender sender = (ReportSender) bundle.get(FeedbackKeys.REPORT_SENDER);
        Map<String, String> values = new HashMap<>();
        values.put("text", text);
        values.put("email", email.getText().toString().trim());
        for (String key : new String[]{FeedbackKeys.SESSION_TOKEN, FeedbackKeys.USER_ID, FeedbackKeys.ELAPSED_TIME,
                FeedbackKeys.SCREEN_NAME, FeedbackKeys.APP_NAME, FeedbackKeys.APP_VERSION, FeedbackKeys.BUILD_NUMBER,
                FeedbackKeys.DEVICE_ID, FeedbackKeys.DEVICE_MODEL, FeedbackKeys.OS_VERSION, FeedbackKeys.LOCALE, FeedbackKeys.TESTER_ID}) {
            if (bundle.get(key) != null) {
                values.put(key, String.valueOf(bundle.get(key)));
            }
        }
        Bitmap screenshot = (Bitmap) bundle.get(FeedbackKeys.SCREENSHOT);
        if (screenshot != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            values.put(FeedbackKeys.SCREENSHOT, Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        send.setEnabled(false);
        ResponseHandler callback = new ResponseHandler() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProvideFeedbackActivity.this, "Thank you!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send.setEnabled(true);
                        Toast.makeText(ProvideFeedbackActivity.this, "Could not send feedback, please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        if (values.containsKey(FeedbackKeys.SESSION_TOKEN)) {
            sender.sendFeedback(new HttpParams(values), callback);
        } else {
            sender.sendAnonymousFeedback(new HttpParams(values), callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bundleId != null && isFinishing()) {
            BundleRegistry.getInstance().release(bundleId);
        }
    }
}
