package com.lanviza.core;

import com.lanviza.crash.CrashReportSender;
import com.lanviza.lifecycle.SessionContext;

import java.util.TimerTask;

/**
 * Sends the crash reports stored by earlier runs, once the session has started.
 */
public class PendingCrashUploadTask extends TimerTask {
	private final LanviZaCore core;
	private final SessionContext session;

	public PendingCrashUploadTask(LanviZaCore core, SessionContext session) {
		this.core = core;
		this.session = session;
	}

	@Override
	public void run() {
		CrashReportSender sender = core.crashReportSender;
		if (sender != null && session.isRecording()) {
			sender.sendStoredReports();
		}
	}
}
