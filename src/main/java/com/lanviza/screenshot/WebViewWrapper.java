/*
 * Draws a WebView's content through this plain view by calling the WebView's own onDraw through
 * reflection with a wrapping canvas. The wrapping canvas passes on only the first bitmap drawn in
 * each pass and reports hardware acceleration the same way the real canvas does. Reflection and
 * memory errors are logged and leave the canvas as drawn so far.
 */
package com.lanviza.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

import com.lanviza.LibraryTags;

public class WebViewWrapper extends View {

	private WebView webView;
	private boolean drawing = false;

	public WebViewWrapper(Context context) {
		super(context);
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	protected void onDraw(final Canvas canvas) {
		try {
			// Only the first bitmap of each pass is drawn; the flag is cleared at the start of
			// every onDraw so later passes draw updated content.
			drawing = false;
			if (webView != null) {

				// getDeclaredMethod looks only at the runtime class itself, so a subclass that
				// does not declare onDraw ends in the logged exception.
				Method method = webView.getClass().getDeclaredMethod("onDraw", Canvas.class);
				method.setAccessible(true);

				TrackingCanvas tc = new TrackingCanvas(canvas) {
					@Override
					public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
						if (drawing == true) {
							return;
						}
						super.drawBitmap(bitmap, left, top, paint);
						drawing = true;
					}

					@Override
					public boolean isHardwareAccelerated() {
						// Reports the real canvas's mode so the WebView draws as it would on that
						// canvas.
						return canvas.isHardwareAccelerated();
					}
				};

				method.invoke(webView, tc);
			}
		} catch (OutOfMemoryError e) {
			Log.e(LibraryTags.TAG, "WebViewWrapper onDraw: OutOfMemoryError ", e);
		} catch (Exception e) {
			Log.e(LibraryTags.TAG, "WebViewWrapper onDraw: Exception ", e);
		}
	}
}
