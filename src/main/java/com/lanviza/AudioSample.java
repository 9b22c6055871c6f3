package com.lanviza;

/**
 * A piece of recorded audio handed to the session.
 */
public class AudioSample {
	public final byte[] data;
	public final long timestamp;

	public AudioSample(byte[] data, long timestamp) {
		this.data = data;
		this.timestamp = timestamp;
	}
}
