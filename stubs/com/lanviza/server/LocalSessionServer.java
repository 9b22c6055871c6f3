package com.lanviza.server;

import com.lanviza.model.FeedbackKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's server (stubs/): a small local replacement on the JDK's HTTP server,
 * listening on 127.0.0.1 at a free port. It starts a session for an app token it knows (status
 * ok, a new sessionToken, an endpointAddress pointing back at itself and the options it was
 * given), refuses other tokens with code 107, answers code 101 while it offers a newer build (see
 * offerUpdate), and keeps every upload (session events,
 * screenshots, crash reports, feedback...) in memory. Point the SDK at it by storing getUrl() with
 * ServerConfig.saveEndpoint(context, url, null) before LanviZa.begin.
 */
public class LocalSessionServer {

	/** One request the SDK sent: its method, query and form fields, and its body. */
	public static class Upload {
		public final String method;
		public final Map<String, String> fields;
		public final String contentType;
		public final byte[] body;

		Upload(String method, Map<String, String> fields, String contentType, byte[] body) {
			this.method = method;
			this.fields = fields;
			this.contentType = contentType;
			this.body = body;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	private final Set<String> appTokens;
	private final String options;
	private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
	private final Set<String> sessionTokens = Collections.synchronizedSet(new HashSet<String>());
	private HttpServer server;
	private String newVersion;
	private long backgroundTimeMs = -1L;

	/**
	 * @param options the comma separated session options handed to every session it starts
	 */
	public LocalSessionServer(Set<String> appTokens, String options) {
		this.appTokens = appTokens;
		this.options = options;
	}

	/**
	 * Offers a newer build: a start from another version that does not skip the update check is
	 * answered with code 101 and the update's name, version and addresses.
	 */
	public void offerUpdate(String newVersion) {
		this.newVersion = newVersion;
	}

	/** How long a session may stay in the background before the SDK stops it. */
	public void setBackgroundTime(long milliseconds) {
		this.backgroundTimeMs = milliseconds;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					respond(exchange, answer(exchange));
				} catch (Exception e) {
					respond(exchange, "{\"status\":\"fail\",\"code\":500}");
				}
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The server address to store as the SDK's endpoint. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
	}

	/** The requests kept so far under the given method, oldest first. */
	public List<Upload> uploads(String method) {
		List<Upload> found = new ArrayList<>();
		synchronized (uploads) {
			for (Upload upload : uploads) {
				if (method.equals(upload.method)) {
					found.add(upload);
				}
			}
		}
		return found;
	}

	private String answer(HttpExchange exchange) throws Exception {
		Map<String, String> fields = new LinkedHashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), fields);
		byte[] body = readBody(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), fields);
		}
		String method = fields.get("method");
		uploads.add(new Upload(method, fields, contentType, body));
		if (!FeedbackKeys.METHOD_START_SESSION.equals(method)) {
			String token = fields.get("sessionToken");
			boolean known = token == null || sessionTokens.contains(token);
			return known ? "{\"status\":\"ok\"}" : new JSONObject().put("status", "fail").put("code", 119).toString();
		}
		if (!appTokens.contains(fields.get("appToken"))) {
			return new JSONObject().put("status", "fail").put("code", 107).toString();
		}
		if (newVersion != null && !newVersion.equals(fields.get("versionName")) && !"true".equals(fields.get("skipAutoUpdate"))) {
			return new JSONObject().put("status", "fail").put("code", 101).put("appName", fields.get("appName"))
					.put("newVersion", newVersion).put("upgradeUrl", getUrl() + "apps/" + fields.get("packageName"))
					.put("downloadUrl", getUrl() + "apps/" + fields.get("packageName") + "/" + newVersion + ".apk").toString();
		}
		String sessionToken = UUID.randomUUID().toString();
		sessionTokens.add(sessionToken);
		JSONObject answer = new JSONObject().put("status", "ok").put("sessionToken", sessionToken).put("endpointAddress", getUrl())
				.put("sessionUrl", getUrl() + "sessions/" + sessionToken).put("options", options);
		return (backgroundTimeMs < 0 ? answer : answer.put("backgroundTimeUntilStopSession", backgroundTimeMs)).toString();
	}

	/** Reads the body, unpacking it when it is gzipped. */
	private static byte[] readBody(InputStream in) throws IOException {
		byte[] raw = readAll(in);
		if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
			return readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
		}
		return raw;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	private static void parseForm(String encoded, Map<String, String> fields) throws IOException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int split = pair.indexOf('=');
			String key = URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), "UTF-8");
			fields.put(key, split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
		}
	}

	private static void respond(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
