package com.lanviza.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviza.localization.Localizer;
import com.lanviza.localization.LocalizerProvider;

/**
 * Downloads the new build (extra "downloadUrl") with the system's download manager and hands it to
 * the package installer. The listener set by the SDK is told each step; where the download can't be
 * done the listener falls back to the browser.
 */
public class AutoUpdateActivity extends Activity {

    public interface ConfigProvider {
        /**
         * Flags for the installer intent, or null for the default ones.
         */
        Integer getConfigValue();
    }

    public interface ActivityListener {
        void onDownloadRequested();

        void onDismissRequested();

        Integer fetchConfigValue();

        void onBrowserFallback();

        void onInstallRequested();
    }

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public static ActivityListener listener;

    public DownloadManager downloadManager;
    public long downloadId = -1;
    public BroadcastReceiver receiver;
    public TextView status;

    public static void setListener(ActivityListener activityListener) {
        listener = activityListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Localizer localizer = LocalizerProvider.getLocalizer(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra("appName") + " " + getIntent().getStringExtra("newVersion"));
        layout.addView(title);
        status = new TextView(this);
        status.setText(localizer.translate("New version is available!"));
        layout.addView(status);
        Button install = new Button(this);
        install.setText(localizer.translate("Install"));
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                download();
            }
        });
        layout.addView(install);
        if (!getIntent().getBooleanExtra("isUpgradeMandatory", false)) {
            Button cancel = new Button(this);
            cancel.setText(localizer.translate("Cancel"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            layout.addView(cancel);
        }
        setContentView(layout);
    }

    private void download() {
        String url = getIntent().getStringExtra("downloadUrl");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (url == null || url.isEmpty() || downloadManager == null) {
            fallBack();
            return;
        }
        if (listener != null) {
            listener.onDownloadRequested();
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == downloadId) {
                    onDownloaded();
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setMimeType(APK_TYPE)
                    .setTitle(getIntent().getStringExtra("appName"))
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            downloadId = downloadManager.enqueue(request);
            status.setText(LocalizerProvider.getLocalizer(this).translate("Downloading…"));
        } catch (RuntimeException e) {
            fallBack();
        }
    }

    private void onDownloaded() {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        boolean done = false;
        try {
            done = cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Uri apk = done ? downloadManager.getUriForDownloadedFile(downloadId) : null;
        if (apk == null) {
            fallBack();
            return;
        }
        // The manager's dismiss callback is its "download completed" notice.
        if (listener != null) {
            listener.onDismissRequested();
        }
        Integer flags = listener == null ? null : listener.fetchConfigValue();
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE);
        install.setFlags(flags != null ? flags : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (listener != null) {
            listener.onInstallRequested();
        }
        startActivity(install);
        finish();
    }

    private void fallBack() {
        if (listener != null) {
            listener.onBrowserFallback();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
