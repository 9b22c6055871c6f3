/*
 * Captures screens that contain WebViews while blacking out elements that match CSS selectors.
 * captureAll installs a mutation-counting observer script in each WebView; the last reply runs
 * WebViewVisualStateTask, whose last visual-state callback asks the capturer to capture with this
 * class's painter. That painter runs a selector script per WebView, turns the returned boxes into
 * black masks, and the last reply hands them to the mutation check. The check passes only if no
 * DOM mutation was counted and every WebView snapshot still matches, both at once and again after
 * a short delay. pendingCount and the per-view snapshot map are shared by all of these phases.
 */
package com.lanviza.screenshot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

import com.lanviza.LibraryTags;
import app.util.AppUtils;
import com.lanviza.model.ViewFinder;

/*
 * WebView captures screenshot WebView content as bitmap but doesn't provide way to blackout elements.
 * So in order to black out some elements, we inject javascript to WebView and get element(s) metadata.
 * After we have element(s) metadata we manually blackout WebView in captured screenshot.
 */

public class WebViewPainter {

	private final static String TAG = "WebViewPainter";

	/**
	 * Wait between drawing the masks and the final state check; a WebView change inside this
	 * window fails the capture.
	 */
	private final static long THRESHOLD_DELAY_MS = 64;

	interface CompletionListener {
		void run();
	}

	private interface MutationListener {
		void run(CanvasPainter painter, JSONArray metadata);
	}

	/**
	 * Outstanding asynchronous WebView replies, shared by the observer, visual-state and selector
	 * phases; whichever reply brings it to zero starts the next step.
	 */
	private final AtomicInteger pendingCount = new AtomicInteger(0);

	/**
	 * Holds the first snapshot of each WebView; later snapshots are only compared against it and
	 * can mark it invalid but never replace it, so restore() returns each view to the layer type
	 * it had before tracking began.
	 */
	private final Map<WebView, WebViewState> states = new HashMap<WebView, WebViewState>();

	private final CanvasPainter painter;

	private final ViewCapturer listener;

	private final List<View> roots;

	private final CaptureCallback output;

	/**
	 * Canvas obtained from output once all checks pass; the masks are drawn onto it.
	 */
	private Canvas canvas = null;

	/**
	 * The painter is built here, so the selector set is fixed for the lifetime of this instance.
	 */
	public WebViewPainter(final Set<String> selectors, final List<View> roots, final ViewCapturer listener, final CaptureCallback output) {
		this.painter = createPainter(selectors);
		this.listener = listener;
		this.output = output;
		this.roots = roots;
	}

	/**
	 * Package-level accessors that let WebViewVisualStateTask and VisualStateListener reach this
	 * instance's shared count, output, snapshots and painter.
	 */
	static AtomicInteger getPendingCount(final WebViewPainter owner) {
		return owner.pendingCount;
	}

	static CaptureCallback getOutput(final WebViewPainter owner) {
		return owner.output;
	}

	static void trackView(final WebViewPainter owner, final WebView view) {
		owner.track(view);
	}

	static CanvasPainter painterOf(final WebViewPainter owner) {
		return owner.getPainter();
	}

	/**
	 * Below API 23 any WebView makes the capture fail, because the visual-state step in
	 * WebViewVisualStateTask needs API 23. With no WebViews the screen is captured unmasked and reported
	 * as success.
	 */
	public void captureAll() {
		int views = 0;

		if (Build.VERSION.SDK_INT >= 23) {
			Log.v(LibraryTags.TAG, "Installing WebView mutation observers...");

			// Reset for each run so snapshots and counts from an earlier capture do not carry
			// over.
			states.clear();
			pendingCount.set(0);

			for (final View root : roots) {
				for (final WebView view : ViewFinder.findViewsOfType(root, WebView.class)) {
					views++;
					// Each install adds one to pendingCount through evaluate; its reply subtracts
					// one, and the reply that reaches zero runs the visual-state task.
					installObserver(view, listener);
				}
			}

			// With no WebViews no reply will come, so the capture runs here directly with no
			// painter.
			if (views == 0) {
				listener.capture(null);
				Log.v(LibraryTags.TAG, "Took a screenshot with 0 WebViews");
				output.onSuccess();
			}

		} else {
			for (final View root : roots) {
				for (final WebView ignored : ViewFinder.findViewsOfType(root, WebView.class)) {
					views++;
				}
			}

			if (views > 0) {
				output.onFailure();
			} else{
				Log.d(LibraryTags.TAG, "Took a screenshot with 0 WebViews");
				listener.capture(null);
				output.onSuccess();
			}
		}
	}

