package com.lanviza;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * What the SDK offers the app; LanviZaCore implements it and LanviZa hands calls on to it.
 */
public interface LanviZaApi {
	void begin(Context context, String token);

	void begin(Context context, String token, Map<String, String> options);

	void initialize(Context context, String token);

	void installCrashHandler(Context context, String token);

	void stop();

	void pause();

	void resume();

	void setServerEndpoint(String endpoint);

	String getSessionUrl();

	boolean didLastSessionCrash(Context context);

	void addSessionStateListener(SessionStateListener listener);

	void setScreenName(String name);

	void addNamedEvent(String name);

	void queueEvent(String name);

	void addNetworkEvent(URI uri, String method, int responseCode, long startTime, long endTime, long sent, long received, String errorMessage);

	void log(String tag, String message);

	void logThrowable(Throwable throwable);

	void setLogEventFilter(LogEventFilter filter);

	void notifyModules(String value);

	void attachFile(File file);

	void setUserId(String userId);

	boolean setAttribute(String key, String value);

	void identify(String userId, Map<String, Object> traits);

	void updateLocation(Location location);

	void addAudioSample(AudioSample sample);

	void hideView(View view);

	void hideViewById(Integer viewId);

	void hideViewByTag(String tag);

	void takeScreenshot();

	void addScreenshot(Bitmap bitmap);

	void setScreenshotCallback(Runnable callback);

	void setPublicKey(String publicKey);

	void enableVideo(String policy, String quality, float framesPerSecond);

	void disableVideo();

	void enableMetric(String metric);

	void disableMetric(String metric);

	void enableCrashHandler();

	void disableCrashHandler();

	void disableAutoUpdate();

	void setMaxSessionLength(float seconds);

	void enableFeedbackForm(String method);

	void disableFeedbackForm();

	void showFeedbackForm(Context context, String token, boolean keepSession);

	void openStopFeedbackForm();

	void sendUserFeedback(String text);

	void setFeedbackOptions(FeedbackOptions options);

	void setFeedbackVerifier(FeedbackVerifier verifier);

	void getDistributionStatus(Context context, String token, DistributionStatusListener listener);
}
