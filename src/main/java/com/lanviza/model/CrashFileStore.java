package com.lanviza.model;

import android.util.Log;

import com.lanviza.LibraryTags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash reports kept in a folder until they are sent: one file each, named PREFIX + guid + SUFFIX,
 * holding {"sessionToken": token (when there was a session), "data": report}.
 */
public class CrashFileStore {
    public static final String PREFIX = "lanviza-crash-";
    public static final String SUFFIX = ".json";

    public final File directory;

    public CrashFileStore(String directory) {
        this.directory = new File(directory);
    }

    /**
     * Where a crash of the given session (or of none) is written by the crash handlers.
     */
    public static String getPath(String filesDir, String token) {
        return new File(filesDir, token == null ? "lanviza-crash" : "lanviza-crash-" + token).getPath();
    }

    public File[] getFiles() {
        return directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(PREFIX) && name.endsWith(SUFFIX);
            }
        });
    }

    /**
     * Written synchronously, since the process may end right after a crash. Returns the file, or
     * null when it could not be written.
     */
    public File save(String token, JSONObject report) {
        File file = new File(directory, PREFIX + UUID.randomUUID() + SUFFIX);
        try {
            JSONObject content = new JSONObject();
            if (token != null) {
                content.put("sessionToken", token);
            }
            content.put("data", report);
            directory.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return file;
        } catch (JSONException | java.io.IOException e) {
            Log.e(LibraryTags.TAG, "Could not store crash report", e);
            return null;
        }
    }
}
