package com.lanviza.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request.
 */
public class HttpParams {
	private final Map<String, String> values = new LinkedHashMap<>();

	public HttpParams() {
	}

	public HttpParams(Map<String, String> values) {
		if (values != null) {
			this.values.putAll(values);
		}
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void add(String key, String value) {
		put(key, value);
	}

	/**
	 * URL-encoded form body; fields without a value are left out.
	 */
	public String encode() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
