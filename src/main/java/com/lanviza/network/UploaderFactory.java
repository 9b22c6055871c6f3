package com.lanviza.network;

/**
 * Responsible to create an instance of an uploader
 */
public class UploaderFactory {

	public UploaderFactory() {
	}

	public ReportSender createUploader(String uri) {
		return new ReportSender(uri);
	}
}
