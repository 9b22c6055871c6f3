/*
 * Builds the dialogs of the update flow: a prompt offering an optional update, a blocking dialog
 * for a mandatory one, and a progress dialog for a download. The prompt forwards the user's answer
 * to an UpdateCallback, which AutoUpdateManager implements. The mandatory dialog forwards to a
 * MandatoryUpdateCallback. None of the dialogs is shown here; callers call show.
 */
package com.lanviza.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.lanviza.LibraryTags;
import com.lanviza.localization.Localizer;
import com.lanviza.localization.LocalizerProvider;
import com.lanviza.model.DialogUtils;
import com.lanviza.model.PermissionUtils;

public class UpdateDialogs {

    /**
     * Indeterminate and not cancelable; the caller's key listener decides how keys, back included,
     * are handled. For example, appName Demo and version 2.0 give the message Downloading Demo
     * 2.0.
     */
    public static ProgressDialog createProgressDialog(Context context, String appName, String version, DialogInterface.OnKeyListener listener) {
        final String message = "Downloading " + appName + " " + version;
        final ProgressDialog progressDialog = DialogUtils.newProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMax(0);
        progressDialog.setTitle("Please wait!");
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.setOnKeyListener(listener);
        progressDialog.setProgressNumberFormat("");
        return progressDialog;
    }

    /**
     * The title, prompt and Yes label come from the localizer. The message joins the prompt, the
     * version and a trailing question mark, as in prompt 2.1 ?.
     */
    public static AlertDialog createUpdateDialog(final Activity activity, final String newVersion, final UpdateCallback callback) {
        final Localizer localizer = LocalizerProvider.getLocalizer(activity);
        final String title = localizer.translate("New version is available!");
        final String prompt1 = localizer.translate("Would you like to download and install version");
        final String message = prompt1 + " " + newVersion + " ?";
        final String yes = localizer.translate("Yes");
        final String no = localizer.translate("");
        return DialogUtils.createBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_popup_sync)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // With install permission, the in-app installer is tried first and a
                        // missing activity falls back to the browser. Without permission, the
                        // browser is used directly.
                        if (PermissionUtils.hasInstallPermission(activity)) {
                            try {
                                callback.startNativeUpdate(activity);
                            } catch (ActivityNotFoundException ex) {
                                Log.w(LibraryTags.TAG, "Native activity couldn't launch for auto update. Falling back to browser.");
                                callback.openInBrowser(activity);
                            }
                        } else {
                            callback.openInBrowser(activity);
                        }
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining goes to onCancelled, which in AutoUpdateManager resets the
                        // offer and reports STATUS_CANCELLED.
                        callback.onCancelled();
                    }
                })
                .create();
    }

    /**
     * Back key events are consumed so back cannot dismiss the dialog, and the two buttons forward
     * to MandatoryUpdateCallback.
     */
    public static AlertDialog createMandatoryUpdateDialog(final Activity activity, final MandatoryUpdateCallback callback) {
        return DialogUtils.createBuilder(activity)
                .setTitle("Update required!")
                .setMessage("Update is mandatory. In order to continue using the " +
                        "app, please install the new version.")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onInstall();
                    }
                })
                .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onExit();
                    }
                })
                .setIcon(android.R.drawable.ic_popup_sync)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Returns true for both the down and up events of back, swallowing them;
                        // other keys are left to the dialog.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                })
                .setOnCancelListener(null)
                .create();
    }

    public interface MandatoryUpdateCallback {

        /**
         * Install button clicked, install the update.
         */
        void onInstall();

        /**
         * Exit button clicked, close the app.
         */
        void onExit();
    }

    public interface UpdateCallback {

        /**
         * User clicked on the 'yes' to install inside another activity
         *
         * @param activity current activity
         * @throws ActivityNotFoundException Cannot open activity
         */
        void startNativeUpdate(Activity activity);

        /**
         * User clicked on the 'yes', install the update in browser.
         *
         * @param activity Current activity
         */
        void openInBrowser(final Activity activity);

        /**
         * User cancelled the update
         */
        void onCancelled();
    }
}
