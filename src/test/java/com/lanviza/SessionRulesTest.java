package com.lanviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanviza.core.SessionState;
import com.lanviza.event.Event;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.network.ReportSender;
import com.lanviza.network.UploaderFactory;
import com.lanviza.queue.EventQueue;
import com.lanviza.server.LocalSessionServer;
import com.lanviza.settings.SessionSettings;
import com.lanviza.settings.SessionSettingsParser;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a session rests on: the app's options against the server's, events kept when a
 * send fails, and each event's own id.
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
}
