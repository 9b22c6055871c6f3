package com.lanviza.settings;

/**
 * How screens and touches are captured; SessionSettings fills it from the session options.
 */
public class CaptureSettings {
	float scale = 0.5f;
	boolean gestureReporting;
	int jpegQuality = 60;
	long screenshotInterval = 1000L;
	boolean wifiOnly;
	boolean wireframeMode;
	boolean webViewCapture;
	boolean adDetection;
	boolean hideInputs;
	int videoQuality = 60;
	float videoScale = 0.5f;

	public float getScale() {
		return scale;
	}

	public boolean isGestureReportingEnabled() {
		return gestureReporting;
	}

	public int getJpegQuality() {
		return jpegQuality;
	}

	public long getScreenshotInterval() {
		return screenshotInterval;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public boolean getWireframeMode() {
		return wireframeMode;
	}

	public boolean getWebViewCapture() {
		return webViewCapture;
	}

	public boolean getAdDetection() {
		return adDetection;
	}

	public boolean getHideInputs() {
		return hideInputs;
	}

	public int getVideoQuality() {
		return videoQuality;
	}

	public float getVideoScale() {
		return videoScale;
	}
}
