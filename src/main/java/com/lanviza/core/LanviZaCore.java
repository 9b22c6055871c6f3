/*
 * Central session engine behind the public SDK API. startSession builds the start request from
 * cached options and device headers and sends it. handleSessionResponse then starts the event
 * queue, applies server options and calls installHooks, which schedules the collector, view,
 * heartbeat, crash-upload and screenshot tasks on the session timer. ActivityLifecycleHandler
 * drives enterBackground and enterForeground, which pause and resume those tasks and may stop the
 * session after a background timeout. stopSession tears everything down and replaces sessionState.
 * Many fields are shared across timer threads, lifecycle callbacks and HTTP callbacks, and
 * stopSession, installHooks and onReaderFailed synchronize on sessionState.
 */
package com.lanviza.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.lanviza.AudioSample;
import com.lanviza.DistributionStatusListener;
import com.lanviza.FeedbackOptions;
import com.lanviza.FeedbackVerifier;
import com.lanviza.LibraryTags;
import com.lanviza.LogEventFilter;
import com.lanviza.SessionStateListener;
import com.lanviza.LanviZaApi;
import com.lanviza.UserOptions;
import com.lanviza.update.AutoUpdateManager;
import com.lanviza.event.EncryptedLogEvent;
import com.lanviza.event.Event;
import com.lanviza.event.LogEvent;
import com.lanviza.event.MetaEvent;
import com.lanviza.event.ReasonMetaEvent;
import com.lanviza.event.SessionStoppedInBackgroundEvent;
import com.lanviza.event.UpdatedFromOlderBuildEvent;
import com.lanviza.feedback.FeedbackManager;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.library.http.HttpParams;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.ActivityLifecycleTracker;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.model.AesEncryptor;
import com.lanviza.model.AppUtils;
import com.lanviza.model.CrashFileStore;
import com.lanviza.model.DeviceDataCollector;
import com.lanviza.model.Encryptor;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.Identifiers;
import com.lanviza.model.ListenerRegistry;
import com.lanviza.model.NullEncryptor;
import com.lanviza.model.PublicKeyEncoder;
import com.lanviza.model.RandomBytes;
import com.lanviza.model.SessionSnapshot;
import com.lanviza.model.StackTraces;
import com.lanviza.model.TimeUtils;
import com.lanviza.model.TouchTracker;
import com.lanviza.model.ViewUtils;
import com.lanviza.modules.audio.AudioModule;
import com.lanviza.screenshot.CollectionCallback;
import com.lanviza.screenshot.HiddenViews;
import com.lanviza.screenshot.ScreenshotTask;
import com.lanviza.modules.collectors.BroadcastMonitor;
import com.lanviza.modules.collectors.CollectorTask;
import com.lanviza.modules.collectors.CollectorsModule;
import com.lanviza.modules.collectors.DeviceExtras;
import com.lanviza.modules.collectors.data.BatteryCollector;
import com.lanviza.modules.collectors.data.ConnectivityCollector;
import com.lanviza.modules.collectors.data.GeneralCollector;
import com.lanviza.modules.collectors.data.LocationCollector;
import com.lanviza.modules.collectors.data.NetworkCollector;
import com.lanviza.modules.collectors.data.StatsCollector;
import com.lanviza.modules.collectors.data.TelephonyCollector;
import com.lanviza.modules.collectors.data.TrafficCollector;
import com.lanviza.modules.collectors.data.WifiCollector;
import com.lanviza.crash.CrashHandler;
import com.lanviza.crash.CrashListener;
import com.lanviza.modules.crash.CrashModule;
import com.lanviza.crash.CrashReportSender;
import com.lanviza.crash.CrashSessionTracker;
import com.lanviza.modules.distribution.DistributionChecker;
import com.lanviza.modules.extra.ExtraModule;
import com.lanviza.modules.logs.LogFileReader;
import com.lanviza.modules.logs.LogFilter;
import com.lanviza.modules.logs.LogListener;
import com.lanviza.modules.logs.LogReader;
import com.lanviza.modules.logs.LogcatReader;
import com.lanviza.modules.session.SessionModule;
import com.lanviza.modules.state.StateModule;
import com.lanviza.modules.upload.PendingUploader;
import com.lanviza.network.NetworkState;
import com.lanviza.network.ReportSender;
import com.lanviza.network.UploaderFactory;
import com.lanviza.platform.overlay.OverlayManager;
import com.lanviza.queue.EventQueue;
import com.lanviza.settings.SessionSettings;
import com.lanviza.settings.SessionSettingsParser;

