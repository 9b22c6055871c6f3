package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanviza.LibraryTags;
import com.lanviza.settings.CaptureSettings;
import com.lanviza.crash.CrashHandler;
import com.lanviza.event.Event;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.model.AdInfo;
import com.lanviza.model.Encryptor;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.GlReader;
import com.lanviza.model.SessionSnapshot;
import com.lanviza.model.ViewFinder;
import com.lanviza.model.ViewNode;
import com.lanviza.model.ViewSnapshot;
import com.lanviza.network.NetworkState;
import com.lanviza.network.ReportSender;
import com.lanviza.queue.EventQueue;
import com.lanviza.lifecycle.ActivityTracker;
import com.lanviza.lifecycle.SessionContext;

public class ScreenshotTask extends TimerTask {

    /**
     * Finished action handed to every capture request, including single-use ones.
     */
    public static Runnable sharedCallback;
    /**
     * Single-use capture requests that also receive submitted bitmaps until they finish.
     */
    public static final Set<ScreenshotManager> activeRequests = new HashSet<>();
    public volatile boolean stopped = false;
    public boolean paused = false;
    public boolean busy = false;
    public int queuedFrames = 0;
    public boolean enabled = true;
    public ReportSender restClient;
    public HttpExchange pendingUpload;
    public Bitmap pendingBitmap = null;
    public PendingFrame pendingCapture = null;
    public ViewNode pendingViewTree = null;
    public Set<String> textOnScreen = null;
    public List<AdInfo> pendingAds = null;
    public ViewSnapshot maskFilter = null;
    public long lastAttemptTime = 0;
    public long lastScreenshotTime;
    public int sequence = 0;
    public UploadState uploadState = UploadState.SENT;
    public Encryptor encryptor = null;
    public final EventQueue eventSender;
    public final CaptureSettings captureConfig;
    public final ScreenshotManager captureScheduler;
    public ScreenshotSink sink;
    public final Handler handler;
    public final HandlerThread handlerThread;
    public final SessionContext session;
    public final ScreenshotListener flowListener;
    public ScreenshotInterval intervalTimer;

