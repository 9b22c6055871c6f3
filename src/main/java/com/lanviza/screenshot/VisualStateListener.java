/*
 * Receives the WebView visual-state callback for one request and, when the id matches, counts it
 * off the owner's pending total. The callback that brings the total to zero asks the capturer to
 * capture with the owner's painter; the view's snapshot is refreshed before and after that.
 */
package com.lanviza.screenshot;

import android.webkit.WebView;

public class VisualStateListener extends WebView.VisualStateCallback {

	private final WebViewVisualStateTask task;

	private final WebView view;

	private final long requestId;

	public VisualStateListener(final WebViewVisualStateTask task, final WebView view, final long id) {
		super();
		this.task = task;
		this.view = view;
		this.requestId = id;
	}

	@Override
	public void onComplete(final long id) {
		WebViewPainter.trackView(task.owner, view);

		if (requestId == id) {
			int pending = WebViewPainter.getPendingCount(task.owner).decrementAndGet();

			if (pending == 0) {
				task.listener.capture(WebViewPainter.painterOf(task.owner));
				WebViewPainter.trackView(task.owner, view);
			}
		}
	}
}
