/*
 * Second phase of a capture, run after the last mutation-observer reply. For each WebView under
 * the roots it adds one to the owner's pending count and posts a visual-state callback keyed by
 * the view's hash code; the listener counts it off and triggers the capture when the count reaches
 * zero. Below API 23 each WebView fails the capture instead, and with no WebViews the capture runs
 * directly without a painter.
 */
package com.lanviza.screenshot;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import com.lanviza.LibraryTags;
import com.lanviza.model.ViewFinder;

/*
 * Runs once the mutation observers are installed in every WebView.
 */

public class WebViewVisualStateTask implements WebViewPainter.CompletionListener {

	final WebViewPainter owner;

	private final List roots;

	final ViewCapturer listener;

	public WebViewVisualStateTask(WebViewPainter owner, final List roots, final ViewCapturer listener) {
		this.owner = owner;
		this.roots = roots;
		this.listener = listener;
	}

	@Override
	public void run() {
		int views = 0;

		for (final View root : (List<View>) roots) {
			for (final WebView webView : ViewFinder.findViewsOfType(root, WebView.class)) {
				views++;

				WebViewPainter.getPendingCount(owner).incrementAndGet();

				if (Build.VERSION.SDK_INT >= 23) {
					final long id = webView.hashCode();

					webView.postVisualStateCallback(id, new VisualStateListener(this, webView, id));
				} else {
					WebViewPainter.getOutput(owner).onFailure();
				}
			}
		}

		if (views == 0) {
			Log.v(LibraryTags.TAG, "Took a screenshot with 0 WebViews");
			listener.capture(null);
			WebViewPainter.getOutput(owner).onSuccess();
		}
	}
}
