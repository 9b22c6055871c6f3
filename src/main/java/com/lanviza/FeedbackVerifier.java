package com.lanviza;

/**
 * Set by the app to check feedback before it is sent.
 */
public interface FeedbackVerifier {
	boolean verify(String feedback);
}
