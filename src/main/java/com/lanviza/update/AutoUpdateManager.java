/*
 * Drives an optional app update in three steps. parseUpdateInfo loads the offered version from
 * JSON. showUpdateDialog checks prerequisites and shows a yes/no prompt. The UpdateCallback
 * methods then react to the answer by launching AutoUpdateActivity or opening the download URL in
 * a browser. Outcomes that end the offer are reported as STATUS_ codes through
 * UpdateControl.onStatus, in most branches after resetState clears it. AutoUpdateActivity reports
 * back through ActivityCallbacks, which holds the manager weakly.
 */
package com.lanviza.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.activities.AutoUpdateActivity;
import com.lanviza.model.AppUtils;
import com.lanviza.model.DialogUtils;
import com.lanviza.model.ErrorReporter;
import com.lanviza.model.PermissionUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoUpdateManager implements UpdateDialogs.UpdateCallback {

    /**
     * Status codes passed to UpdateControl.onStatus, one for each outcome of the update flow.
     */
    public static final int STATUS_NO_ACTIVITY = 0;
    public static final int STATUS_PARSE_ERROR = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int STATUS_INSTALL = 3;
    public static final int STATUS_OTHER = 4;
    public static final int STATUS_NO_MANIFEST_ACTIVITY = 5;
    public static final int STATUS_NO_PERMISSION = 6;
    public static final int STATUS_EMPTY_URL = 7;
    public final UpdateControl callbacks;
    public AlertDialog dialog;
    public String appName;
    public String newVersion;
    public String upgradeUrl;
    public String downloadUrl;
    /**
     * True until parseUpdateInfo has read all required fields. A failed or absent parse keeps
     * showUpdateDialog from showing anything.
     */
    public boolean dataMissing = true;
    /**
     * Created on the first showUpdateDialog call that has an activity, and reused afterwards.
     */
    public DialogShower dialogListener;
    /**
     * Set by resetState. parseUpdateInfo does not clear it, so hasPendingUpdate stays false once
     * an offer has been reset.
     */
    public boolean released = false;

    public AutoUpdateManager(UpdateControl callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Discards the offer after a terminal outcome; downloadUrl is not cleared.
     */
    private void resetState() {
        dialog = null;
        appName = null;
        newVersion = null;
        upgradeUrl = null;
        dataMissing = true;
        dialogListener = null;
        released = true;
    }

    public boolean hasPendingUpdate() {
        return !released && appName != null;
    }

    @Override
    public void startNativeUpdate(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            Log.d(LibraryTags.TAG, "Fail to update, there is no Activity");
            resetState();
            callbacks.onStatus(STATUS_NO_ACTIVITY);
            return;
        }

        // AutoUpdateActivity receives its listener through a static setter before launch.
        // ActivityCallbacks keeps only weak references, so this registration does not hold the
        // manager or the activity.
        AutoUpdateActivity.setListener(new ActivityCallbacks(this, activity, callbacks));
        final Intent intent = new Intent(activity, AutoUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appName", appName);
        intent.putExtra("newVersion", newVersion);
        intent.putExtra("upgradeUrl", upgradeUrl);
        intent.putExtra("downloadUrl", downloadUrl);
        // The extras carry the parsed offer, always marked non-mandatory on this path.
        intent.putExtra("isUpgradeMandatory", false);
        activity.startActivity(intent);
        dialog = null;
    }

    @Override
    public void onCancelled() {
        resetState();
        callbacks.onStatus(STATUS_CANCELLED);
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * appName, newVersion and upgradeUrl are required. A missing one throws and reports
     * STATUS_PARSE_ERROR, although fields read before it keep their new values. downloadUrl is
     * optional here and is checked later by the empty-URL test.
     */
    public void parseUpdateInfo(JSONObject jsonObject) {
        try {
            appName = jsonObject.getString("appName");
            newVersion = jsonObject.getString("newVersion");
            upgradeUrl = jsonObject.getString("upgradeUrl");
            downloadUrl = jsonObject.optString("downloadUrl");
            dataMissing = false;
        } catch (JSONException e) {
            dataMissing = true;
            Log.d(LibraryTags.TAG, "Fail to update, can parse data", e);
            callbacks.onStatus(STATUS_PARSE_ERROR);
        }
    }

    /**
     * On the first call with an activity, builds the shower and then runs the checks in order:
     * parsed data, an activity unless forced, install permission, a declared AutoUpdateActivity,
     * and a non-empty download URL. Each failed check except missing data resets state and reports
     * its status. Once a shower exists, later calls show the prompt directly and skip every check.
     */
    public void showUpdateDialog(Activity activity, boolean forceUpdate) {

        if (dialogListener != null) {
            dialogListener.show2(activity, forceUpdate);
            return;
        }

        if (activity != null) {
            dialogListener = new DialogShower() {
                @Override
                public void show2(Activity activity, boolean forceUpdate) {
                    // Only the non-forced path shows a prompt. The dialog is still built, but not
                    // shown, when the activity is finishing or is the update screen itself.
                    if (!forceUpdate && activity != null) {
                        dialog = UpdateDialogs.createUpdateDialog(activity, newVersion, AutoUpdateManager.this);
                        if (!activity.isFinishing() && !(activity instanceof AutoUpdateActivity)) {
                            try {
                                dialog.show();
                            } catch (Throwable ignored) {
                                ErrorReporter.report(new Object[]{});
                            }
                        }
                    }
                }
            };
        }
        // Missing data drops the new shower, so a call made after parsing runs the checks again.
        if (dataMissing) {
            dialogListener = null;
            return;
        }
        // With forceUpdate true and no activity, the checks continue but nothing is shown.
        if (activity == null && !forceUpdate) {
            Log.d(LibraryTags.TAG, "Fail to update, there is no Activity to show the 'New version is ready' Dialog");
            resetState();
            callbacks.onStatus(STATUS_NO_ACTIVITY);
            return;
        }

        if (activity != null && !PermissionUtils.hasInstallPermission(activity)) {
            Log.w(LibraryTags.TAG, "android.permission.REQUEST_INSTALL_PACKAGES is not listed in your Manifest, "
                    + "AutoUpdate will not be available."
                    + " Please add "
                    + "<uses-permission android:name=\"android.permission.REQUEST_INSTALL_PACKAGES\"/>");
            resetState();
            callbacks.onStatus(STATUS_NO_PERMISSION);
            return;
        }

        if (activity != null && !AppUtils.isActivityDeclared(activity, AutoUpdateActivity.class)) {
            Log.w(LibraryTags.TAG, "AutoUpdateActivity is not listed in your Manifest, "
                    + "AutoUpdate will not be available."
                    + " Please add "
                    + "<activity "
                    + "android:name=\"com.lanviza.activities.AutoUpdateActivity\"/>");
            resetState();
            callbacks.onStatus(STATUS_NO_MANIFEST_ACTIVITY);
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            Log.w(LibraryTags.TAG, "Auto update download url is empty");
            resetState();
            callbacks.onStatus(STATUS_EMPTY_URL);
            return;
        }

        if (activity != null && dialogListener != null) {
            dialogListener.show2(activity, forceUpdate);
        }
    }

    public String getNewVersion() {
        return newVersion;
    }

    /**
     * Clears the reference even when the dialog is no longer showing.
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            DialogUtils.dismissSafely(dialog);
        }

        dialog = null;
    }

    @Override
    public void openInBrowser(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // The dialog reference is dropped only when the browser was launched.
            final boolean dismiss = openDownloadUrl(activity, downloadUrl);
            if (dismiss) {
                dialog = null;
            }
        } else {
            Log.d(LibraryTags.TAG, "Fail to update, there is no Activity");
            resetState();
            callbacks.onStatus(STATUS_NO_ACTIVITY);
        }
    }

    /**
     * Returns false without launching when no URL is given, and true after starting the view
     * intent.
     */
    public static boolean openDownloadUrl(final Activity activity, final String str) {
        if (str == null) {
            Log.w(LibraryTags.TAG, "Cannot download auto update from browser due to missing download url.");
            return false;
        }
        Uri uri = Uri.parse(str).buildUpon().build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    /**
     * Host callbacks; onStatus receives the STATUS_ codes above.
     */
    public interface UpdateControl extends AutoUpdateActivity.ConfigProvider {

        void onDownload();

        void onStatus(int statusCode);

        void onDismiss();
    }

    public interface DialogShower {
        void show2(final Activity activity, final boolean forceUpdate);
    }

    /**
     * Listener handed to AutoUpdateActivity. Each method does nothing once its referent has been
     * collected, and otherwise forwards to the manager or the host.
     */
    public static class ActivityCallbacks implements AutoUpdateActivity.ActivityListener {

        public WeakReference<AutoUpdateManager> managerRef;
        public WeakReference<Activity> activityRef;
        public WeakReference<AutoUpdateActivity.ConfigProvider> callbackRef;

        public ActivityCallbacks(AutoUpdateManager manager, Activity activity, AutoUpdateActivity.ConfigProvider callback) {
            managerRef = new WeakReference<>(manager);
            activityRef = new WeakReference<>(activity);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onDownloadRequested() {
            if (managerRef.get() == null) {
                return;
            }

            managerRef.get().callbacks.onDownload();
        }

        @Override
        public void onDismissRequested() {
            if (managerRef.get() == null) {
                return;
            }

            managerRef.get().callbacks.onDismiss();
        }

        @Override
        public Integer fetchConfigValue() {
            if (callbackRef.get() == null) {
                return null;
            }

            return callbackRef.get().getConfigValue();
        }

        @Override
        public void onBrowserFallback() {
            if (managerRef.get() == null || activityRef.get() == null) {
                return;
            }

            managerRef.get().openInBrowser(activityRef.get());
        }

        /**
         * Install ends the offer: state is reset before STATUS_INSTALL is reported.
         */
        @Override
        public void onInstallRequested() {
            if (managerRef.get() == null) {
                return;
            }

            managerRef.get().resetState();
            managerRef.get().callbacks.onStatus(STATUS_INSTALL);
        }
    }
}
