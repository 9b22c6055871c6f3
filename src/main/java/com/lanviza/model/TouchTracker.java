/*
 * Sits between an Android window and its original Window.Callback, records input into an
 * EventQueue and then forwards every callback to the original. attach installs one tracker per
 * window, keyed in attachedWindows. It posts gesture-detector setup to the view's queue and
 * returns a TouchSession that suspends or resumes recording. Each touch is hit-tested against the
 * root views, and a hit enqueues its action and scaled screen coordinates; key events are enqueued
 * unless suppressed. GestureListener times presses and, through recordTouch, adds a labelled tap,
 * long-press or double-tap event, with a masked label when the view is hidden.
 */
package com.lanviza.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.lanviza.LibraryTags;
import com.lanviza.settings.CaptureSettings;
import com.lanviza.event.Event;
import com.lanviza.queue.EventQueue;
import com.lanviza.screenshot.HiddenViews;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TouchTracker implements Window.Callback {
  /**
   * Values of the "t" entry in raw input records; recordTouch writes the literal 0, which equals
   * TYPE_TOUCH.
   */
  public static final int TYPE_TOUCH = 0;
  public static final int TYPE_KEY = 1;
  /**
   * Values of the "kind" entry in gesture events; recordGestureLabel writes only KIND_TAP,
   * KIND_LONG_PRESS and KIND_DOUBLE_TAP.
   */
  public static final int KIND_0 = 0;
  public static final int KIND_TAP = 1;
  public static final int KIND_2 = 2;
  public static final int KIND_3 = 3;
  public static final int KIND_4 = 4;
  public static final int KIND_5 = 5;
  public static final int KIND_6 = 6;
  public static final int KIND_7 = 7;
  public static final int KIND_LONG_PRESS = 8;
  public static final int KIND_DOUBLE_TAP = 9;
  /**
   * attach returns this when the view has no window; nothing is wrapped, suspend and resume do
   * nothing, and isActive still reports true.
   */
  public static final TouchSession NO_OP_SESSION = new TouchSession() {
    @Override
    public void suspend() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isActive() {
      return true;
    }
  };
  /**
   * Weak keys let a destroyed window be collected; presence of a key means that window's callback
   * is already wrapped, and the value is that wrapper's session.
   */
  public static final WeakHashMap<Window, TouchSession> attachedWindows = new WeakHashMap();
  public EventQueue eventSink;
  /**
   * Stays null until the setup posted by attach runs, so every use is null-checked and events
   * arriving before then skip gesture detection.
   */
  public GestureDetector gestureDetector;
  /**
   * Created with the tracker and later registered by startGestureDetection both as the gesture
   * listener and as the double-tap listener.
   */
  public GestureDetector.SimpleOnGestureListener gestureListener = new TouchTracker.GestureListener(this);
  /**
   * The callback the window held before attach replaced it; every override forwards to it and
   * returns its result.
   */
  public Window.Callback wrappedCallback;
  public CaptureSettings settings;
  /**
   * Set by the session's suspend. It gates key recording and gesture reports, but recordTouch does
   * not read it.
   */
  public boolean suppressed = false;
  public HiddenViews visibilityTracker;

  public TouchTracker(EventQueue eventSink, CaptureSettings settings, Window.Callback wrappedCallback, HiddenViews visibilityTracker) {
    this.eventSink = eventSink;
    this.settings = settings;
    this.wrappedCallback = wrappedCallback;
    this.visibilityTracker = visibilityTracker;
  }

  /**
   * These static helpers are how the anonymous session and GestureListener call the private
   * suppress, resume and recordTouch members.
   */
  public static void suppressFor(TouchTracker touchTracker) {
    touchTracker.suppress();
  }

  public static void resumeFor(TouchTracker touchTracker) {
    touchTracker.resume();
  }

  public static boolean isSuppressedFor(TouchTracker touchTracker) {
    return touchTracker.isSuppressed();
  }

  /**
   * Reads the field directly and gives the same answer as isSuppressedFor.
   */
  public static boolean isSuppressedFlag(TouchTracker touchTracker) {
    return touchTracker.suppressed;
  }

  public static void recordGestureFor(TouchTracker touchTracker, MotionEvent motionEvent, TouchTracker.GestureType gestureType) {
    touchTracker.recordTouch(motionEvent, gestureType);
  }

  private void suppress() {
    this.suppressed = true;
  }

  private void resume() {
    this.suppressed = false;
  }

  private boolean isSuppressed() {
    return this.suppressed;
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    // GestureDetector.onGenericMotionEvent exists only from API 23, hence the guard; its result is
    // ignored and the event always reaches the wrapped callback.
    if (this.gestureDetector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.gestureDetector.onGenericMotionEvent(event);
    }

    return this.wrappedCallback.dispatchGenericMotionEvent(event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // While suppressed, key events pass straight through without being recorded.
    if (this.suppressed) {
      return this.wrappedCallback.dispatchKeyEvent(event);
    } else {
      try {
        // Builds a record such as {t=1, act=0, kc=4}; any exception while building or enqueueing
        // it is swallowed, so key dispatch always continues.
        Map<String, Integer> eventData = new HashMap<String, Integer>(4);
        eventData.put("t", TYPE_KEY);
        eventData.put("act", event.getAction());
        eventData.put("kc", event.getKeyCode());
        this.sendEvent(eventData);
      } catch (Exception ignored) {
      }

      return this.wrappedCallback.dispatchKeyEvent(event);
    }
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent event) {
    return this.wrappedCallback.dispatchKeyShortcutEvent(event);
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    return this.wrappedCallback.dispatchPopulateAccessibilityEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    try {
      // A null gesture type sends only the raw touch record; typed gesture reports come later from
      // GestureListener callbacks.
      this.recordTouch(event, null);
      if (this.gestureDetector != null) {
        this.gestureDetector.onTouchEvent(event);
      }
    } catch (Throwable exception) {
      // Catching Throwable here guarantees the wrapped callback still receives the event if
      // recording or detection fails.
      Log.e(LibraryTags.TAG, "Exception during TouchHelper dispatch", exception);
    }

    return this.wrappedCallback.dispatchTouchEvent(event);
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent event) {
    return this.wrappedCallback.dispatchTrackballEvent(event);
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.wrappedCallback.onActionModeFinished(mode);
    } else {
      this.wrappedCallback.onActionModeFinished(mode);
    }

  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      this.wrappedCallback.onActionModeStarted(mode);
    } else {
      this.wrappedCallback.onActionModeStarted(mode);
    }

  }

  @Override
  public void onAttachedToWindow() {
    this.wrappedCallback.onAttachedToWindow();
  }

  @Override
  public void onContentChanged() {
    this.wrappedCallback.onContentChanged();
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
    return this.wrappedCallback.onCreatePanelMenu(featureId, menu);
  }

  @Override
  public View onCreatePanelView(int featureId) {
    return this.wrappedCallback.onCreatePanelView(featureId);
  }

  @Override
  public void onDetachedFromWindow() {
    this.wrappedCallback.onDetachedFromWindow();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    return this.wrappedCallback.onMenuItemSelected(featureId, item);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return this.wrappedCallback.onMenuOpened(featureId, menu);
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    this.wrappedCallback.onPanelClosed(featureId, menu);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
    // Window.Callback.onPointerCaptureChanged exists from API 26, so on older devices the call is
    // dropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      this.wrappedCallback.onPointerCaptureChanged(hasCapture);
    }

  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
    return this.wrappedCallback.onPreparePanel(featureId, view, menu);
  }

  @Override
  public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    // onProvideKeyboardShortcuts exists from API 24; older devices never forward it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      this.wrappedCallback.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

  }

  @Override
  public boolean onSearchRequested() {
    return this.wrappedCallback.onSearchRequested();
  }


  @Override
  public boolean onSearchRequested(SearchEvent searchEvent) {
    // The SearchEvent overload exists from API 23; below that false is returned without consulting
    // the wrapped callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return this.wrappedCallback.onSearchRequested(searchEvent);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return false;
    } else {
      return false;
    }
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    this.wrappedCallback.onWindowAttributesChanged(attrs);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    this.wrappedCallback.onWindowFocusChanged(hasFocus);
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback mode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return this.wrappedCallback.onWindowStartingActionMode(mode);
    } else {
      return this.wrappedCallback.onWindowStartingActionMode(mode);
    }
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
    // Below API 23 the typed overload returns null instead of forwarding.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? this.wrappedCallback.onWindowStartingActionMode(callback, type) : null;
  }

  /**
   * Key and touch records share this Event code and are told apart only by their "t" entry.
   */
  private void sendEvent(Map<String, Integer> eventData) {
    Event event = new Event(3, eventData);
    this.eventSink.enqueue(event);
  }

  /**
   * Enqueues a raw touch record for the view under the pointer and, when a gesture type is given,
   * a labelled gesture event after it. A miss returns early and sends neither.
   */
  private void recordTouch(MotionEvent motionEvent, GestureType gestureType) {
    try {
      View target = this.findTargetView(motionEvent);
      if (target == null) {
        return;
      }

      // Raw coordinates are screen-relative, which matches the hit test in findTargetView.
      float left = motionEvent.getRawX();
      float top = motionEvent.getRawY();
      // The cast truncates: with rawX 540.7 and scale 0.5, 270.35 becomes x=270.
      int scaledX = (int) (left * this.settings.getScale());
      int scaledY = (int) (top * this.settings.getScale());
      Map<String, Integer> eventData = new HashMap<String, Integer>(4);
      eventData.put("t", 0);
      eventData.put("act", motionEvent.getAction());
      eventData.put("x", scaledX);
      eventData.put("y", scaledY);
      this.sendEvent(eventData);
      // Gesture events need both a type and gesture reporting enabled in settings; the hidden
      // check picks the masked label.
      if (gestureType != null && this.settings.isGestureReportingEnabled()) {
        this.reportGesture(motionEvent, target, gestureType, this.visibilityTracker.isHiddenOrUnderHidden(target));
      }
    } catch (Throwable outerException) {
      Log.d(LibraryTags.TAG, "TouchHelper Exception: ", outerException);
    }

  }

  private void reportGesture(MotionEvent motionEvent, View target, GestureType gestureType, boolean inHiddenArea) {
    // Uses the masked label when the target is hidden or sits under a hidden view, and the plain
    // label otherwise.
    String label = inHiddenArea ? ViewFinder.getMaskedLabel(target) : ViewFinder.getLabel(target);
    this.recordGestureLabel(label, gestureType);
  }

  private void recordGestureLabel(String label, GestureType gestureType) {
    Map<String, Object> eventData = new HashMap<String, Object>(2);
    // SHORT falls to the default branch, so SHORT maps to KIND_TAP (1), LONG to 8 and DOUBLE to 9.
    switch (gestureType) {
      case DOUBLE:
        eventData.put("kind", KIND_DOUBLE_TAP);
        break;
      case LONG:
        eventData.put("kind", KIND_LONG_PRESS);
        break;
      default:
        eventData.put("kind", KIND_TAP);
    }

    eventData.put("label", label);
    Event event = new Event(26, eventData);
    this.eventSink.enqueue(event);
  }

  /**
   * Hit-tests the truncated raw point against each root view. The loop walks the array from its
   * last element back to its first, so index length-1 is tried first. It returns the first match,
   * or null when nothing matches or the array is empty.
   */
  private View findTargetView(MotionEvent event) {
    int x = (int) event.getRawX();
    int y = (int) event.getRawY();
    View[] windowViews = ViewUtils.getRootViews();

    // Topmost window first
    for (int j = 0; j < windowViews.length; ++j) {
      View rootView = windowViews[windowViews.length - 1 - j];
      View targetView = ViewFinder.findViewAt(rootView, x, y);
      if (targetView != null) {
        return targetView;
      }
    }

    return null;
  }

  // Wraps the window's callback once per window.
  public static TouchSession attach(View view, EventQueue eventSink, CaptureSettings settings, HiddenViews visibilityTracker) {
    // A window already wrapped gets its existing session, so a second call never wraps the wrapper.
    final Window window = ViewUtils.getWindow(view);
    // With no window nothing is wrapped or stored, and callers get the shared no-op session.
    if (window == null) {
      return NO_OP_SESSION;
    } else if (attachedWindows.containsKey(window)) {
      return attachedWindows.get(window);
    } else {
      // Captures the window's current callback before replacing it, so the tracker forwards to
      // whatever was installed before.
      final TouchTracker touchHelper = new TouchTracker(eventSink, settings, window.getCallback(), visibilityTracker);
      window.setCallback(touchHelper);
      // Detector setup is posted to the view's queue and runs later; touches before then reach
      // recordTouch but not the detector.
      view.post(new Runnable() {
        @Override
        public void run() {
          touchHelper.startGestureDetection(window.getContext().getApplicationContext());
        }
      });
      // The session holds the tracker weakly so the map value does not keep the window alive.
      final WeakReference<TouchTracker> trackerRef = new WeakReference<TouchTracker>(touchHelper);
      // Each session method does nothing once the tracker has been collected, and isActive then
      // reports false.
      TouchSession session = new TouchSession() {
        @Override
        public void suspend() {
          TouchTracker tracker = trackerRef.get();
          if (tracker != null) {
            TouchTracker.suppressFor(tracker);
          }
        }

        @Override
        public void resume() {
          TouchTracker tracker = trackerRef.get();
          if (tracker != null) {
            TouchTracker.resumeFor(tracker);
          }
        }

        @Override
        public boolean isActive() {
          TouchTracker tracker = trackerRef.get();
          return tracker != null && !TouchTracker.isSuppressedFor(tracker);
        }
      };
      // Stored only after wrapping, so a later attach for the same window takes the containsKey
      // branch above.
      attachedWindows.put(window, session);
      return session;
    }
  }

  public void startGestureDetection(Context context) {
    // The listener doubles as the double-tap listener, which is what lets onSingleTapConfirmed and
    // onDoubleTap fire. The detector's own long-press handling is turned off; long presses are
    // timed by GestureListener's pending runnable instead.
    this.gestureDetector = new GestureDetector(context.getApplicationContext(), this.gestureListener);
    this.gestureDetector.setOnDoubleTapListener(this.gestureListener);
    this.gestureDetector.setIsLongpressEnabled(false);

  }

  /**
   * Classifies taps. onDown schedules a runnable that sets longPressed after the long-press
   * timeout, and scroll, fling, double-tap events and each new down cancel it. A confirmed single
   * tap reports LONG when the timeout has elapsed since onDown with no cancellation in between,
   * and SHORT otherwise.
   */
  public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchTracker tracker;
    /**
     * Read once when the listener is built; later changes to the system value are not picked up.
     */
    public final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public TouchTracker.CancelableRunnable pendingLongPress;
    public boolean longPressed = false;

    public GestureListener(TouchTracker touchTracker) {
      this.tracker = touchTracker;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setLongPressed(GestureListener listener, boolean longPressed) {
      listener.longPressed = longPressed;
      return longPressed;
    }

    private void schedulePendingLongPress() {
      this.pendingLongPress = new GestureListener.PendingLongPress(this);
      (new Handler()).postDelayed(this.pendingLongPress, (long) this.longPressTimeout);
    }

    @Override
    public boolean onDown(MotionEvent event) {
      // Both branches cancel the pending runnable first, so at most one is outstanding; only an
      // unsuppressed down starts a new timer.
      if (TouchTracker.isSuppressedFlag(this.tracker)) {
        this.cancelPendingLongPress();
        return true;
      } else {
        this.cancelPendingLongPress();
        this.schedulePendingLongPress();
        return true;
      }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Movement means the press is not a long press, so the timer is cancelled.
      if (TouchTracker.isSuppressedFlag(this.tracker)) {
        this.cancelPendingLongPress();
        return true;
      } else {
        this.cancelPendingLongPress();
        return true;
      }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (TouchTracker.isSuppressedFlag(this.tracker)) {
        this.cancelPendingLongPress();
        return true;
      } else {
        this.cancelPendingLongPress();
        return true;
      }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      if (TouchTracker.isSuppressedFlag(this.tracker)) {
        this.cancelPendingLongPress();
        return true;
      } else {
        // longPressed is read before cancelPendingLongPress clears it; swapping the two calls
        // would report every tap as SHORT. recordTouch also enqueues a raw touch record for this
        // event ahead of the gesture event.
        TouchTracker.recordGestureFor(this.tracker, event, this.longPressed ? TouchTracker.GestureType.LONG : TouchTracker.GestureType.SHORT);
        this.cancelPendingLongPress();
        return true;
      }
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
      if (TouchTracker.isSuppressedFlag(this.tracker)) {
        this.cancelPendingLongPress();
        return true;
      } else {
        TouchTracker.recordGestureFor(this.tracker, event, TouchTracker.GestureType.DOUBLE);
        this.cancelPendingLongPress();
        return true;
      }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
      // Runs for every event inside a double tap and ignores the suppressed flag; it only cancels
      // the timer.
      this.cancelPendingLongPress();
      return true;
    }

    /**
     * Cancelling only flags the runnable, so the Handler still runs it at the timeout but it does
     * nothing. longPressed is reset here as well.
     */
    private void cancelPendingLongPress() {
      if (this.pendingLongPress != null) {
        this.pendingLongPress.cancel();
        this.pendingLongPress = null;
      }

      this.longPressed = false;
    }

    public static class PendingLongPress implements TouchTracker.CancelableRunnable {
      public final GestureListener listener;
      public boolean cancelled;

      public PendingLongPress(GestureListener listener) {
        this.listener = listener;
        this.cancelled = false;
      }

      @Override
      public void cancel() {
        this.cancelled = true;
      }

      @Override
      public void run() {
        // A runnable cancelled before its delay expires leaves longPressed untouched.
        if (!this.cancelled) {
          GestureListener.setLongPressed(this.listener, true);
        }

      }
    }
  }

  /**
   * Handle returned by attach for pausing and resuming recording on one window.
   */
  public interface TouchSession {
    void suspend();

    void resume();

    boolean isActive();
  }

  /**
   * Runnable that can be switched off after it has been posted, without removing it from the
   * Handler.
   */
  public interface CancelableRunnable extends Runnable {
    void cancel();
  }

  public enum GestureType {
    SHORT,
    LONG,
    DOUBLE;

    private GestureType() {
    }

    public static TouchTracker.GestureType fromName(String name) {
      // Enum.valueOf needs the exact constant name: it throws IllegalArgumentException for unknown
      // names and NullPointerException for null.
      return Enum.valueOf(TouchTracker.GestureType.class, name);
    }
  }
}
