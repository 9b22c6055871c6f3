/*
 * Saves crash reports as files in a CrashFileStore and uploads them through a ReportSender.
 * Reports that have a session token go up as a string payload with that token, and the others go
 * up as flat key/value metadata. sendStoredReports replays the files already in the store, while
 * reportCrash adds a guid, saves a new report and sends it at once. Each upload carries a
 * CleanupCallback built with the report file's absolute path.
 */
package com.lanviza.crash;

import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.library.http.HttpParams;
import com.lanviza.model.CrashFileStore;
import com.lanviza.model.FeedbackKeys;
import com.lanviza.model.FileUtils;
import com.lanviza.network.CleanupCallback;
import com.lanviza.network.ReportSender;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportSender {

    public final ReportSender sender;
    public CrashFileStore storage;

    public CrashReportSender(ReportSender sender, String destFolder) {
        this.sender = sender;
        this.storage = new CrashFileStore(destFolder);
    }

    public void sendStoredReports() {
        File[] files = storage.getFiles();

        // A null listing from the store means there is nothing to send.
        if (files == null) {
            return;
        }

        for (File file : files) {

            // Each file has its own try, so an unreadable or malformed report is logged and the
            // loop moves on to the next file.
            try {
                Log.v(LibraryTags.TAG, "Sending " + file.getName());

                String content = FileUtils.readFile(file);

                Log.d(LibraryTags.TAG, "Read this from file: '" + content + "'");

                JSONObject j = new JSONObject(content);
                // Two stored shapes are handled: with sessionToken, "data" is read as a string;
                // without it, "data" is an object whose entries become HTTP parameters.
                if(!j.has("sessionToken")) {
                    Log.d(LibraryTags.TAG, "Sending anonymous crash report from " + FeedbackKeys.guidFromFileName(file.getName()));

                    JSONObject jo = j.getJSONObject("data");
                    Iterator<String> iterator = jo.keys();
                    HttpParams data = new HttpParams();

                    while(iterator.hasNext()) {
                        String key = iterator.next();
                        data.put(key, jo.getString(key));
                    }

                    sender.sendMetaData(data, new CleanupCallback(true, file.getAbsolutePath()));

                } else {
                    Log.d(LibraryTags.TAG, "Sending crash report with sessionToken " + j.getString("sessionToken"));

                    sender.sendSessionToken(j.getString("data"), j.getString("sessionToken"), new CleanupCallback(true, file.getAbsolutePath()));

                }
            } catch (Throwable e) {
                Log.e(LibraryTags.TAG, "Could not read stack trace data from " + file, e);
            }
        }
    }

    /**
     * The guid is added to the JSON before storage.save is called. Without a session token, the
     * parameters come from extension, with the guid added.
     */
    public void reportCrash(String sessionToken, Map<String, String> extension) {
        // The extension map becomes the JSON body, and its stackTrace entry, if any, supplies the
        // guid.
        JSONObject sessionJson = new JSONObject(extension);

        try {
            // If adding the guid fails, the error is logged and the report is still saved and sent
            // without it.
            sessionJson.put("guid", extractGuid(sessionJson.optString("stackTrace", "")));
        } catch (JSONException e) {
            Log.e(LibraryTags.TAG, "Cannot generate guid during crash", e);
        }
        // The report is written to disk before any upload is attempted, and the returned file's
        // path goes into the callback.
        File crashFile = storage.save(sessionToken, sessionJson);

        Log.i(LibraryTags.TAG, new StringBuilder("Sending crash ").append(sessionJson.toString()).toString());
        if (null != sessionToken) {
            sender.sendSessionToken(sessionJson.toString(), sessionToken, new CleanupCallback(true, crashFile.getAbsolutePath()));
        } else {
            // The metadata path builds parameters from the original extension map, not from
            // sessionJson, so the guid has to be added again here.
            HttpParams params = new HttpParams(extension);
            params.put("guid", sessionJson.optString("guid"));
            sender.sendMetaData(params, new CleanupCallback(true, crashFile.getAbsolutePath()));
        }
    }

    private String extractGuid(String stackTrace) {
        String guid = null;
        final String prefix = "CrashReporter Key:";

        // Only the first line starting with the prefix is used: "at x\nCrashReporter Key: ab-12
        // \n" yields "ab-12". An empty stack trace splits into one empty line, matches nothing and
        // gets a random UUID.
        for (String line : stackTrace.split("\n")) {
            if (line.startsWith(prefix)) {
                guid = line.replace(prefix, "").trim();
                break;
            }
        }

        // Fall back to a random UUID
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }

        return guid;
    }
}
