/*
 * Copies the pixels of another GLSurfaceView onto this view's canvas during its own draw. onDraw
 * queues a pixel read on the target surface's GL thread, then blocks on a shared lock until that
 * job reports either a bitmap or an error, so the frame does not finish before the GL content is
 * painted. The drawn flag, guarded by the lock, carries this handshake between the two threads.
 * The target surface must be set, through the constructor or setSurface, before the first draw.
 */
package com.lanviza.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import com.lanviza.LibraryTags;
import app.util.AppUtils;
import com.lanviza.model.GlReader;

public class GLSurfaceCapture extends GLSurfaceView {

	/**
	 * Source of the pixels; onDraw reads its size and queues the read on its GL thread.
	 */
	private GLSurfaceView	surface;
	private final Object	lock	= new Object();
	private boolean			drawn;

	public GLSurfaceCapture(Context context) {
		super(context);
	}

	public GLSurfaceCapture(Context context, GLSurfaceView surface) {
		super(context);
		this.surface = surface;
	}

	public void setSurface(GLSurfaceView surface) {
		this.surface = surface;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// A surface with no size yet has nothing to read, so no job is queued and no wait happens.
		if (surface.getWidth() <= 0 || surface.getHeight() <= 0) {
			return;
		}

		synchronized (lock) {
			// Reset before queueing so a flag left true by an earlier frame cannot end this
			// frame's wait early.
			drawn = false;
		}

		drawSurface(surface, new BitmapCallback() {
			public void onBitmap(Bitmap bitmap) {
				// Runs on the GL thread and draws onto the canvas passed to onDraw while the
				// drawing thread waits.
				canvas.drawBitmap(bitmap, new Matrix(), new Paint());

				synchronized (lock) {
					drawn = true;
					lock.notify();
				}
			}

			public void onError(String message) {
				Log.d(LibraryTags.TAG, message);

				synchronized (lock) {
					// The error path also sets the flag and notifies, so the waiting draw is
					// released even when no bitmap was made.
					drawn = true;
					lock.notify();
				}
			}
		});

		// do not run screenshot until finished drawing GL surface
		synchronized (lock) {
			try {
				// Blocks the drawing thread until a callback has run. An interrupt also ends the
				// wait.
				while (!drawn) {
					lock.wait();
				}
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * The two outcomes of a queued read; either one releases the wait in onDraw.
	 */
	private interface BitmapCallback {
		void onBitmap(Bitmap bitmap);

		void onError(String message);
	}

	private void drawSurface(final GLSurfaceView view, final BitmapCallback callback) {
		try {
			view.queueEvent(new Runnable() {
				public void run() {

					// Runs on the surface's GL thread, where that surface's EGL context is
					// current, so the GL handle reads its framebuffer.
					EGL10 egl = (EGL10) EGLContext.getEGL();
					EGLContext eglCtx = egl.eglGetCurrentContext();
					GL10 gl = (GL10) eglCtx.getGL();

					Bitmap bitmap = GlReader.createBitmap(
						0, 0,
						view.getWidth(),
						view.getHeight(),
						gl
					);
					if (bitmap == null) {
						callback.onError("createBitmapFromGLSurface returned null");
						return;
					}

					callback.onBitmap(bitmap);
				}
			});
		} catch (Exception e) {
			// Errors while queueing are reported on the calling thread before the wait starts, so
			// the wait in onDraw finds drawn already true.
			callback.onError( AppUtils.newBuilder("drawGLSurfaceViewOnTheCanvas Exception, ").append( e.getMessage() ).toString() );
		} catch (OutOfMemoryError e) {
			callback.onError( AppUtils.newBuilder("drawGLSurfaceViewOnTheCanvas OutOfMemoryError, ").append( e.getMessage() ).toString() );
		}
	}

}
