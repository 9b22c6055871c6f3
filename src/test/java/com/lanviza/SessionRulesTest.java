package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanviza.core.SessionState;
import com.lanviza.event.Event;
import com.lanviza.model.AdInfo;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.ViewNode;
import com.lanviza.network.ReportSender;
import com.lanviza.network.UploaderFactory;
import com.lanviza.queue.EventQueue;
import com.lanviza.screenshot.HiddenViews;
import com.lanviza.screenshot.PendingFrame;
import com.lanviza.screenshot.ScreenshotSink;
import com.lanviza.screenshot.ViewScreenshotProvider;
import com.lanviza.server.LocalSessionServer;
import com.lanviza.settings.SessionSettings;
import com.lanviza.settings.SessionSettingsParser;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules a session rests on: the app's options against the server's, events kept when a
 * send fails, each event's own id, and where a hidden web element is blacked out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

	@Test
	public void appOptionsWinOverServerOptions() {
		UserOptions options = new UserOptions();
		options.disableMetric("stats");
		options.disableVideo();
		options.setMaxSessionLength(90f);
		SessionSettings settings = new SessionSettingsParser(null, options)
				.parse("logcat, stats,screenshots,maxSessionLength=30,jpegQuality=80".split(","));
		assertTrue(settings.isLogcatEnabled());
		assertFalse(settings.isStatsEnabled());
		assertFalse(settings.isScreenshotsEnabled());
		assertEquals(90000L, settings.getMaxSessionLength());
		assertEquals(80, settings.getJpegQuality());
		assertEquals(-1L, new SessionSettingsParser(null, new UserOptions()).parse(new String[0]).getMaxSessionLength());
	}

	@Test
	public void eventsOfAFailedSendAreSentAgain() throws Exception {
		LocalSessionServer server = new LocalSessionServer(Collections.<String>emptySet(), "");
		server.start();
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		SessionState state = new SessionState();
		state.start("session-1", new UploaderFactory(), "http://127.0.0.1:" + closedPort + "/services/");
		EventQueue queue = new EventQueue();
		queue.setSessionState(state);
		queue.setEndpoint(state.getEndpoint());
		queue.start();
		Map<String, String> data = new HashMap<>();
		data.put("name", "kept-event");
		queue.enqueue(new Event(Event.CHECKPOINT, data));
		queue.flush();
		queue.setEndpoint(new ReportSender(server.getUrl()));
		try {
			long end = System.currentTimeMillis() + 10000L;
			while (server.uploads(FeedbackKeys.METHOD_SESSION_DATA).isEmpty() && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				queue.flush();
				Thread.sleep(20);
			}
			assertTrue(server.uploads(FeedbackKeys.METHOD_SESSION_DATA).get(0).bodyText().contains("kept-event"));
		} finally {
			state.stop();
			server.stop();
		}
	}

	@Test
	public void eventsMadeOnTwoThreadsEachTakeAnIdOfTheirOwn() throws Exception {
		int before = Event.nextEventId;
		Runnable make = new Runnable() {
			public void run() {
				for (int i = 0; i < 200000; i++) {
					new Event(Event.LOG_TYPE);
				}
			}
		};
		Thread first = new Thread(make);
		Thread second = new Thread(make);
		first.start();
		second.start();
		first.join();
		second.join();
		assertEquals(before + 400000, Event.nextEventId);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aHiddenWebElementIsBlackedOutWhereItShowsBelowTheTopOfTheScreen() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout screen = new FrameLayout(activity);
		FrameLayout page = new FrameLayout(activity);
		page.setBackgroundColor(Color.WHITE);
		WebView web = new WebView(activity) {
			// Robolectric's WebView hands its frame to a page engine it lacks, so it is set here.
			@Override
			protected boolean setFrame(int left, int top, int right, int bottom) {
				return new PrivateAccess().super_setFrame(left, top, right, bottom);
			}

			@Override
			public float getScale() {
				return 1f;
			}

			@Override
			public void postVisualStateCallback(long requestId, VisualStateCallback callback) {
				callback.onComplete(requestId);
			}
		};
		page.addView(web, new FrameLayout.LayoutParams(200, 200));
		FrameLayout.LayoutParams belowABar = new FrameLayout.LayoutParams(200, 200);
		belowABar.topMargin = 100;
		screen.addView(page, belowABar);
		activity.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idle();
		final Bitmap[] shot = new Bitmap[1];
		HiddenViews hidden = new HiddenViews();
		hidden.addEscapedString("#secret");
		ViewScreenshotProvider provider = new ViewScreenshotProvider(hidden, new ScreenshotSink() {
			public SurfaceHolder prepareSurface(SurfaceHolder surfaceHolder) {
				return surfaceHolder;
			}

			public void onBitmapReady(Bitmap bitmap, long startTime) {
			}

			public void onCaptured(Bitmap bitmap, ViewNode root, Set<String> texts, List<AdInfo> ads) {
				shot[0] = bitmap;
			}

			public void onFrame(PendingFrame pendingFrame, long startTime) {
			}
		});
		provider.setWebViewCapture(true);
		provider.capture(new View[]{page});
		// The page answers the observer's script, then the selector's with the element's box.
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("[[0],[[10,10,50,50]]]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		int[] pageOnScreen = new int[2];
		page.getLocationOnScreen(pageOnScreen);
		assertEquals(Color.BLACK, shot[0].getPixel(30, pageOnScreen[1] + 30));
		assertEquals(Color.WHITE, shot[0].getPixel(100, pageOnScreen[1] + 100));
	}
}
