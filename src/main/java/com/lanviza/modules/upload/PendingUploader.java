package com.lanviza.modules.upload;

import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.model.FileUtils;
import com.lanviza.network.CleanupCallback;
import com.lanviza.network.ReportSender;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Sends the events a session could not send before the app stopped (the event queue keeps them in
 * PREFIX + sessionToken + SUFFIX files); each file is deleted once the server has answered.
 */
public class PendingUploader {
    public static final String PREFIX = "events-";
    public static final String SUFFIX = ".json";

    public static void uploadPending(String dir, ReportSender sender) {
        if (dir == null || sender == null) {
            return;
        }
        File[] files = new File(dir).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return name.startsWith(PREFIX) && name.endsWith(SUFFIX);
            }
        });
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String token = name.substring(PREFIX.length(), name.length() - SUFFIX.length());
            try {
                sender.sendSessionData(String.valueOf(ReportSender.FORMAT_VERSION), token, FileUtils.readFile(file),
                        new CleanupCallback(true, file.getAbsolutePath()));
            } catch (Throwable t) {
                Log.e(LibraryTags.TAG, "Could not send pending events " + file, t);
            }
        }
    }
}
