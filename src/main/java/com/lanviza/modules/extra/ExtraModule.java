package com.lanviza.modules.extra;

import android.util.Base64;
import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.event.Event;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.library.http.HttpParams;
import com.lanviza.lifecycle.ActivityLifecycleListener;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.network.json.SafeJsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The session's extras: files the app attaches (uploaded, and marked in the session), and values
 * the app reports by name (notifyModules), recorded as method uses.
 */
public class ExtraModule extends ActivityLifecycleListener {
    public final SessionContext sessionContext;

    public ExtraModule(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void onFile(File file) {
        if (!sessionContext.isRecording()) {
            return;
        }
        try {
            byte[] content = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int offset = 0;
                int read;
                while (offset < content.length && (read = in.read(content, offset, content.length - offset)) > 0) {
                    offset += read;
                }
            } finally {
                in.close();
            }
            HttpParams params = new HttpParams();
            params.put("sessionToken", sessionContext.getSessionState().getSessionToken());
            params.put("name", file.getName());
            params.put("data", Base64.encodeToString(content, Base64.NO_WRAP));
            sessionContext.getHttpClient().sendFile(params, new ResponseHandler());
            sessionContext.getEventQueue().enqueue(meta(Event.META_TYPE_SESSION_FILE_ATTACHMENT, "name", file.getName()));
        } catch (IOException e) {
            Log.e(LibraryTags.TAG, "Could not attach " + file, e);
        }
    }

    @Override
    public void onNotify(String value) {
        sessionContext.getEventQueue().enqueue(meta(Event.META_TYPE_METHOD_USE, "method", value));
    }

    private static Event meta(int metaType, String key, String value) {
        SafeJsonObject data = new SafeJsonObject();
        data.put("type", metaType);
        data.put(key, value);
        return new Event(Event.META_TYPE, data);
    }
}