	/**
	 * Starts a MutationObserver on the page body that counts every attribute, child-list or
	 * subtree change into a property on the body; the selector script later reads that counter and
	 * removes it together with the observer.
	 */
	private void installObserver(final WebView view, final ViewCapturer listener) {
		// A task is made for each view, but only the one held by the reply that brings the count
		// to zero runs.
		final CompletionListener completionTask = createTask(roots, listener);
		final String script = "(function() {"
			+ "    const body = document.getElementsByTagName('body')[0];"
			+ "    const config = { attributes: true, childList: true, subtree: true };"
			+ "    const callback = function(mutations) {"
			+ "        body._lanviza_mutation_counter++;"
			+ "    };"
			+ "    const observer = new MutationObserver(callback);"
			+ "    observer.observe(body, config);"
			+ "    body._lanviza_mutation_counter = 0;"
			+ "    body._lanviza_mutation_observer = observer;"
			+ "})();";

		evaluate(view, script, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				final int count = pendingCount.decrementAndGet();

				if (count == 0) {
					completionTask.run();
				}
			}
		});
	}

	private void track(WebView view) {
		refreshState(view, false);
	}

	/**
	 * Takes a new snapshot and marks the stored one invalid if it differs. The full comparison
	 * also checks drawable state, cache, drawing time, drawing id and content height, while
	 * skipDeepAnalysis compares only scale and scroll. Example: a scroll from 0 to 120 between two
	 * calls invalidates the stored snapshot in either mode.
	 */
	private void refreshState(WebView view, boolean skipDeepAnalysis) {
		if (!states.containsKey(view)) {
			states.put(view, new WebViewState(view));

		} else {
			final WebViewState oldState = states.get(view);
			final WebViewState newState = new WebViewState(view);

			if (!skipDeepAnalysis){
				if (!oldState.equals(newState)) {
					oldState.invalidate();
				}
		    } else {
				if (!oldState.isSameViewport(newState)){
					oldState.invalidate();
				}
			}
		}
	}

	private void evaluate(WebView view, String script, ValueCallback<String> callback) {
		// Counting before the call keeps the total from reaching zero between sending the script
		// and receiving its reply.
		pendingCount.incrementAndGet();
		view.evaluateJavascript(script, callback);
	}

	private CanvasPainter getPainter() {
		return painter;
	}

	// Escapes a selector for use inside a single-quoted JavaScript string
	private static String escapeSelector(final String selector) {
		if (selector == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again. Example: a'b becomes a\'b.
		return selector.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}

	/**
	 * Final check run by the last selector reply. It fails the capture if the metadata is missing
	 * or the observer counted any mutation; otherwise it requires every tracked WebView to still
	 * match its viewport, draws the masks, and checks again after THRESHOLD_DELAY_MS before
	 * reporting success.
	 */
	private MutationListener createMutationListener(final Set<String> selectors) {
		return new MutationListener() {
			@Override
			public void run(final CanvasPainter painter, final JSONArray metadata) {
				if (selectors.size() > 0) {
					// Guards against one WebView found under several roots; every branch that
					// decides the outcome returns, so the first WebView checked settles the
					// result.
					final Set<WebView> skip = new HashSet<WebView>();

					for (final View root : roots) {
						for (final WebView webView : ViewFinder.findViewsOfType(root, WebView.class)) {
							if (skip.contains(webView)) {
								continue;
							}

							skip.add(webView);

							refreshState(webView, true);
							if (null == metadata){
								Log.w(LibraryTags.TAG, "Skipping WebView screenshot due to api level incompatibility");
								output.onFailure();
								return;
							} else if (metadata.optJSONArray(0) == null || !metadata.optJSONArray(0).toString().equals("[0]")) {
								Log.v(LibraryTags.TAG, AppUtils.newBuilder("Mutation observed during screenshots of WebView, skipping sending screenshots! ").append(metadata.optJSONArray(0)).toString());
								output.onFailure();
								return;
							} else if (pendingCount.get() == 0) {
								boolean valid = true;
								for (final WebView otherView : states.keySet()) {
									refreshState(otherView, true);
									// valid stays true only if no tracked view's snapshot was
									// invalidated at any point in this capture.
									valid = valid && states.get(otherView).isValid();
								}
								if (valid) {
									// checks again after a delay in case of a change between above checks and the drawing
									canvas = output.createCanvas();
									// painter is null when no boxes were collected, so nothing is
									// masked.
									if (null != painter) {
										painter.draw(canvas, null);
									}
									root.postDelayed(new Runnable() {
										@Override
										public void run() {
											boolean valid = true;
											for (final WebView otherView : states.keySet()) {
												refreshState(otherView, true);
												valid = valid && states.get(otherView).isValid();
												// restore returns each view to its layer type from
												// before tracking; it runs for every view even when
												// the check fails.
												states.get(otherView).restore();
											}
											if (valid) {
												Log.v(LibraryTags.TAG, AppUtils.newBuilder("Took a screenshot with ").append(selectors.size()).append(" hidden web elements").toString());
												output.onSuccess();
											} else {
												Log.v(LibraryTags.TAG, "Mutation detected during screenshots of WebView after threshold delay!");
												output.onFailure();
											}
										}
									}, THRESHOLD_DELAY_MS);
								} else {
									Log.v(LibraryTags.TAG, "Mutation detected during screenshots of WebView due to user gesture or DOM animations, skipping sending screenshots!");
									output.onFailure();
								}
								return;
							}
						}
					}
				} else {
					// With no selectors there is nothing to mask, so the capture runs without a
					// painter once no replies are pending.
					if (pendingCount.get() == 0) {
						Log.d(LibraryTags.TAG, "Took a screenshot with 0 hidden WebView elements");
						listener.capture(null);
						output.onSuccess();
					}
				}
			}
		};
	}

	private CompletionListener createTask(final List<View> roots, final ViewCapturer listener) {
		return new WebViewVisualStateTask(this, roots, listener);
	}

	/**
	 * Builds the painter handed to the capturer. Its draw works once per instance: it snapshots
	 * each WebView, pauses its timers, and queues one script per selector; the replies become
	 * black masks in the root's coordinates, and the reply that brings the count to zero hands
	 * them to the mutation check.
	 */
	private CanvasPainter createPainter(final Set<String> selectors) {
		final MutationListener mutationListener = createMutationListener(selectors);

		return new CanvasPainter() {

			// Set on the first draw that gets a canvas, so any later draw returns at once; it is
			// never reset.
			private boolean started = false;

			// Reads the boxes of all elements matching the selector in CSS pixels, then
			// disconnects the observer and deletes it and the counter from the body. The result
			// has the shape [[count], [[left, top, right, bottom], ...]].
			private String buildScript(String currentSelector) {
				return AppUtils.concat("(function() {"
						+ "    var elements = document.querySelectorAll('", escapeSelector(currentSelector), "');"
						+ "    var output = [];"
						+ "    for (var i=0; i<elements.length; i++) {"
						+ "        var box = elements[i].getBoundingClientRect();"
						+ "        var size = [box.left, box.top, box.right, box.bottom];"
						+ "        output.push(size);"
						+ "    }"
						+ "    const body = document.getElementsByTagName('body')[0];"
						+ "    const count = body._lanviza_mutation_counter;"
						+ "    const observer = body._lanviza_mutation_observer;"
						+ "    observer.disconnect();"
						+ "    delete body._lanviza_mutation_observer;"
						+ "    delete body._lanviza_mutation_counter;"
						+ "    return [[count], output];"
						+ "})();");
			}

			@Override
			public void draw(final Canvas canvas, final CanvasPainter inner) {
				if (started) {
					return;
				}

				// A null canvas fails the capture without setting started, so a later call can
				// still run.
				if (null == canvas){
					output.onFailure();
					return;
				}
				started = true;

				int views = 0;
				// Scripts are collected and sent only after the loop, so every WebView is tracked
				// and counted before any is queried.
				final List<Runnable> tasks = new ArrayList<Runnable>();
				final List<RectF> masks = new ArrayList<RectF>();

				for (final View root : roots) {
					for (final WebView webView : ViewFinder.findViewsOfType(root, WebView.class)) {

                        track(webView);

						views++;
						if (selectors.size() > 0) {
							for (final String currentSelector : selectors) {
								final String script = buildScript(currentSelector);
								// Timers stay paused until this selector's reply resumes them.
								webView.pauseTimers();
								final ValueCallback<String> callback = new ValueCallback<String>() {

									private RectF toRect(double left, double top, double right, double bottom) {
										return new RectF(toPixels(left), toPixels(top), toPixels(right), toPixels(bottom));
									}

									private float toPixels(double value) {
										DisplayMetrics displayMetrics = root.getContext().getResources().getDisplayMetrics();
										// Since density equals densityDpi/160, the two factors
										// cancel, leaving value times the WebView scale. Example:
										// densityDpi 480, density 3, scale 1.5, value 100 gives 3
										// * 100 * 1.5 / 3 = 150.
										float pixel = (displayMetrics.densityDpi / 160f) * (float) value;

										return webView.getScale() * pixel / displayMetrics.density;
									}

									// Moves the box from WebView content coordinates into the
									// root's frame by the view's offset from the root minus its
									// scroll, adds the gap between the display height and the root
									// view's height, and grows every side by ceil(densityDpi/160).
									// Example: at 480 dpi the margin is 3, so a box spanning
									// 10..20 becomes 7..23 before the offsets are added.
									private RectF adjustForOffset(RectF rect, View current, View root) {
										int[] currentLocation = new int[2];
										int[] rootLocation = new int[2];
										current.getLocationOnScreen(currentLocation);
										root.getLocationOnScreen(rootLocation);
										DisplayMetrics displayMetrics = root.getContext().getResources().getDisplayMetrics();
										int navigationHeight = Math.max(0, displayMetrics.heightPixels - root.getRootView().getMeasuredHeight());
										int webViewScrollX = webView.getScrollX();
										int webViewScrollY = webView.getScrollY();
										int xOffset = ((currentLocation[0] - rootLocation[0]) - webViewScrollX);
										int yOffset = ((currentLocation[1] - rootLocation[1]) - webViewScrollY) + navigationHeight;
										int percentMargin = (int) Math.ceil(displayMetrics.densityDpi / 160f);
										return new RectF(xOffset + rect.left - percentMargin, yOffset + rect.top - percentMargin, xOffset + rect.right + percentMargin, yOffset + rect.bottom + percentMargin);
									}

									// Clamps the box to the WebView's bounds relative to the root,
									// the frame the box is drawn in. With no overlap the result has
									// left > right or top > bottom.
									private RectF intersect(RectF rect, View view, View root) {
										final int[] location = new int[2];
										final int[] rootLocation = new int[2];
										view.getLocationOnScreen(location);
										root.getLocationOnScreen(rootLocation);
										location[0] -= rootLocation[0];
										location[1] -= rootLocation[1];
										RectF area = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
										float x1 = Math.max(rect.left, area.left);
										float y1 = Math.max(rect.top, area.top);
										float x2 = Math.min(rect.right, area.right);
										float y2 = Math.min(rect.bottom, area.bottom);

										return new RectF(x1, y1, x2, y2);
									}

									@Override
									public void onReceiveValue(final String value) {
										if (null == value){
											webView.resumeTimers();
											Log.w(LibraryTags.TAG, "Skipping WebView screenshot due to api level incompatibility");
											output.onFailure();
											return;
										} else if (value.equals("null")) {
											webView.resumeTimers();
											Log.w(LibraryTags.TAG, "Skipping WebView screenshot due to null response from WebView");
											output.onFailure();
											return;
										}
										// Only the viewport is compared here, so a scroll or zoom
										// since the first snapshot marks the view invalid.
										refreshState(webView,true);

										CanvasPainter painter = null;
										final JSONArray metadata;

										try {
											metadata = new JSONArray(value);

											// A reply of any other shape adds no masks but is
											// still counted off below.
											if (metadata.length() == 2) {
												final JSONArray array = metadata.getJSONArray(1);
												for (int i = 0; i < array.length(); i++) {
													// The box of every matched element is
													// blacked out.
													final JSONArray rect = array.getJSONArray(i);
													final Double left = rect.getDouble(0);
													final Double top = rect.getDouble(1);
													final Double right = rect.getDouble(2);
													final Double bottom = rect.getDouble(3);
													final RectF offsetRect = adjustForOffset(toRect(left, top, right, bottom), webView, root);
													final RectF visibleRect = intersect(offsetRect, webView, root);
													// masks is shared by all replies of this draw, so a
													// painter built by a later reply also covers the
													// boxes from earlier replies.
													masks.add(visibleRect);
												}
												if (!masks.isEmpty()) {
													painter = new CanvasPainter() {
														@Override
														public void draw(final Canvas canvas, final CanvasPainter ignored) {
                                                            Paint blackPaint = new Paint();
                                                            blackPaint.setColor(Color.BLACK);
                                                            for (final RectF mask : masks) {
                                                                canvas.drawRect(mask, blackPaint);
                                                            }
														}
													};
												}
											}

											// Only the callback that brings the count to zero
											// passes its metadata and a painter for every collected box on.
											int count = pendingCount.decrementAndGet();
											if (count == 0) {
												mutationListener.run(painter, metadata);
											}

											webView.resumeTimers();
										} catch (final JSONException e) {
											Log.e(LibraryTags.TAG, "Error during receiving selector rect: ", e);
										}
									}
								};
								// Each task runs the inner painter on the canvas before sending
								// its selector script.
								tasks.add(new Runnable() {
									@Override
									public void run() {
										inner.draw(canvas, null);
										evaluate(webView, script, callback);
									}
								});
							}
						} else {
							// Without selectors each WebView counts one off, and reaching zero
							// captures without masks.
							int count = pendingCount.decrementAndGet();

							if (count == 0) {
								Log.d(LibraryTags.TAG, "Took a screenshot with 0 hidden WebView elements");
								listener.capture(null);
								output.onSuccess();
							}
						}

					}
				}
				// No WebViews means no replies will arrive, so success is reported directly.
				if (views == 0) {
					Log.d(LibraryTags.TAG, "Took a screenshot with 0 WebViews");
					listener.capture(null);
					output.onSuccess();
				}
				for (Runnable task : tasks) {
					task.run();
				}
			}
		};
	}
}
