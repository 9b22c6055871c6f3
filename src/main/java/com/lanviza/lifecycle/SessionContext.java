package com.lanviza.lifecycle;

import com.lanviza.core.ServerConfig;
import com.lanviza.core.SessionState;
import com.lanviza.model.Encryptor;
import com.lanviza.network.ReportSender;
import com.lanviza.network.UploaderFactory;
import com.lanviza.queue.EventQueue;
import com.lanviza.screenshot.HiddenViews;
import com.lanviza.settings.SessionSettings;

import org.json.JSONObject;

/**
 * What the SDK's parts may read of the running session.
 */
public interface SessionContext {
	long getSessionStartTime();

	SessionSettings getSessionSettings();

	String getUserId();

	SessionState getSessionState();

	String getAppVersionCode();

	String getSessionUrl();

	HiddenViews getHiddenViews();

	UploaderFactory getHttpClientFactory();

	String getAppName();

	String getFilesPath();

	String getCurrentScreen();

	String getAppToken();

	String getPackageName();

	boolean isRecording();

	String getServerUrl();

	ServerConfig getServerConfig();

	JSONObject getSessionAttributes();

	boolean isCrashHandlerInstalled();

	JSONObject getDeviceData();

	String getOptionsRevision();

	EventQueue getEventQueue();

	String getAppVersionName();

	Encryptor getEncryptor();

	ReportSender getHttpClient();

	String getBuildType();
}