    public Runnable uploadTask = new Runnable() {
        public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Weak keys, so a cached URL never keeps its WebView alive.
        public final WeakHashMap<WebView, String> webViewUrls = new WeakHashMap<>(2);

        private void sendScreenshot(String activityName, Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen) {
            // Blank frames consume no sequence number. lastAttemptTime is stamped so the next try
            // waits a full interval.
            if (GlReader.isBlank(bitmap)) {
                Log.d(LibraryTags.TAG, FeedbackKeys.BLANK_SCREENSHOT_MESSAGE);
                pendingBitmap = null;
                pendingViewTree = null;
                ScreenshotTask.this.textOnScreen = null;
                busy = false;
                lastAttemptTime = System.currentTimeMillis();
                return;
            }

            try {
                final long timestamp = System.currentTimeMillis();

                // The buffer is reused between runs. uploadTask only ever runs on the single
                // handler thread, so it is never written concurrently.
                buffer.reset();
                final int quality = captureConfig.getJpegQuality();
                // Truncates to int, e.g. 1080x1920 at scale 0.5 gives 540x960. A scale that yields
                // a zero width or height makes createScaledBitmap throw, which the Throwable catch
                // turns into clearPending().
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * captureConfig.getScale()), (int) (bitmap.getHeight() * captureConfig.getScale()), true);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
                // Incremented before the events and headers so both carry the same "seq". A later
                // upload failure does not roll it back, and a resend reuses the old headers.
                sequence++;

                // The view tree and screen text go out as events only for unencrypted sessions.
                if (encryptor == null) {
                    if (viewNode != null) {
                        Map<String, Object> data = new HashMap<>(2);
                        data.put("seq", sequence);
                        data.put("viewNode", viewNode);
                        final Event event = new Event(23, data);
                        eventSender.enqueue(event);
                    }

                    if (textOnScreen != null && textOnScreen.size() > 0) {
                        Map<String, Object> data = new HashMap<>(2);
                        data.put("seq", sequence);
                        data.put("textOnScreen", new ArrayList<>(textOnScreen));
                        final Event event = new Event(28, data);
                        eventSender.enqueue(event);
                    }
                }

                Map<String, String> headers = new HashMap<>(8);
                headers.put("sessionToken", session.getSessionState().getSessionToken());
                headers.put("seq", String.valueOf(sequence));
                headers.put("timestamp", String.valueOf(timestamp));
                headers.put(FeedbackKeys.ACTIVITY_NAME_KEY, activityName);
                headers.put("type", String.valueOf(0));
                headers.put("lastScreenshotTime", String.valueOf(lastScreenshotTime));
                headers.put("interval", String.valueOf(intervalTimer.getInterval()));

                if (pendingAds != null && pendingAds.size() > 0) {
                    putAdExtras(pendingAds, headers);
                }

                final ScreenshotCallback config = new ScreenshotCallback(buffer.size());
                final byte[] ary = buffer.toByteArray();
                // Kept until a success callback clears it, so run() can resend the same headers
                // and body after a failure. The encrypted bytes are stored separately with
                // setResponse().
                pendingUpload = new HttpExchange(headers, ary, config);
                // Reads the field once, so the null check and encrypt() use the same instance even
                // if setEncryptor() runs meanwhile.
                final Encryptor encryptor = ScreenshotTask.this.encryptor;
                if (encryptor != null) {
                    Log.v(LibraryTags.TAG, "Sending out encrypted screenshot of " + ary.length + " bytes");
                    final byte[] encoded = encryptor.encrypt(ary);
                    Log.v(LibraryTags.TAG, "Encrypted array is " + encoded.length + " bytes");
                    config.setEncrypted(true);
                    pendingUpload.setResponse(encoded);
                    restClient.uploadFile(headers, encoded, config);
                } else {
                    config.setEncrypted(false);
                    restClient.uploadImage(headers, ary, config);
                }
            } catch (GeneralSecurityException e) {
                Log.e(LibraryTags.TAG, FeedbackKeys.ENCRYPTION_FAILED_MESSAGE, e);
                // This encryptor is the field, since the local is out of scope here. pendingUpload
                // was already set, so the next tick resends instead of capturing.
                markFailed(encryptor != null);
            } catch (Throwable t) {
                Log.e(LibraryTags.TAG, FeedbackKeys.SEND_FAILED_MESSAGE, t);
                // Any other failure drops the frame and frees busy, so the next tick captures
                // afresh.
                clearPending();
            }
        }

        @Override
        public void run() {
            // A raw frame from onFrame takes priority. onFrame clears pendingBitmap so an older
            // bitmap is not sent instead.
            if (pendingCapture != null) {
                // convert the pending buffer to a bitmap first
                final int[] pixels = GlReader.readPixels(
                        pendingCapture.getPixels(),
                        pendingCapture.getWidth(),
                        pendingCapture.getHeight()
                );

                // lastAttemptTime is left unchanged here, so the next tick may retry without
                // waiting an interval.
                if (pixels == null) {
                    busy = false;
                    return;
                } else {
                    // re-assign the pixel array
                    pendingCapture.pixels = pixels;
                }

                pendingBitmap = Bitmap.createBitmap(
                        pendingCapture.pixels,
                        pendingCapture.getWidth(),
                        pendingCapture.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
            }

            // nothing to send
            if (pendingBitmap == null) {
                busy = false;
                return;
            }

            // skip bitmaps that the mask filter rejects
            if (maskFilter != null && !maskFilter.matches(pendingBitmap)) {
                pendingBitmap = null;
                pendingViewTree = null;
                textOnScreen = null;
                busy = false;
                lastAttemptTime = System.currentTimeMillis();
                return;
            }

            // Each sent bitmap becomes the reference the next frame is checked against.
            maskFilter = new ViewSnapshot(pendingBitmap);

            // send the screenshot
            final String activityName = session.getCurrentScreen() != null ? session.getCurrentScreen() : "NONE";
            sendScreenshot(activityName, pendingBitmap, pendingViewTree, textOnScreen);
        }

        private void putAdExtras(List<AdInfo> adsList, Map<String, String> headers) throws JSONException {
            String url = null;

            // detect web address (optional)
            List webViews = ViewFinder.findViewsOfType(adsList.get(0).getView(), WebView.class);
            if (webViews != null && webViews.size() > 0) {
                WebView webView = (WebView) webViews.get(0);
                if (webViewUrls.containsKey(webView)) {
                    url = webViewUrls.get(webView);
                }
            }

            // create ads list
            JSONObject payload = new JSONObject();
            // Only the first ad is reported, e.g. {"ads":[{"network":n,"rect":[l,t,r,b]}]}. It is
            // percent-encoded by Uri.encode so it fits in a header value.
            JSONArray adsJsonArray = new JSONArray();
            JSONObject adInfo = new JSONObject();
            adInfo.put("network", adsList.get(0).getNetwork());
            JSONArray rect = new JSONArray();
            rect.put(adsList.get(0).getRect().left);
            rect.put(adsList.get(0).getRect().top);
            rect.put(adsList.get(0).getRect().right);
            rect.put(adsList.get(0).getRect().bottom);
            adInfo.put("rect", rect);
            if (url != null) {
                adInfo.put("destinationUrl", url);
            }
            adsJsonArray.put(adInfo);
            payload.put("ads", adsJsonArray);
            headers.put("extra", Uri.encode(payload.toString()));
        }
    };

    public ScreenshotTask(final EventQueue eventSender, final CaptureSettings captureConfig, final SessionContext sessionContext, final ActivityTracker activityTracker, final ScreenshotListener listener) {
        this.eventSender = eventSender;
        this.captureConfig = captureConfig;
        this.session = sessionContext;
        this.flowListener = listener;

        // set up interval
        this.intervalTimer = new ScreenshotInterval(captureConfig.getScreenshotInterval());

        // initially paused
        setPaused(!sessionContext.getSessionSettings().isScreenshotsEnabled());

        // set up sink and sources
        this.sink = new ScreenshotSink() {
            // These methods lock on the sink, but uploadTask reads the same fields on the handler
            // thread without that lock.
            @Override
            public synchronized void onCaptured(final Bitmap bitmap, final ViewNode viewTree, final Set<String> textOnScreen, final List<AdInfo> adsList) {
                // can we discard this one?
                if (bitmap != null && queuedFrames > 0) {
                    queuedFrames--;
                    resetCaptured();
                    handler.postDelayed(uploadTask, 1000L);
                    return;
                }

                pendingBitmap = bitmap;
                pendingAds = adsList;
                pendingViewTree = viewTree;
                ScreenshotTask.this.textOnScreen = textOnScreen;
                handler.post(uploadTask);
            }

            @Override
            public synchronized void onFrame(final PendingFrame frame, final long uptimeMillis) {
                // advance timer first, regardless whether we can upload this one or not
                lastScreenshotTime = uptimeMillis;
                intervalTimer.update(lastScreenshotTime);

                // can we discard this one?
                if (frame != null && queuedFrames > 0) {
                    queuedFrames--;
                    resetCaptured();
                    handler.postDelayed(uploadTask, 1000L);
                    return;
                }

                // no pending bitmap
                pendingBitmap = null;
                pendingCapture = frame;
                pendingAds = null;
                pendingViewTree = null;
                textOnScreen = null;
                handler.post(uploadTask);
            }

            @Override
            public synchronized void onBitmapReady(final Bitmap bitmap, final long uptimeMillis) {
                // update time
                lastScreenshotTime = uptimeMillis;

                // can we discard this one?
                if (bitmap != null && queuedFrames > 0) {
                    queuedFrames--;
                    resetCaptured();
                    handler.postDelayed(uploadTask, 1000L);
                    return;
                }

                // assign to pending bitmap
                pendingBitmap = bitmap;
                pendingAds = null;
                pendingViewTree = null;
                textOnScreen = null;
                handler.post(uploadTask);
            }

            private void resetCaptured() {
                // overwrite pending bitmap
                pendingBitmap = null;
                pendingCapture = null;
                pendingAds = null;
                pendingViewTree = null;
                textOnScreen = null;
            }

            @Override
            public SurfaceHolder prepareSurface(final SurfaceHolder holder) {
                // ignore
                return null;
            }
        };
        // A reusable manager that feeds every capture of this task into the sink above.
        this.captureScheduler = new ScreenshotManager(ScreenshotManager.CaptureMode.MULTIPLE_USE, captureConfig, activityTracker, sessionContext.getHiddenViews(), sink);

        // capture handler
        this.handlerThread = new HandlerThread("lanviza-screenshot-handler", 1);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    @Override
    public void run() {
        // The checks run cheapest first. busy ensures that only one capture or upload is in flight
        // at a time.
        if (this.stopped) {
            return;
        }

        if (this.restClient == null) {
            Log.d(LibraryTags.TAG, "restClient is not set!!");
            return;
        }

        if (this.paused) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        // wifi-only capture without a wifi connection
        if (this.captureConfig.isWifiOnly() && !NetworkState.isWifiConnected()) {
            // mark as paused
            this.flowListener.onPaused();
            return;
        }

        // do not capture if a crash is in progress
        if (CrashHandler.isCrashing()) {
            return;
        }

        // don't capture while the session is inactive
        if (!this.session.isRecording()) {
            return;
        }

        // are we busy?
        if (this.busy) {
            return;
        }

        // check for interval from last shot
        if (System.currentTimeMillis() - this.lastAttemptTime < this.intervalTimer.getInterval()) {
            return;
        }

        // the last upload failed, send it again first
        if (this.uploadState != UploadState.SENT && this.pendingUpload != null) {
            this.busy = true;
            resendPending(this.pendingUpload);
            return;
        }

        // start capture cycle
        this.busy = true;
        this.captureScheduler.captureViews(true);
    }

    private void clearPending() {
        // prepare for next capture
        this.uploadState = UploadState.SENT;
        this.pendingUpload = null;
        this.pendingBitmap = null;
        this.busy = false;
        this.lastAttemptTime = System.currentTimeMillis();
    }

    private void markFailed(boolean encrypted) {
        // pendingUpload and pendingBitmap are kept for the resend. The state records which body to
        // send again.
        this.uploadState = (encrypted ? UploadState.FAILED_ENCRYPTED : UploadState.FAILED_UNENCRYPTED);
        this.busy = false;
        this.lastAttemptTime = System.currentTimeMillis();
    }

    public void stop() {
        this.stopped = true;
        // Quitting discards uploadTask runs still queued on the handler.
        this.handlerThread.quit();
    }

    public void enqueue() {
        // Clamps a negative count back to 0 before counting this request.
        if (this.queuedFrames < 0 ) {
            this.queuedFrames = 0;
        }
        this.queuedFrames++;
    }

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public void submitFrame(final Bitmap bitmap) {
        // Iterates over a copy, since a request's finished action removes it from activeRequests.
        for (ScreenshotManager factory : new HashSet<>(activeRequests)) {
            factory.deliverBitmap(bitmap);
        }

        // we can effectively pass the image along to the factory
        if (this.captureScheduler.deliverBitmap(bitmap)) {
            return;
        }

        // we take ownership over this bitmap
        this.pendingBitmap = bitmap;
        this.handler.post(this.uploadTask);
    }

    public void setEncryptor(final Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    public void setRestClient(final ReportSender restClient) {
        this.restClient = restClient;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCaptureCallback(final Runnable callback) {
        // manual call collector global setter
        sharedCallback = callback;
        // sharedCallback is also given to every later captureSingle() request.
        this.captureScheduler.setFinishedAction(callback);
    }

    private void resendPending(HttpExchange pendingUpload) {
        try {
            Log.d(LibraryTags.TAG, "Resending previous screenshot");
            switch (this.uploadState) {
                // not supposed to happen, as long as we guard in advance
                case SENT:
                    break;
                case FAILED_ENCRYPTED:
                    this.restClient.uploadFile(pendingUpload.headers, pendingUpload.getResponse(), pendingUpload.config);
                    break;
                case FAILED_UNENCRYPTED:
                    this.restClient.uploadImage(pendingUpload.headers, pendingUpload.body, pendingUpload.config);
                    break;
            }
        } catch (Throwable t) {
            // A resend that throws is abandoned and the next tick captures a new frame.
            Log.e(LibraryTags.TAG, FeedbackKeys.SEND_FAILED_MESSAGE, t);
            clearPending();
        }
    }

    /**
     * Initiates a single capture cycle. Returns no result.
     * @param sessionContext A {@link SessionContext}
     * @param tracker A {@link ActivityTracker}
     * @param callback A {@link CollectionCallback} that should receive a report upon completion.
     */
    public static void captureSingle(final SessionContext sessionContext, final ActivityTracker tracker, final CollectionCallback callback) {
        // capture once
        final TimeoutSink sink = new TimeoutSink(new CollectionCallback() {
            @Override
            public void onCollected(SessionSnapshot r) {
                // deliver result back
                callback.onCollected(r);
            }
        });
        final ScreenshotManager request = new ScreenshotManager(ScreenshotManager.CaptureMode.SINGLE_USE, sessionContext.getSessionSettings(), tracker, sessionContext.getHiddenViews(), sink);
        // Requests are tracked in activeRequests only when a shared callback exists. The sink's
        // finished action removes them again.
        if (sharedCallback != null) {
            request.setFinishedAction(sharedCallback);
            activeRequests.add(request);
            sink.setFinishedAction(new Runnable() {
                @Override
                public void run() {
                    activeRequests.remove(request);
                }
            });
        }
        sink.scheduleTimeout();
        request.captureViews(true);
    }

    public class ScreenshotCallback extends ResponseHandler {
        public int sequenceNumber;
        public boolean encrypted = false;
        public void setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
        }

        public ScreenshotCallback(final int sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public void onFailure(final Throwable th, final String response) {
            super.onFailure(th, response);
            // Logs the task's current sequence, not this callback's stored value.
            Log.d(LibraryTags.TAG, "Failed to send screenshot # " + sequence + ", Message: " + th.getMessage());
            flowListener.onPaused();

            // Keeps the pending upload so run() resends it once the interval has passed.
            markFailed(this.encrypted);
        }

        @Override
        public void onSuccess(final String response) {
            super.onSuccess(response);
            flowListener.onSent(sequenceNumber);
            clearPending();
        }
    }

    /**
     * Enumeration of the image upload status
     */
    public enum UploadState {
        SENT,
        FAILED_ENCRYPTED,
        FAILED_UNENCRYPTED
    }

    public interface ScreenshotListener {
        void onSent(int screenshotSequenceNumberNumber);
        void onTimeUpdated(long lastNtpSync);
        void onPaused();
    }
}