import java.io.File;
import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class LanviZaCore implements LanviZaApi, CrashListener {

	public static final String SECURE_VIEW_ID_KEY = "lanviza-secure-viewid";

	public static final String DEFAULT_SERVER_URL = "https://api.lanviza.com/services/";

	/**
	 * Timer used for stopping the session when entering background
	 **/
	public TimerTask backgroundTask;

	public Timer backgroundTimer;

	public SessionSettings sessionSettings;

	public ServerConfig serverConfig;

	public FeedbackManager feedbackForm;

	public FeedbackVerifier feedbackVerifier;

	public FeedbackOptions feedbackOptions;

	public OverlayManager.OverlayHandle overlayHandle;

	public ActivityLifecycleTracker lifecycleTracker;

	public SessionHeaders sessionHeaders;

	public String appToken;

	public LogReader logReader;

	public CrashReportSender crashReportSender;

	public String lastSessionUrl;

	public AudioModule audioModule;

	public Context context;

	public DeviceInfo deviceInfo;

	public TrafficCollector trafficCollector;

	public LocationCollector locationCollector;

	// callback handed over to the screenshot task once it exists
	public Runnable pendingScreenshotCallback;

	public ScreenshotTask screenshotTask;

	public CollectorTask collectorTask;

	/**
	 * Timer used for stopping the session when reaching the session length cap
	 **/
	public SessionCapTimer sessionCapTimer;

	public HeartbeatTask heartbeatTask;

	public final DeviceDataCollector deviceData = new DeviceDataCollector();

	/**
	 * Starts as the default endpoint. prepareBegin may replace it with a saved redirect, and
	 * setServerEndpoint replaces it with a normalized value. httpClient must be rebuilt whenever
	 * it changes.
	 */
	public String serverUrl = "https://api.lanviza.com/services/";

	public UploaderFactory httpClientFactory = new UploaderFactory();

	public ReportSender httpClient = httpClientFactory.createUploader(serverUrl);

	public final EventQueue eventQueue = new EventQueue();

	public UserOptions userOptions = new UserOptions();

	public final LogListener logListener = new SessionLogListener();

	/**
	 * Rebuilt every second by ViewTrackerTask while other threads iterate it in pauseCollectors,
	 * resumeCollectors and areCollectorsPaused. The copy-on-write list lets those loops run during
	 * the rebuild without a ConcurrentModificationException.
	 */
	public List<TouchTracker.TouchSession> touchSessions = new CopyOnWriteArrayList<>();

	public AutoUpdateManager autoUpdateManager = new AutoUpdateManager(new AutoUpdateManager.UpdateControl() {

		@Override
		public void onStatus(int action) {
			if (action == 2 || action == 3) {
				for (SessionStateListener listener : sessionListeners) {
					listener.onAutoUpdateDismissed();
				}
			}
			if (action == 1 || action == 5 || action == 0 || action == 7) {
				for (SessionStateListener listener : sessionListeners) {
					listener.onAutoUpdateDownloadFailed();
				}
			}
			// Listeners are notified first, for the matching status groups only. Every status then
			// leads to a new session start request that skips the upgrade.
			restartSessionWithoutUpgrade(action);
		}

		@Override
		public Integer getConfigValue() {
			// Reads the integer from the extra option. An absent or non-numeric value yields null
			// rather than an error.
			String flagsData = userOptions.getExtraOption("x-auto-update-setflags", null);
			if (flagsData != null) {
				try {
					return Integer.valueOf(flagsData);
				} catch (NumberFormatException ex) {
					return null;
				}
			}
			return null;
		}

		@Override
		public void onDismiss() {
			for (SessionStateListener listener : sessionListeners) {
				listener.onAutoUpdateDownloadCompleted();
			}
		}

		@Override
		public void onDownload() {
			for (SessionStateListener listener : sessionListeners) {
				listener.onAutoUpdateDownloadStarted();
			}
		}
	});

	// Registered SDK session listeners to notify of session events
	public List<SessionStateListener> sessionListeners = new ArrayList<>();

	/**
	 * Replaced by a new instance on each stopSession, so code that needs the current state should
	 * read this field again rather than keep a reference.
	 */
	public SessionState sessionState = new SessionState();

	public String currentScreen = null;

	// tells if app is in background
	public boolean inBackground = false;

	/**
	 * Set by the public pause() and cleared by resume(). It is kept apart from inBackground, and
	 * resumeSession does nothing while either one is true.
	 */
	public boolean paused = false;

	// true while no session start request is in flight
	public boolean sessionEnded = true;

	public LogEventFilter logPredicate = null;

	public Encryptor cipher = null;

	public Runnable initEncryptionTask = null;

	/**
	 * Defaults to 300000 ms, which is five minutes. A successful start response may override it
	 * through backgroundTimeUntilStopSession.
	 */
	public long backgroundTimeoutMs = 300000L;

	public ListenerRegistry moduleRegistry = new ListenerRegistry();

	/**
	 * Collects names queued through queueEvent before a session exists. startSession flushes them
	 * into eventQueue.
	 */
	public final PendingEvents pendingEvents = new PendingEvents();

	public ActivityLifecycleListener lifecycleListener = new ActivityLifecycleHandler(this);

	public final SessionContext sessionContext = new SessionContext() {

		@Override
		public long getSessionStartTime() {
			return getSessionState().getStartTime();
		}

		@Override
		public SessionSettings getSessionSettings() {
			return sessionSettings;
		}

		@Override
		public String getUserId() {
			return LanviZaCore.this.attributesModule.getUserId();
		}

		@Override
		public SessionState getSessionState() {
			return sessionState;
		}

		@Override
		public String getAppVersionCode() {
			return String.valueOf(AppUtils.getVersionCode(context));
		}

		@Override
		public String getSessionUrl() {
			return getSessionState().getSessionUrl();
		}

		@Override
		public HiddenViews getHiddenViews() {
			return hiddenViews;
		}

		@Override
		public UploaderFactory getHttpClientFactory() {
			return httpClientFactory;
		}

		@Override
		public String getAppName() {
			String packageName = AppUtils.getPackageName(context);
			return AppUtils.getAppName(deviceInfo.packageManager, packageName);
		}

		@Override
		public String getFilesPath() {
			File filesDir = context.getFilesDir();
			return filesDir == null ? null : filesDir.getAbsolutePath();
		}

		@Override
		public String getCurrentScreen() {
			return currentScreen;
		}

		@Override
		public String getAppToken() {
			return appToken;
		}

		@Override
		public String getPackageName() {
			return AppUtils.getPackageName(context);
		}

		@Override
		public boolean isRecording() {
			if (!getSessionState().isActive()) {
				return false;
			}
			// Recording means an active session still under its length cap, where -1 means no cap.
			// For example, with a cap of 600000 and a duration of 600000, this returns false.
			return sessionSettings.getMaxSessionLength() == -1L || sessionState.getDuration() < sessionSettings.getMaxSessionLength();
		}

		@Override
		public String getServerUrl() {
			return LanviZaCore.this.serverUrl;
		}

		@Override
		public ServerConfig getServerConfig() {
			return LanviZaCore.this.serverConfig;
		}

		@Override
		public JSONObject getSessionAttributes() {
			return LanviZaCore.this.attributesModule.getAttributes();
		}

		@Override
		public boolean isCrashHandlerInstalled() {
			return CrashHandler.isInstalled();
		}

		@Override
		public JSONObject getDeviceData() {
			return deviceData.collect(context);
		}

		@Override
		public String getOptionsRevision() {
			int revision = LanviZaCore.this.readOptionsRevision(context);
			// The revision comes from the live ServerConfig, or from the cache before any
			// response. A value of zero or less is reported as null.
			return revision > 0 ? String.valueOf(revision) : null;
		}

		@Override
		public EventQueue getEventQueue() {
			return LanviZaCore.this.eventQueue;
		}

		@Override
		public String getAppVersionName() {
			return AppUtils.getVersionName(context);
		}

		@Override
		public Encryptor getEncryptor() {
			return cipher;
		}

		@Override
		public ReportSender getHttpClient() {
			return LanviZaCore.this.httpClient;
		}

		@Override
		public String getBuildType() {
			return "0";
		}
	};

	public ResponseHandler sessionResponseCallback = new ResponseHandler() {

		@Override
		public void onFinish() {
			// Runs after either outcome, so a new startSession is allowed again once the request
			// finishes.
			LanviZaCore.this.sessionEnded = true;
		}

		@Override
		public void onSuccess(String response) {
			handleSessionResponse(response);
		}

		@Override
		public void onFailure(Throwable throwable, String response) {
			logVerbose("Could not connect to server endpoint " + LanviZaCore.this.serverUrl
					+ ", setting event queue to offline mode");
			// The queue keeps events locally while offline, and the modules are told about the
			// offline state as well.
			LanviZaCore.this.eventQueue.addEvent(1);
			LanviZaCore.this.eventQueue.goOffline();
			LanviZaCore.this.moduleRegistry.onOffline();
		}
	};

	public final DeviceExtras deviceExtras = new DeviceExtras();

	public final BroadcastMonitor broadcastMonitor = new BroadcastMonitor();

	public HiddenViews hiddenViews = new HiddenViews();

	public SessionModule sessionModule = new SessionModule(sessionContext);

	public final UserAttributes attributesModule;

	public final CrashSessionTracker crashHistory;

	/**
	 * Constructor
	 */
	public LanviZaCore() {
		// All modules are registered once, here. Every later moduleRegistry broadcast, such as
		// session start, stop, crash or file, reaches each of them in registration order.
		moduleRegistry.register(sessionModule);
		attributesModule = new UserAttributes(sessionContext);
		crashHistory = new CrashSessionTracker();
		moduleRegistry.register(attributesModule);
		moduleRegistry.register(crashHistory);
		moduleRegistry.register(new StateModule(sessionContext));
		moduleRegistry.register(new CrashModule(sessionContext));
		moduleRegistry.register(new CollectorsModule(sessionContext));
		moduleRegistry.register(new ExtraModule(sessionContext));
	}

	/**
	 * Needs settings, because none exist before any options are applied. Also needs the recording
	 * indicator to be enabled and an active session.
	 */
	boolean isOverlayAllowed() {
		SessionSettings settings = sessionSettings;
		return settings != null && settings.showsRecordingIndicator() && sessionState.isActive();
	}

	boolean isScreenshotOverlayNeeded() {
		return feedbackForm.isRequestingScreenshot();
	}

	boolean isStopSessionOverlayNeeded() {
		return sessionState.isActive() && feedbackForm.isRequestingVideo();
	}

	boolean isStartSessionOverlayNeeded() {
		return !sessionState.isActive() && feedbackForm.isRequestingVideo();
	}

	void stopSession() {
		// Holds the session-state lock so that installHooks and onReaderFailed cannot create tasks
		// while they are being torn down.
		synchronized (sessionState) {
			OverlayManager.hideAll();
			overlayHandle = null;
			moduleRegistry.onSessionStopped();
			// The URL is captured before stop() so that resumeSession can later send it as the
			// previous session URL.
			lastSessionUrl = getSessionUrl();
			logVerbose("Stop session: " + lastSessionUrl);
			sessionState.stop();
			// The stopped state is replaced by a new instance built from it. Later reads of
			// sessionState see the new object.
			sessionState = new SessionState(sessionState);
			eventQueue.stop();
			if (collectorTask != null) {
				collectorTask.stopCollectors();
				collectorTask.cancel();
				collectorTask = null;
			}
			if (screenshotTask != null) {
				screenshotTask.stop();
				screenshotTask = null;
			}
			if (heartbeatTask != null) {
				heartbeatTask.stop();
				heartbeatTask = null;
			}
			if (logReader != null) {
				logReader.stop();
				logReader = null;
			}
			broadcastMonitor.unregister();
			cancelBackgroundTask();
			backgroundTask = null;
			for (SessionStateListener listener : sessionListeners) {
				listener.onSessionStopped();
			}
		}
	}

	private void resumeScreenshots() {
		ScreenshotTask screenshotTask = this.screenshotTask;
		if (screenshotTask != null) {
			screenshotTask.setPaused(false);
		}
	}

	private void resumeCollectors() {
		LogReader reader = logReader;
		if (reader != null) {
			reader.resume();
		}
		HeartbeatTask heartbeat = heartbeatTask;
		if (heartbeat != null) {
			heartbeat.resume();
		}
		CollectorTask collectorTask = this.collectorTask;
		if (collectorTask != null) {
			collectorTask.resume();
		}
		for (TouchTracker.TouchSession touchSession : touchSessions) {
			touchSession.resume();
		}
	}

	private void deactivateFeedbackForm() {
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.stopListening();
		}
	}

	// Caller should own files, regardless of success of this method
	@Override
	public void didCrash(String message, String stackTrace) {
		CollectionCallback callback = new CollectionCallback() {
			@Override
			public void onCollected(SessionSnapshot image) {
				Map<String, String> map = getHeaders();
				map.put("deviceData", LanviZaCore.this.sessionContext.getDeviceData().toString());
				map.put("userId", LanviZaCore.this.sessionContext.getUserId());
				map.put("sessionAttributes", LanviZaCore.this.sessionContext.getSessionAttributes().toString());
				// The crash time is sent as Unix seconds.
				map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
				map.put("message", message);
				map.put("stackTrace", stackTrace);
				crashReportSender.reportCrash(sessionState.getSessionToken(), map);
				LanviZaCore.this.moduleRegistry.onCrash(context, image);
			}
		};
		// A screenshot is captured only while recording with screenshots enabled; captureSingle
		// then calls the callback, so returning here avoids sending twice.
		if (sessionContext.isRecording()) {
			eventQueue.onCrash();
			SessionSettings settings = sessionSettings;
			if (settings != null && settings.isScreenshotsEnabled()) {
				ScreenshotTask.captureSingle(sessionContext, lifecycleTracker, callback);
				return;
			}
		}
		callback.onCollected(null);
	}

	private void onDataNetworkAvailable() {
		// Acts only on a change from unavailable to available, so repeated successful sends add
		// just one event. The queue is then flushed to send the backlog.
		if (sessionContext.isRecording() && !sessionState.isDataNetworkAvailable()) {
			sessionState.setDataNetworkAvailable(true);
			Map map = new HashMap<>(2);
			map.put("data", "true");
			Event event = new Event(15, map);
			eventQueue.enqueue(event);
			Log.d(LibraryTags.TAG, "Data network is available again");
			eventQueue.flush();
		}
	}

	private void onDataNetworkUnavailable() {
		if (sessionContext.isRecording() && sessionState.isDataNetworkAvailable()) {
			sessionState.setDataNetworkAvailable(false);
			Map map = new HashMap<>(2);
			map.put("data", "false");
			Event event = new Event(15, map);
			eventQueue.enqueue(event);
			Log.d(LibraryTags.TAG, "Data network is unavailable");
		}
	}

	/**
	 * The background timer starts only while recording. Collectors pause only when settings forbid
	 * background recording. Feedback, screenshots and the cap timer pause in every case.
	 */
	void enterBackground() {
		inBackground = true;
		if (sessionContext.isRecording()) {
			startBackgroundTimer();
		}
		SessionSettings settings = sessionSettings;
		if (settings != null && !settings.recordsInBackground()) {
			pauseCollectors();
		}
		pauseRecording();
	}

	// turns on the shake gesture if the user options or session settings ask for it
	private void updateShakeTrigger() {
		// An explicit enableFeedbackForm option overrides the server setting. For example,
		// "button|shake" turns shake on, while "button" leaves it off even if settings enable
		// shake.
		if (feedbackForm != null && sessionSettings != null) {
			String methods = userOptions.getStringOption("enableFeedbackForm", (String) null);
			if (methods == null) {
				if (sessionSettings.isShakeFeedbackEnabled()) {
					feedbackForm.startListening();
				}
			} else if (Arrays.asList(methods.trim().split("\\|")).contains("shake")) {
				feedbackForm.startListening();
			}
		}
	}

	/**
	 * The timer is cancelled, but backgroundTask is kept, so resumeSession can run it right away
	 * to decide whether the session outlived its background timeout.
	 */
	void enterForeground() {
		inBackground = false;
		cancelBackgroundTask();
		resumeSession();
	}

	private void startBackgroundTimer() {
		logVerbose("backgroundTimer started " + backgroundTimeoutMs + " (ms)");
		backgroundTimer = new Timer("lanviza-background-timer");
		backgroundTask = new TimerTask() {
			// The session duration at the moment the app went to background. Elapsed background
			// time is measured from this value.
			public long startDuration = sessionState.getDuration();
			public boolean hasRun = false;

			@Override
			public void run() {
				Log.d(LibraryTags.TAG, "Background task run");
				// Guards against a second run, since resumeSession can call run() directly in
				// addition to the timer firing.
				if (hasRun) {
					return;
				}
				hasRun = true;
				Log.d(LibraryTags.TAG,
						"Checking if session should be stopped " + (sessionState.getDuration() - startDuration)
						+ " " + backgroundTimeoutMs);
				long elapsed = sessionState.getDuration() - startDuration;
				if (elapsed >= backgroundTimeoutMs) {
					Log.d(LibraryTags.TAG, "Sending session background cap event");
					// The stop is dated to when the timeout expired. For example, with
					// startDuration 120000 and a timeout of 300000, the event carries 420 seconds.
					eventQueue.enqueue(new SessionStoppedInBackgroundEvent((startDuration + backgroundTimeoutMs) / 1000L));
					if (sessionCapTimer != null) {
						sessionCapTimer.end();
						sessionCapTimer = null;
					} else {
						stopSession();
					}
				} else if (!sessionContext.isRecording() && sessionCapTimer != null) {
					sessionCapTimer.discard();
					sessionCapTimer = null;
				}
				if (backgroundTimer != null) {
					backgroundTimer.cancel();
				}
			}
		};
		// One-shot schedule. The task fires once, backgroundTimeoutMs after the app goes to
		// background.
		backgroundTimer.schedule(backgroundTask, backgroundTimeoutMs);
	}

	boolean isBlinkingDotNeeded() {
		SessionSettings settings = sessionSettings;
		return settings != null && settings.showsRecordingIndicator() && sessionState.isActive()
				&& !feedbackForm.isRequestingScreenshot() && !feedbackForm.isRequestingVideo();
	}

	private String normalizeServerUrl(String url) {
		if (url.contains("http://")) {
			url = url.replace("http", "https");
		} else if (!url.contains("https")) {
			url = "https://" + url;
		}
		if (!url.endsWith("/")) {
			url = url + "/";
		}
		return !url.contains("services") ? url + "services/" : url;
	}

	private void handleSessionResponse(String response) {
		logVerbose("Received session start response");
		try {
			JSONObject object = new JSONObject(response);
			String status = object.getString("status");
			// Failure code 107 only logs an error, about the app token. It leaves sessionEnded
			// alone, which onFinish resets.
			if (status != null && status.equals("fail") && object.optInt("code", 0) == 107) {
				Log.e(LibraryTags.TAG,
						"Failed to initialize LanviZa, this is probably the wrong SDK App Token. Please use the token from https://app.lanviza.com/settings/#app-token and referer to the documentation for more information");
				return;
			}
			// On success the session state is started first, because the queue, the stored config
			// and the hooks below all read its token and endpoint.
			if (status != null && status.equals("ok")) {
				String sessionToken = object.getString("sessionToken");
				String endpointAddress = object.getString("endpointAddress");
				sessionState.start(sessionToken, httpClientFactory, endpointAddress);
				serverConfig = new ServerConfig(context, object, serverUrl);
				// Server options replace the cached options applied in startSession, and rebuild
				// sessionSettings.
				applyOptions(serverConfig.getOptions());
				if (object.has("credentials")) {
					JSONObject credentials = object.getJSONObject("credentials");
					int testerId = credentials.getInt("testerId");
					String secret = credentials.getString("secret");
					serverConfig.setCredentials(testerId, secret);
				}
				eventQueue.setSessionState(sessionState);
				eventQueue.setEndpoint(sessionState.getEndpoint());
				eventQueue.start();
				eventQueue.flush();
				// If the installed version code is newer than the cached one, an event records the
				// upgrade. The current code is then stored for the next comparison.
				Long previousVersion = ServerConfig.getCachedVersionCode(context);
				if (previousVersion != null && TimeUtils.isNewer(Long.valueOf(AppUtils.getVersionCode(context)), previousVersion)) {
					eventQueue.enqueue(new UpdatedFromOlderBuildEvent());
				}
				ServerConfig.storeVersionCode(context);
				String installId = Identifiers.getInstallId(context);
				// A token previously stored for this install ID is restored first, then replaced
				// by the current session's token.
				String previousToken = serverConfig.lookup(installId);
				if (previousToken != null) {
					serverConfig.restore(previousToken);
				}
				serverConfig.store(sessionState.getSessionToken(), installId);
				if (object.has("sessionUrl")) {
					sessionState.setSessionUrl(object.getString("sessionUrl"));
				}
				if (object.has("backgroundTimeUntilStopSession")) {
					backgroundTimeoutMs = object.getInt("backgroundTimeUntilStopSession");
				}
				moduleRegistry.onSessionStarted(context, object);
				// Hooks are installed only after settings, the endpoint and the background timeout
				// are final, because the scheduled tasks read them.
				installHooks();
				for (SessionStateListener listener : sessionListeners) {
					listener.onSessionStarted(getSessionUrl());
					listener.onNoAutoUpdateAvailable();
				}
				reportToNewRelic();
			} else if (status != null && status.equals("fail")) {
				sessionEnded = true;
				int code = object.getInt("code");
				for (SessionStateListener listener : sessionListeners) {
					listener.onSessionFailed();
				}
				// Code 101 is the only failure that suppresses onNoAutoUpdateAvailable. Instead,
				// it parses the update info, shows the update dialog and reports the new version.
				if (code != 101) {
					for (SessionStateListener listener : sessionListeners) {
						listener.onNoAutoUpdateAvailable();
					}
				}
				if (code == 101) {
					autoUpdateManager.parseUpdateInfo(object);
					autoUpdateManager.showUpdateDialog(lifecycleTracker.getCurrentActivity(), false);
					ServerConfig.saveUpdateCheckVersion(context, AppUtils.getVersionCode(context));
					for (SessionStateListener listener : sessionListeners) {
						listener.onAutoUpdateAvailable(autoUpdateManager.getNewVersion());
					}
				} else if (code == 122) {
					String redirectUrl = object.getString(FeedbackKeys.REDIRECT_URL);
					String redirectExtra = object.optString(FeedbackKeys.REDIRECT_EXTRA, null);
					saveEndpointRedirect(context, redirectUrl, redirectExtra);
					setServerEndpoint(resolveServerUrl(context, serverUrl));
					startSession(context);
				} else {
					// For other failure codes, the options returned in the failure response are
					// still applied, and the feedback form is rebuilt with them.
					serverConfig = new ServerConfig(context, object, serverUrl);
					applyOptions(serverConfig.getOptions());
					recreateFeedbackForm();
					logVerbose("Start session fail (code: " + code + ")");
				}
			} else {
				logVerbose("Can't start session");
			}
		} catch (Throwable throwable) {
			logError("Throwable", throwable);
		}
	}

	private void cancelBackgroundTask() {
		TimerTask task = backgroundTask;
		if (task != null) {
			task.cancel();
		}
		Timer timer = backgroundTimer;
		if (timer != null) {
			timer.cancel();
			backgroundTimer = null;
		}
	}

	/**
	 * Builds the headers lazily, once. startSession replaces them on each start, so these are the
	 * headers of the latest session.
	 */
	private Map<String, String> getHeaders() {
		if (sessionHeaders == null) {
			Context context = this.context;
			String token = appToken;
			SessionContext sessionContext = this.sessionContext;
			DeviceInfo deviceInfo = this.deviceInfo;
			PackageManager manager = deviceInfo != null ? deviceInfo.packageManager : null;
			DeviceExtras extras = deviceExtras;
			sessionHeaders = SessionHeaders.create(context, token, sessionContext, manager, extras != null ? extras.collect() : null);
		}
		return sessionHeaders.getHeaders();
	}

	/**
	 * Reflection calls the optional monitoring agent class if the app includes it. Any error is
	 * swallowed, because the agent is optional.
	 */
	private void reportToNewRelic() {
		try {
			Class.forName("com.newrelic.agent.android.NewRelic").getMethod("setAttribute", String.class, String.class)
					.invoke(null, "LanviZa URL", getSessionUrl());
		} catch (Throwable throwable) {}
	}

	private void pauseRecording() {
		deactivateFeedbackForm();
		pauseScreenshots();
		SessionCapTimer capTimer = sessionCapTimer;
		if (capTimer != null) {
			capTimer.pause();
		}
	}

	private void resumeSession() {
		if (!paused && !inBackground) {
			// While recording within backgroundTimeoutMs of session duration, only the cap timer
			// resumes. resume() returns the instance to keep, which is why it is reassigned.
			if (sessionContext.isRecording() && sessionState.getDuration() <= backgroundTimeoutMs) {
				SessionCapTimer capTimer = sessionCapTimer;
				if (capTimer != null) {
					sessionCapTimer = capTimer.resume();
				}
			} else {
				// Otherwise the pending background task runs at once. It stops the session if at
				// least backgroundTimeoutMs passed since going to background.
				TimerTask task = backgroundTask;
				if (task != null) {
					// run background task which will stop session
					task.run();
					backgroundTask = null;
				}
				SessionCapTimer capTimer = sessionCapTimer;
				if (sessionContext.isRecording() && capTimer != null) {
					sessionCapTimer = capTimer.resume();
				}
			}
			// The session restarts automatically only if a session has run before, meaning the
			// start time is non-zero. It does not restart while an update is pending or
			// AutoUpdateActivity is in front.
			if (!sessionContext.isRecording() && appToken != null && context != null && !autoUpdateManager.hasPendingUpdate()
					&& !isAutoUpdateActivity(lifecycleTracker.getCurrentActivity()) && sessionState.getStartTime() != 0L) {
				startSession(context, lastSessionUrl, false);
			}
			updateShakeTrigger();
			resumeCollectors();
			resumeScreenshots();
			eventQueue.addEvent(5);
		}
	}

	private void recreateFeedbackForm() {
		FeedbackManager previous = feedbackForm;
		if (previous != null) {
			deactivateFeedbackForm();
			feedbackForm = null;
		}
		// The old form stops listening before it is replaced. Its state carries over through
		// copyStateFrom, which receives null when no form existed.
		feedbackForm = createFeedbackForm(context);
		feedbackForm.copyStateFrom(previous);
		updateShakeTrigger();
	}

	private void installHooks() {
		logVerbose("Installing hooks");
		// make sure session is initialized
		Timer timer = sessionState.getTimer();
		// The session timer exists only after a successful start. Everything scheduled below runs
		// on it, so there is nothing to install without it.
		if (timer == null) {
			logVerbose("Can't install hooks, there is no valid session");
			return;
		}
		CrashHandler.updateSession(CrashFileStore.getPath(sessionContext.getFilesPath(), sessionState.getSessionToken()), sessionState.getSessionToken());
		if (sessionSettings.isLogcatEnabled()) {
			// The log file is read directly when /dev/log/main exists, and logcat is used
			// otherwise. If the file reader fails, onReaderFailed switches to logcat.
			logReader = hasMainLogFile() ? new LogFileReader(logListener) : new LogcatReader(logListener);
			logReader.start();
		}
		if (sessionSettings.isStatsEnabled()) {
			StatsCollector statsCollector = new StatsCollector(eventQueue);
			// collectorTask was created in startSession. Every collector is added to it before it
			// is scheduled.
			collectorTask.add(statsCollector);
		}
		if (sessionSettings.isTrafficEnabled()) {
			trafficCollector = new TrafficCollector(eventQueue);
			collectorTask.add(trafficCollector);
		}
		if (sessionSettings.isNetworkEnabled()) {
			NetworkCollector networkCollector = new NetworkCollector(eventQueue, deviceInfo.networkService);
			collectorTask.add(networkCollector);
		}
		if (sessionSettings.isTelephonyEnabled()) {
			if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyCollector telephony = new TelephonyCollector(eventQueue, deviceInfo.telephonyManager);
				collectorTask.add(telephony);
			} else {
				eventQueue.addEvent(10);
			}
		}
		recreateFeedbackForm();
		if (sessionSettings.isWifiEnabled()) {
			if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				WifiCollector wifi = new WifiCollector(eventQueue);
				collectorTask.add(wifi);
			} else {
				eventQueue.addEvent(9);
			}
		}
		if (sessionSettings.isBatteryEnabled()) {
			BatteryCollector battery = new BatteryCollector(eventQueue, sessionContext);
			collectorTask.add(battery);
		}
		collectorTask.add(new GeneralCollector(eventQueue));
		collectorTask.add(new ConnectivityCollector(eventQueue, deviceInfo.connectivityManager));
		// Collectors and the view tracker tick every second and the heartbeat every minute. All
		// start immediately.
		timer.schedule(collectorTask, 0L, 1000L);
		timer.schedule(new ViewTrackerTask(), 0L, 1000L);
		heartbeatTask = new HeartbeatTask(eventQueue);
		timer.schedule(heartbeatTask, 0L, 60000L);
		if (userOptions.getBooleanOption("enableCrashReporter", Boolean.valueOf(true))) {
			// The first stored-crash upload waits five seconds after the hooks are installed.
			timer.schedule(new PendingCrashUploadTask(this, sessionContext), 5000L);
		}
		if (sessionSettings.isScreenshotsEnabled()) {
			// Synchronized with stopSession, so a screenshot task cannot be created while the
			// session is being torn down. Any old task is stopped first, so two never run
			// together.
			synchronized (sessionState) {
				if (screenshotTask != null) {
					screenshotTask.stop();
				}
				screenshotTask = new ScreenshotTask(eventQueue, sessionSettings, sessionContext, lifecycleTracker, new ScreenshotTask.ScreenshotListener() {
					@Override
					public void onPaused() {
						onDataNetworkUnavailable();
					}

					@Override
					public void onTimeUpdated(long millis) {
						Log.d(LibraryTags.TAG, "Screenshot took " + millis + " Millis, ScreenshotTask is aborted!");
						LanviZaCore.this.screenshotTask.cancel();
						LanviZaCore.this.eventQueue.addEvent(11);
					}

					@Override
					public void onSent(int size) {
						if (trafficCollector != null) {
							trafficCollector.addTraffic(0L, size);
						}
						onDataNetworkAvailable();
					}
				});
				screenshotTask.setEncryptor(cipher);
				screenshotTask.setRestClient(sessionState.getEndpoint());
				if (pendingScreenshotCallback != null) {
					// A callback given before the task existed is handed over here, then cleared
					// so it is not applied twice.
					screenshotTask.setCaptureCallback(pendingScreenshotCallback);
					pendingScreenshotCallback = null;
				}
				// Screenshot ticks run every 250 ms.
				timer.schedule(screenshotTask, 0L, 250L);
			}
		}
		broadcastMonitor.registerReceivers(context, eventQueue);
		broadcastMonitor.registerCallbacks(context, eventQueue);
		// An existing persistent overlay is refreshed so it shows the new session state. Otherwise
		// the one-time recording dot is shown if settings call for it.
		OverlayManager.OverlayHandle handle = overlayHandle;
		if (handle != null) {
			handle.refresh();
		} else if (isBlinkingDotNeeded()) {
			OverlayManager.show(ViewUtils.getCurrentActivity(), OverlayManager.OverlayMode.BLINKING_DOT, null);
		}
		// The cap timer starts last, on the same session timer.
		startSessionCapTimer(timer);
	}

	public static boolean hasMainLogFile() {
		return new File("/dev/log/main").exists();
	}

	private void pauseScreenshots() {
		ScreenshotTask screenshotTask = this.screenshotTask;
		if (screenshotTask != null) {
			screenshotTask.setPaused(true);
		}
	}

	private void pauseCollectors() {
		LogReader reader = logReader;
		if (reader != null) {
			reader.pause();
		}
		HeartbeatTask heartbeat = heartbeatTask;
		if (heartbeat != null) {
			heartbeat.pause();
		}
		CollectorTask collectorTask = this.collectorTask;
		if (collectorTask != null) {
			collectorTask.pause();
		}
		for (TouchTracker.TouchSession touchSession : touchSessions) {
			touchSession.suspend();
		}
	}

	@Override
	public void enableFeedbackForm(String method) {
		userOptions.enableFeedbackForm(method);
	}

	@Override
	public void initialize(Context context, String token) {
		appToken = token;
		registerLifecycleCallbacks(context);
		this.context = context.getApplicationContext();
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(this.context);
		}
		PendingUploader.uploadPending(sessionContext.getFilesPath(), httpClient);
	}

	@Override
	public void hideViewByTag(String tag) {
		hiddenViews.addEscapedString(tag);
	}

	@Override
	public void disableVideo() {
		userOptions.disableVideo();
	}

	@Override
	public void disableMetric(String metric) {
		userOptions.disableMetric(metric);
	}

	@Override
	public void setUserId(String userId) {
		attributesModule.setUserId(userId);
	}

	@Override
	public void disableFeedbackForm() {
		userOptions.disableFeedbackForm();
	}

	@Override
	public void openStopFeedbackForm() {
		PendingUploader.uploadPending(sessionContext.getFilesPath(), httpClient);
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.startFeedbackFlow(false);
		}
	}

	@Override
	public void queueEvent(String name) {
		pendingEvents.add(name);
	}

	@Override
	public void pause() {
		// A manual pause always stops collectors and recording, whatever the background settings.
		paused = true;
		pauseCollectors();
		pauseRecording();
	}

	@Override
	public void addNamedEvent(String name) {
		HashMap map = new HashMap<>(1);
		map.put("name", name);
		Event event = new Event(25, map);
		eventQueue.enqueue(event);
	}

	public void openFeedbackForm() {
		PendingUploader.uploadPending(sessionContext.getFilesPath(), httpClient);
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.startFeedbackFlow(true);
		}
	}

	private String readCachedOptions(Context context) {
		ServerConfig config = serverConfig;
		if (config != null) {
			return config.getOptions();
		}
		return ServerConfig.getCachedOptions(context);
	}

	private int readOptionsRevision(Context context) {
		ServerConfig config = serverConfig;
		if (config != null) {
			return config.getOptionsRevision();
		}
		return ServerConfig.getCachedOptionsRevision(context);
	}

	private void registerLifecycleCallbacks(Context context) {
		if (lifecycleTracker == null) {
			lifecycleTracker = new ActivityLifecycleTracker(context, lifecycleListener);
			int sdkInt = Build.VERSION.SDK_INT;
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleTracker);
		}
	}

	public void replaceHttpClientFactory(UploaderFactory factory) {
		httpClientFactory = factory;
	}

	@Override
	public void resume() {
		paused = false;
		resumeSession();
	}

	@Override
	public void setScreenName(String name) {
		String current = currentScreen;
		// An event is queued only when the name changes. Resuming the same activity twice adds
		// just one screen event.
		if (current == null || !current.equals(name)) {
			currentScreen = name;
			Map map = new HashMap<>(2);
			map.put("name", name);
			Event event = new Event(18, map);
			eventQueue.enqueue(event);
		}
	}

	@Override
	public void disableAutoUpdate() {
		userOptions.disableAutoUpdate();
	}

	public boolean isSessionEnded() {
		return sessionEnded;
	}

	private boolean prepareBegin(Context context, String token, Map<String, String> options) {
		// Refuses only when a session is recording and no start request is in flight.
		if (sessionContext.isRecording() && sessionEnded) {
			logVerbose("Can't call begin, try calling LanviZa.stop() before");
			return false;
		}
		// 0 is PackageManager.PERMISSION_GRANTED. Without INTERNET the SDK cannot reach the
		// server, so begin stops here.
		if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
			Log.e(LibraryTags.TAG, "INTERNET permission is not granted, cannot use SDK");
			return false;
		}
		userOptions.setOptions(options);
		serverUrl = resolveServerUrl(context, serverUrl);
		// The server URL may now come from a saved redirect, so the HTTP client is rebuilt for it.
		httpClient = httpClientFactory.createUploader(serverUrl);
		appToken = token;
		registerLifecycleCallbacks(context);
		return true;
	}

	public static void logVerbose(String message) {
		Log.v(LibraryTags.TAG, message);
	}

	@Override
	public void notifyModules(String value) {
		moduleRegistry.notifyString(value);
	}

	@Override
	public void setServerEndpoint(String endpoint) {
		String url = serverUrl = normalizeServerUrl(endpoint);
		httpClient = httpClientFactory.createUploader(url);
	}

	private boolean hasPermission(Context context, String permission) {
		boolean granted = false;
		if (context == null) {
			logVerbose("Can't check if " + permission + " exist, context is null");
			return false;
		}
		// Returns true only when the permission is granted, and false for any other result or a
		// null context.
		return context.checkCallingOrSelfPermission(permission) == 0 ? true : granted;
	}

	@Override
	public void stop() {
		if (sessionContext.isRecording()) {
			eventQueue.addEvent(19);
		}
		stopSession();
	}

	public void dismissFeedbackForm() {
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.dismissDialog();
		}
	}

	private void applyOptions(String options) {
		String[] empty = new String[0];
		// Options arrive as a comma-separated list, for example "a,b" becomes ["a","b"]. Null
		// parses as no values. Settings are rebuilt and pushed to the queue each time.
		String[] values = options != null ? options.split(",") : empty;
		sessionSettings = new SessionSettingsParser(context, userOptions).parse(values);
		eventQueue.setSessionSettings(sessionSettings);
	}

	@Override
	public void didCrash(Thread thread, Throwable throwable) {
		didCrash(throwable.getMessage(), StackTraces.getStackTrace(throwable));
	}

	@Override
	public void disableCrashHandler() {
		userOptions.disableCrashHandler();
	}

	@Override
	public void setPublicKey(String publicKey) {
		// Only the first key is used. Once cipher is set, including the fallback NullEncryptor,
		// later calls are ignored.
		if (cipher != null) {
			log(LibraryTags.TAG, "Cannot setPublicKey twice. Request ignored.");
			Log.e(LibraryTags.TAG, "Cannot setPublicKey twice. Request ignored.");
			return;
		}
		RandomBytes random = new RandomBytes();
		// A new 32-byte AES key and 16-byte IV are generated per call. The key and IV go to the
		// server encrypted with the given public key.
		byte[] key = random.generate(32);
		byte[] iv = random.generate(16);
		try {
			PublicKeyEncoder encoder = new PublicKeyEncoder(publicKey);
			// sends the encrypted AES key once per session
			initEncryptionTask = new Runnable() {
				public int lastSessionHash = 0;

				@Override
				public void run() {
					try {
						// The key event is sent when no session has started yet, or when the
						// session state's hash differs from the last one sent. startSession and
						// restartSessionWithoutUpgrade call this task again so each session can
						// get its key.
						if (sessionState.getStartTime() == 0L || lastSessionHash != sessionState.hashCode()) {
							lastSessionHash = sessionState.hashCode();
							HashMap map = new HashMap<>(4);
							map.put("type", 28);
							map.put("version", 1);
							// Base64 flag 2 is NO_WRAP. The key and IV are encoded without line
							// breaks before public-key encryption.
							map.put("aesKey", encoder.encrypt(Base64.encodeToString(key, 2).getBytes("UTF-8")));
							map.put("aesIv", encoder.encrypt(Base64.encodeToString(iv, 2).getBytes("UTF-8")));
							LanviZaCore.this.eventQueue.enqueue(new Event(16, map));
						}
					} catch (Exception exception) {
						LanviZaCore.this.log(LibraryTags.TAG,
								"Could not initialize encryption. Public key is invalid. Please refer to documentation.");
						Log.e(LibraryTags.TAG,
								"Could not initialize encryption. Public key is invalid. Please refer to documentation.");
						LanviZaCore.this.eventQueue.enqueue(new MetaEvent(29));
						LanviZaCore.this.cipher = new NullEncryptor();
					}
				}
			};
			// The cipher is set before the first run. If sending the key fails, run() replaces it
			// with a NullEncryptor.
			cipher = new AesEncryptor(key, iv, false);
			initEncryptionTask.run();
		} catch (Exception exception) {
			log(LibraryTags.TAG,
					"Could not initialize encryption. Public key is invalid. Please refer to documentation.");
			Log.e(LibraryTags.TAG,
					"Could not initialize encryption. Public key is invalid. Please refer to documentation.");
			eventQueue.enqueue(new MetaEvent(29));
			cipher = new NullEncryptor();
		}
	}

	@Override
	public String getSessionUrl() {
		return sessionContext.getSessionUrl();
	}

	void beginSession(Context context, String token, boolean skipAutoUpdate) {
		if (prepareBegin(context, token, null)) {
			startSession(context, null, skipAutoUpdate);
		}
	}

	public String resolveServerUrl(Context context, String defaultUrl) {
		return ServerConfig.resolveServerUrl(context, defaultUrl);
	}

	private boolean isAutoUpdateActivity(Activity activity) {
		return activity != null && activity.getClass().getSimpleName().contentEquals("AutoUpdateActivity");
	}

	public boolean areCollectorsPaused() {
		LogReader reader = logReader;
		boolean paused;
		// The result is true only if every present component is paused and every touch session is
		// inactive. Absent components are ignored. For example, with no reader, a paused heartbeat
		// and a running collector task, the result is false.
		if (reader != null && !reader.isPaused()) {
			paused = false;
		} else {
			paused = true;
		}
		HeartbeatTask heartbeat = heartbeatTask;
		if (heartbeat != null) {
			if (paused && heartbeat.isPaused()) {
				paused = true;
			} else {
				paused = false;
			}
		}
		CollectorTask collectorTask = this.collectorTask;
		if (collectorTask != null) {
			if (paused && collectorTask.isPaused()) {
				paused = true;
			} else {
				paused = false;
			}
		}
		for (TouchTracker.TouchSession touchSession : touchSessions) {
			if (paused && !touchSession.isActive()) {
				paused = true;
				continue;
			}
			paused = false;
		}
		return paused;
	}

	@Override
	public void hideView(View view) {
		hiddenViews.hide(view);
	}

	@Override
	public void sendUserFeedback(String text) {
		// The time since session start is sent in seconds. For example, 12500 ms gives "12.5".
		float timestamp = (System.currentTimeMillis() - sessionState.getStartTime()) / 1000.0F;
		HttpParams params = new HttpParams(getHeaders());
		params.put("sessionToken", sessionState.getSessionToken());
		params.put("text", text);
		params.put("timestamp", String.valueOf(timestamp));
		httpClient.sendFeedback(params, new ResponseHandler() {
			@Override
			public void onSuccess(String response) {
				Log.v(LibraryTags.TAG, "Nice! Feedback sent " + response);
			}

			@Override
			public void onFailure(Throwable throwable, String response) {
				Log.e(LibraryTags.TAG, "Failed to send user feedback: " + response, throwable);
			}
		});
		PendingUploader.uploadPending(sessionContext.getFilesPath(), httpClient);
	}

	@Override
	public void hideViewById(Integer viewId) {
		hiddenViews.addHiddenId(viewId);
	}

	@Override
	public void addNetworkEvent(URI uri, String method, int responseCode, long startTime, long endTime, long sent, long received, String errorMessage) {
		if (!sessionContext.isRecording()) {
			Log.d(LibraryTags.TAG, "networkEvent can't be added, try to call LanviZa.begin() before");
			return;
		}
		Map map = new HashMap<>(2);
		map.put("errorCode", "-1");
		map.put("errorMessage", errorMessage);
		map.put("host", uri.getHost());
		map.put("method", method);
		map.put("received", String.valueOf(received));
		map.put("responseCode", String.valueOf(responseCode));
		map.put("responseTime", String.valueOf(endTime - startTime));
		map.put("sent", String.valueOf(sent));
		map.put("url", uri.toString());
		Event event = new Event(24, map);
		// The event is dated by its start relative to session start, in whole seconds.
		// responseTime is the raw difference in milliseconds.
		event.setTimestamp((startTime - sessionState.getStartTime()) / 1000L);
		eventQueue.enqueue(event);
	}

	public void startSession(Context context) {
		startSession(context, null, false);
	}

	// Start a new session
	public void startSession(Context context, String previousSessionUrl, boolean skipAutoUpdate) {
		// sessionEnded doubles as the in-flight flag. It is cleared here and set again by the
		// response callback's onFinish.
		if (!sessionEnded) {
			logVerbose("Can't call more than 1 startSession in parallel");
			return;
		}
		logVerbose("Using LanviZa server endpoint: " + serverUrl);
		sessionEnded = false;
		logVerbose("Starting new session, " + this + ", previous session url = " + previousSessionUrl + ". 1.9.32");
		sessionState.prepare();
		// Events queued through queueEvent before the session are moved into the queue now.
		pendingEvents.flushTo(eventQueue);
		this.context = context.getApplicationContext();
		moduleRegistry.onSessionStarting(this.context);
		if (previousSessionUrl != null) {
			eventQueue.addEventWithValue(18, "previousSessionUrl", previousSessionUrl);
		}
		setScreenName(context.getClass().getName());
		boolean crashReporterEnabled = userOptions.getBooleanOption("enableCrashReporter", Boolean.valueOf(true));
		Set extrasFallback = null;
		// The crash handler follows the enableCrashReporter option, which defaults to on. Reports
		// stored from earlier crashes are sent right after.
		if (crashReporterEnabled) {
			CrashHandler.install(this, CrashFileStore.getPath(this.sessionContext.getFilesPath(), (String) null));
		} else {
			CrashHandler.uninstall();
		}
		crashReportSender = new CrashReportSender(httpClient, this.sessionContext.getFilesPath());
		crashReportSender.sendStoredReports();
		PendingUploader.uploadPending(this.sessionContext.getFilesPath(), httpClient);
		audioModule = new AudioModule(this.sessionContext);
		this.deviceInfo = new DeviceInfo(this.context);
		DeviceInfo deviceInfo = this.deviceInfo;
		NetworkState.init(deviceInfo.connectivityManager, deviceInfo.wifiManager);
		collectorTask = new CollectorTask();
		locationCollector = new LocationCollector(eventQueue, this.deviceInfo.locationManager);
		eventQueue.setStoragePath(this.sessionContext.getFilesPath());
		String cachedOptions = readCachedOptions(this.context);
		if (cachedOptions != null) {
			Log.d(LibraryTags.TAG, "Cached options was found '" + cachedOptions + "'");
		}
		// Cached options are applied so settings and the feedback form exist before the server
		// answers. With no cache, applyOptions(null) yields default settings.
		applyOptions(cachedOptions);
		recreateFeedbackForm();
		Context appContext = this.context;
		String token = appToken;
		SessionContext sessionContext = this.sessionContext;
		DeviceInfo info = this.deviceInfo;
		PackageManager manager = info != null ? info.packageManager : null;
		DeviceExtras extras = deviceExtras;
		sessionHeaders = SessionHeaders.create(appContext, token, sessionContext, manager, extras != null ? extras.collect() : extrasFallback);
		// Re-sends the encrypted AES key for this session if a public key was set earlier.
		Runnable runnable = initEncryptionTask;
		if (runnable != null) {
			runnable.run();
		}
		boolean crashed = crashHistory.didLastSessionCrash(this.context);
		long crashTime = crashHistory.getLastSessionCrashedTime(this.context);
		// The start request is the last step. Headers, options, the crash flag and the cipher must
		// all be ready before it.
		httpClient.startSession(sessionHeaders.buildStartRequest(userOptions, sessionState, this.attributesModule, crashed, crashTime, cipher, skipAutoUpdate, skipAutoUpdate), sessionResponseCallback);
	}

	private FeedbackManager createFeedbackForm(Context context) {
		FeedbackManager form = new FeedbackManager(lifecycleTracker, sessionContext, context, deviceInfo.sensorManager);
		// Default feedback options are created once and kept, so later forms reuse them until
		// setFeedbackOptions replaces them.
		if (feedbackOptions == null) {
			feedbackOptions = new FeedbackOptions.Builder().build();
		}
		form.setOptions(feedbackOptions);
		form.setVerifier(feedbackVerifier);
		return form;
	}

	@Override
	public void showFeedbackForm(Context context, String token, boolean keepSession) {
		appToken = token;
		registerLifecycleCallbacks(context);
		this.context = context.getApplicationContext();
		deviceInfo = new DeviceInfo(this.context);
		if (feedbackForm == null) {
			feedbackForm = createFeedbackForm(this.context);
		}
		PendingUploader.uploadPending(sessionContext.getFilesPath(), httpClient);
		// Without any session settings, the form gets defaults from an empty option list.
		if (sessionSettings == null) {
			applyOptions("");
		}
		feedbackForm.startFeedbackFlow(keepSession);
	}

	@Override
	public boolean didLastSessionCrash(Context context) {
		return crashHistory.didLastSessionCrash(context);
	}

	@Override
	public void enableMetric(String metric) {
		userOptions.enableMetric(metric);
	}

	@Override
	public void enableVideo(String policy, String quality, float framesPerSecond) {
		userOptions.enableVideo(policy, quality, framesPerSecond);
	}

	@Override
	public void enableCrashHandler() {
		userOptions.enableCrashHandler();
	}

	@Override
	public void setMaxSessionLength(float seconds) {
		userOptions.setMaxSessionLength(seconds);
	}

	@Override
	public void getDistributionStatus(Context context, String token, DistributionStatusListener listener) {
		if (context == null) {
			Log.e(LibraryTags.TAG, "Context cannot be null");
			return;
		}
		this.context = context.getApplicationContext();
		deviceInfo = new DeviceInfo(this.context);
		String url = resolveServerUrl(context, serverUrl);
		ReportSender client = httpClientFactory.createUploader(url);
		new DistributionChecker(sessionContext, client).check(token, listener);
	}

	@Override
	public void setLogEventFilter(LogEventFilter filter) {
		logPredicate = filter;
	}

	public void setHttpClientFactory(UploaderFactory factory) {
		httpClientFactory = factory;
		httpClient = httpClientFactory.createUploader(serverUrl);
	}

	@Override
	public void takeScreenshot() {
		ScreenshotTask screenshotTask = this.screenshotTask;
		if (screenshotTask != null) {
			screenshotTask.run();
		}
	}

	@Override
	public void begin(Context context, String token) {
		begin(context, token, (Map) null);
	}

	@Override
	public void begin(Context context, String token, Map<String, String> options) {
		if (prepareBegin(context, token, options)) {
			startSession(context, null, false);
		}
	}

	@Override
	public void installCrashHandler(Context context, String token) {
		if (context == null) {
			throw new NullPointerException("Context cannot be null.");
		}
		if (token == null) {
			throw new NullPointerException("App token cannot be null.");
		}
		String currentToken = appToken;
		// A token must not conflict with one given earlier. Null tokens throw before this check.
		if (currentToken != null && !token.equals(currentToken)) {
			throw new InvalidParameterException("Given app token conflicts with previously provided one.");
		}
		this.context = context.getApplicationContext();
		appToken = token;
		// Stored crash reports are sent here only when no session exists. With a session,
		// startSession already created the sender.
		if (sessionState.getSessionToken() == null) {
			if (deviceInfo == null) {
				deviceInfo = new DeviceInfo(this.context);
			}
			if (crashReportSender == null) {
				crashReportSender = new CrashReportSender(httpClient, sessionContext.getFilesPath());
				crashReportSender.sendStoredReports();
			}
		}
		CrashHandler.install(this, CrashFileStore.getPath(sessionContext.getFilesPath(), (String) null));
	}

	private void restartSessionWithoutUpgrade(int action) {
		// Same in-flight guard as startSession, because this method also sends a start request.
		if (!sessionEnded) {
			logVerbose("Can't call more than 1 startSession in parallel");
			return;
		}
		sessionEnded = false;
		logVerbose("Restarting Session With No Upgrade");
		boolean crashed = crashHistory.didLastSessionCrash(context);
		long crashTime = crashHistory.getLastSessionCrashedTime(context);
		// Reuses the headers built by the last startSession, and asks the server to skip the
		// upgrade.
		httpClient.startSession(sessionHeaders.buildStartRequest(userOptions, sessionState, attributesModule, crashed, crashTime, cipher, true, false), sessionResponseCallback);
		Runnable runnable = initEncryptionTask;
		if (runnable != null) {
			runnable.run();
		}
		eventQueue.enqueue(new ReasonMetaEvent(action));
	}

	public void unregisterLifecycleCallbacks() {
		Context context = this.context;
		if (context != null) {
			((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleTracker);
		}
	}

	@Override
	public void log(String tag, String message) {
		try {
			logListener.onLogLine(System.currentTimeMillis(), "V", tag, message);
		} catch (Throwable throwable) {}
	}

	@Override
	public void updateLocation(Location location) {
		SessionSettings settings = sessionSettings;
		if (settings != null && locationCollector != null && settings.isLocationEnabled()) {
			locationCollector.setLocation(location);
			locationCollector.report();
		}
	}

	@Override
	public void addAudioSample(AudioSample sample) {
		AudioModule audioModule = this.audioModule;
		if (audioModule != null) {
			audioModule.addSample(sample);
		}
	}

	@Override
	public boolean setAttribute(String key, String value) {
		return attributesModule.setAttribute(key, value);
	}

	@Override
	public void identify(String userId, Map<String, Object> traits) {
		attributesModule.identify(userId, traits);
	}

	@Override
	public void logThrowable(Throwable throwable) {
		moduleRegistry.onException(throwable);
	}

	@Override
	public void addScreenshot(Bitmap bitmap) {
		ScreenshotTask screenshotTask = this.screenshotTask;
		if (screenshotTask != null) {
			screenshotTask.submitFrame(bitmap);
		}
	}

	@Override
	public void setScreenshotCallback(Runnable callback) {
		ScreenshotTask screenshotTask = this.screenshotTask;
		if (screenshotTask != null) {
			screenshotTask.setCaptureCallback(callback);
		} else {
			this.pendingScreenshotCallback = callback;
		}
	}

	private void startSessionCapTimer(Timer timer) {
		// install session alarm
		if (sessionSettings.getMaxSessionLength() != -1L) {
			// -1 means no session cap. The old timer is paused before it is replaced, so the two
			// never run together.
			SessionCapTimer capTimer = sessionCapTimer;
			if (capTimer != null) {
				capTimer.pause();
			}
			sessionCapTimer = new SessionCapTimer(eventQueue, sessionSettings, timer, sessionListeners, new SessionCapTimer.Listener() {
				@Override
				public void onCapReached() {
					stopSession();
				}
			});
			sessionCapTimer.start();
		}
	}

	public static void logError(String message, Throwable throwable) {
		Log.e(LibraryTags.TAG, message, throwable);
	}

	@Override
	public void setFeedbackOptions(FeedbackOptions options) {
		feedbackOptions = options;
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.setOptions(feedbackOptions);
		}
	}

	@Override
	public void setFeedbackVerifier(FeedbackVerifier verifier) {
		feedbackVerifier = verifier;
		FeedbackManager form = feedbackForm;
		if (form != null) {
			form.setVerifier(verifier);
		}
	}

	@Override
	public void attachFile(File file) {
		moduleRegistry.onFile(file);
	}

	public void saveEndpointRedirect(Context context, String url, String extra) {
		ServerConfig.saveEndpoint(context, url, extra);
	}

	@Override
	public void addSessionStateListener(SessionStateListener listener) {
		// Ignores duplicates, so each listener is notified once per event.
		if (!sessionListeners.contains(listener)) {
			sessionListeners.add(listener);
		}
	}

	public class ViewTrackerTask extends TimerTask {

		@Override
		public void run() {
			View[] views = ViewUtils.getRootViews();
			if (views == null) {
				return;
			}
			// Rebuilds the whole list every tick from the current root views. A touch session is
			// suspended from the start unless collectors are running.
			touchSessions.clear();
			for (View view : views) {
				TouchTracker.TouchSession touchSession = TouchTracker.attach(view, eventQueue, sessionSettings, hiddenViews);
				CollectorTask collectorTask = LanviZaCore.this.collectorTask;
				// only record touches while collectors are running
				if (collectorTask == null || collectorTask.isPaused()) {
					touchSession.suspend();
				}
				touchSessions.add(touchSession);
			}
		}
	}

	public class SessionLogListener implements LogListener {
		public long lastTimestamp = 0L;
		public int duplicateCount = 0;
		public LogFilter lineFilter = new LogFilter();

		@Override
		public void onLogLine(long timestamp, String level, String tag, String message) {
			try {
				// Lines with this tag are not logged. The message is parsed as a view ID to hide,
				// and a non-numeric message is dropped by the outer catch.
				if ("lanviza-secure-viewid".equals(tag)) {
					Integer viewId = Integer.valueOf(message);
					hiddenViews.addHiddenId(viewId);
					return;
				}
				if (!lineFilter.accept(level, tag, message)) {
					return;
				}
				LogEventFilter filter = logPredicate;
				if (filter != null && !filter.accept(level, tag, message)) {
					return;
				}
				// While recording, lines older than the session start are dropped so earlier log
				// output is not replayed.
				if (timestamp < sessionContext.getSessionStartTime() && sessionContext.isRecording()) {
					return;
				}
				double relativeTime = toRelativeSeconds(!sessionContext.isRecording() ? 0L : timestamp, sessionContext.getSessionStartTime());
				// With a cipher set, the message is encrypted and Base64-encoded without wrapping.
				// Otherwise it is queued in plain text.
				if (cipher != null) {
					eventQueue.enqueue(new EncryptedLogEvent(relativeTime, level, tag, Base64.encodeToString(cipher.encrypt(message.getBytes("UTF-8")), 2)));
				} else {
					eventQueue.enqueue(new LogEvent(relativeTime, level, tag, message));
				}
			} catch (Throwable throwable) {}
		}

		// Trick to make log timestamps incremental so they don't overlap
		public double toRelativeSeconds(long timestamp, long startTime) {
			// The millisecond offset is scaled to microseconds. Equal offsets are nudged by one
			// microsecond per repeat, so 1500 ms gives 1.5 s, then 1.500001 s, then 1.500002 s.
			long micros = (timestamp - startTime) * 1000L;
			if (lastTimestamp == micros) {
				duplicateCount++;
				micros += (long) duplicateCount;
			} else {
				duplicateCount = 0;
				lastTimestamp = micros;
			}
			return micros / 1E06;
		}

		@Override
		public void onReaderFailed() {
			synchronized (sessionState) {
				// Only a failed file reader is replaced, by a logcat reader. If logcat itself
				// fails, an event is queued and flushed.
				if (logReader instanceof LogFileReader) {
					if (sessionState == null) {
						logVerbose("Don't start LogcatReader, there is no session!");
						return;
					}
					logVerbose("LogFileReader fail, start LogcatReader");
					logReader.stop();
					logReader = new LogcatReader(this);
					logReader.start();
					logVerbose("Started a new log reader " + logReader);
				} else {
					eventQueue.addEvent(3);
					eventQueue.flush();
				}
			}
		}
	}
}
