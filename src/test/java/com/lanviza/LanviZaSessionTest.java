package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.lanviza.core.LanviZaCore;
import com.lanviza.core.ServerConfig;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.server.LocalSessionServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * LanviZa.begin against the local replacement of the SDK's server (stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class LanviZaSessionTest {
	private static final String INTERNET = "android.permission.INTERNET";

	private LocalSessionServer server;
	private Application application;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new LocalSessionServer(Collections.singleton("known-token"), "");
		server.start();
		application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(INTERNET);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ServerConfig.saveEndpoint(application, server.getUrl(), null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void beginWithKnownTokenRecordsAndFlushesEventsToTheEndpoint() throws Exception {
		Robolectric.buildActivity(LauncherActivity.class).setup();
		final LanviZaCore core = LanviZa.core;
		try {
			awaitRecordingAndFlush(core);
		} finally {
			core.stop();
		}
	}

	private void awaitRecordingAndFlush(final LanviZaCore core) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.sessionContext.isRecording();
			}
		});
		assertEquals("known-token", server.uploads(FeedbackKeys.METHOD_START_SESSION).get(0).fields.get("appToken"));
		final String sessionToken = core.sessionState.getSessionToken();
		assertNotNull(sessionToken);

		core.addNamedEvent("lesson-opened");
		await(new Callable<Boolean>() {
			public Boolean call() {
				core.eventQueue.flush();
				for (LocalSessionServer.Upload upload : server.uploads(FeedbackKeys.METHOD_SESSION_DATA)) {
					if (sessionToken.equals(upload.fields.get("sessionToken")) && upload.bodyText().contains("lesson-opened")) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void refusedTokenStartsNoSessionAndLogsWhy() throws Exception {
		final LanviZaCore core = new LanviZaCore();
		core.begin(activity, "unknown-token");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.isSessionEnded() && !server.uploads(FeedbackKeys.METHOD_START_SESSION).isEmpty();
			}
		});
		assertFalse(core.sessionContext.isRecording());
		assertNull(core.sessionState.getSessionToken());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LibraryTags.TAG)) {
			logged |= item.type == Log.ERROR && item.msg.contains("wrong SDK App Token");
		}
		assertTrue(logged);
	}

	@Test
	public void withoutInternetPermissionNothingStarts() throws Exception {
		shadowOf(application).denyPermissions(INTERNET);
		LanviZaCore core = new LanviZaCore();
		core.begin(activity, "known-token");
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.uploads(FeedbackKeys.METHOD_START_SESSION).isEmpty());
		assertNull(core.lifecycleTracker);
		assertFalse(core.sessionContext.isRecording());
	}

	@Test
	public void unreachableServerLeavesTheSdkOffline() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ServerConfig.saveEndpoint(application, "http://127.0.0.1:" + closedPort + "/services/", null);
		final LanviZaCore core = new LanviZaCore();
		core.begin(activity, "known-token");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.isSessionEnded();
			}
		});
		assertFalse(core.sessionContext.isRecording());
		boolean offline = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LibraryTags.TAG)) {
			offline |= item.msg.contains("setting event queue to offline mode");
		}
		assertTrue(offline);
	}

	/** Begins the session first thing, as the app's launcher does. */
	public static class LauncherActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			LanviZa.begin(this, "known-token");
			super.onCreate(savedInstanceState);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}
}
