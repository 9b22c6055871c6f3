package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.lanviza.LanviZaSessionTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.lanviza.activities.AutoUpdateActivity;
import com.lanviza.activities.ProvideFeedbackActivity;
import com.lanviza.core.LanviZaCore;
import com.lanviza.core.ServerConfig;
import com.lanviza.crash.CrashHandler;
import com.lanviza.model.CrashFileStore;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.server.LocalSessionServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The SDK's own jobs after begin, each from a session started the way the app starts it, against
 * the local replacement of the SDK's server (stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
	static LanviZaCore core;

	private LocalSessionServer server;
	private Application application;
	private ActivityController<HostActivity> host;

	@Before
	public void setUp() {
		application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions("android.permission.INTERNET");
		// The runtime's own handler, which the SDK passes each crash on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable throwable) {
			}
		});
		core = new LanviZaCore();
	}

	@After
	public void tearDown() {
		core.stop();
		CrashHandler.uninstall();
		CrashHandler.crashing = false;
		if (server != null) {
			server.stop();
		}
	}

	private void startServer(String options) throws Exception {
		server = new LocalSessionServer(Collections.singleton("known-token"), options);
		server.start();
		ServerConfig.saveEndpoint(application, server.getUrl(), null);
	}

	/** Opens the host activity, which begins the session, and waits for the session to record. */
	private void beginSession() throws Exception {
		host = Robolectric.buildActivity(HostActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.sessionContext.isRecording();
			}
		});
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screenshotsOfAChangedScreenAreUploadedInSequence() throws Exception {
		startServer("screenshots,screenshotInterval=100");
		beginSession();
		final List<LocalSessionServer.Upload> images = awaitUploads(FeedbackKeys.METHOD_UPLOAD_IMAGE, 1);
		LocalSessionServer.Upload first = images.get(0);
		assertEquals("1", first.fields.get("seq"));
		assertEquals(core.sessionState.getSessionToken(), first.fields.get("sessionToken"));
		assertEquals(HostActivity.class.getName(), first.fields.get(FeedbackKeys.ACTIVITY_NAME_KEY));
		assertEquals("image/jpeg", first.contentType);
		assertEquals(0xff, first.body[0] & 0xff);
		assertEquals(0xd8, first.body[1] & 0xff);

		// Unchanged, the screen is captured again but not sent.
		idleFor(800);
		assertEquals(1, server.uploads(FeedbackKeys.METHOD_UPLOAD_IMAGE).size());

		host.get().text.setText("A changed lesson screen with other words");
		assertEquals("2", awaitUploads(FeedbackKeys.METHOD_UPLOAD_IMAGE, 2).get(1).fields.get("seq"));
	}

	@Test
	public void anUncaughtExceptionInASessionSendsACrashReportAndKeepsNoFile() throws Exception {
		startServer("");
		beginSession();
		crash("lesson list broke");
		LocalSessionServer.Upload report = awaitUploads(FeedbackKeys.METHOD_SESSION_INFO, 1).get(0);
		assertEquals(core.sessionState.getSessionToken(), report.fields.get("sessionToken"));
		assertTrue(report.fields.get("data").contains("lesson list broke"));
		assertTrue(report.fields.get("data").contains("IllegalStateException"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return storedReports().length == 0;
			}
		});
	}

	@Test
	public void aCrashReportStoredOfflineIsSentAtTheNextSessionsStart() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ServerConfig.saveEndpoint(application, "http://127.0.0.1:" + closedPort + "/services/", null);
		host = Robolectric.buildActivity(HostActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.isSessionEnded();
			}
		});
		crash("offline crash");
		idleFor(300);
		assertEquals(1, storedReports().length);

		core = new LanviZaCore();
		startServer("");
		beginSession();
		LocalSessionServer.Upload report = awaitUploads(FeedbackKeys.METHOD_META_DATA, 1).get(0);
		assertEquals("offline crash", report.fields.get("message"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return storedReports().length == 0;
			}
		});
	}

	@Test
	public void anOfferedUpdateShowsTheDialogWhoseYesOpensTheUpdateScreen() throws Exception {
		startServer("");
		server.offerUpdate("2.0");
		host = Robolectric.buildActivity(HostActivity.class).setup();
		AlertDialog dialog = awaitDialog();
		assertFalse(core.sessionContext.isRecording());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(AutoUpdateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2.0", next.getStringExtra("newVersion"));
		assertEquals(server.getUrl() + "apps/" + application.getPackageName() + "/2.0.apk", next.getStringExtra("downloadUrl"));
	}

	@Test
	public void theUpdateDialogsNoStartsTheSessionWithoutTheUpdate() throws Exception {
		startServer("");
		server.offerUpdate("2.0");
		host = Robolectric.buildActivity(HostActivity.class).setup();
		awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.sessionContext.isRecording();
			}
		});
		List<LocalSessionServer.Upload> starts = server.uploads(FeedbackKeys.METHOD_START_SESSION);
		assertEquals(2, starts.size());
		assertEquals("true", starts.get(1).fields.get("skipAutoUpdate"));
	}

	@Test
	public void aShakeAsksForFeedbackAndTheFormSendsItWithTheSessionToken() throws Exception {
		SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		startServer("shake");
		beginSession();
		for (int i = 0; i < 3; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 30f, 30f}).build());
		}
		awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(ProvideFeedbackActivity.class.getName(), next.getComponent().getClassName());

		ProvideFeedbackActivity form = Robolectric.buildActivity(ProvideFeedbackActivity.class, next).setup().get();
		form.message.setText("The quiz froze");
		form.send.performClick();
		LocalSessionServer.Upload feedback = awaitUploads(FeedbackKeys.METHOD_FEEDBACK, 1).get(0);
		assertEquals("The quiz froze", feedback.fields.get("text"));
		assertEquals(core.sessionState.getSessionToken(), feedback.fields.get(FeedbackKeys.SESSION_TOKEN));
	}

	@Test
	public void theBackgroundStopsTheSessionAndTheForegroundStartsOneAgain() throws Exception {
		startServer("");
		server.setBackgroundTime(200);
		beginSession();
		final String firstToken = core.sessionState.getSessionToken();
		host.pause().stop();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !core.sessionState.isActive();
			}
		});
		host.start().resume();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return core.sessionContext.isRecording();
			}
		});
		assertEquals(2, server.uploads(FeedbackKeys.METHOD_START_SESSION).size());
		assertNotEquals(firstToken, core.sessionState.getSessionToken());
	}

	/** Throws on a thread of its own, as an app's bug would. */
	private static void crash(final String message) throws InterruptedException {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException(message);
			}
		});
		thread.start();
		thread.join();
	}

	private java.io.File[] storedReports() {
		return new CrashFileStore(application.getFilesDir().getAbsolutePath()).getFiles();
	}

	private AlertDialog awaitDialog() throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private List<LocalSessionServer.Upload> awaitUploads(final String method, final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.uploads(method).size() >= count;
			}
		});
		return server.uploads(method);
	}

	private static void idleFor(long milliseconds) throws InterruptedException {
		long end = System.currentTimeMillis() + milliseconds;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** An app screen that begins the session first thing, as the app's launcher does. */
	public static class HostActivity extends Activity {
		TextView text;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			core.begin(this, "known-token");
			super.onCreate(savedInstanceState);
			text = new TextView(this);
			text.setText("Lesson");
			setContentView(text);
		}
	}
}
