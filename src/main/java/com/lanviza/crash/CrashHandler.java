/*
 * Installs a process-wide uncaught-exception handler that passes the first crash to a
 * CrashListener and then to the default handler captured at install. When a native crash handler
 * class is on the classpath, it also loads and starts that handler by reflection. All state is
 * static and shared: install captures the earlier handlers, the crashing flag sends any later
 * crash straight to them, and the cleanup runnable stored by initNativeHandler is run by uninstall
 * and onNativeCrash.
 */
package com.lanviza.crash;

import android.util.Log;

import com.lanviza.LibraryTags;
import com.lanviza.model.ReflectionHelper;

import java.lang.reflect.Method;

/**
 * Dispatches crashes to CrashListeners and falls back to the default crash handler
 */
public class CrashHandler {
    public static Runnable nativeCleanup = null;
    public static Thread.UncaughtExceptionHandler savedHandler;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashListener listener;
    public static boolean crashing;

    public static void install(CrashListener crashListener, String version) {
        listener = crashListener;

        // The identity check makes a repeated install only swap the listener; without it,
        // defaultHandler would become uncaughtHandler itself and handleCrash would call back into
        // itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtHandler) {
            // The handler captured by an earlier install moves to savedHandler before the current
            // default is captured.
            savedHandler = defaultHandler;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);

            initNativeHandler(crashListener, version);
        }
    }

    public static boolean isInstalled() {
        return Thread.getDefaultUncaughtExceptionHandler() == uncaughtHandler;
    }

    /**
     * A session started: the native handler, if any, writes its reports to the session's path.
     */
    public static void updateSession(String path, String sessionToken) {
        // Re-initializes the native side only while a listener exists and uncaughtHandler is still
        // the default; the session path goes in the argument that install fills with the version
        // string.
        if (listener != null && isInstalled()) {
            initNativeHandler(listener, path);
        }
    }

    public static Runnable setNativeCleanup(Runnable nativeCleanup) {
        CrashHandler.nativeCleanup = nativeCleanup;
        return nativeCleanup;
    }

    public static boolean isCrashing() {
        return crashing;
    }

    public static void onNativeCrash(String tid, String threadName) {
        if (null != nativeCleanup) {
            nativeCleanup.run();
        }
        // The native handler is torn down through the saved cleanup and set up again, with the
        // thread id passed as its second argument.
        initNativeHandler(CrashHandler.listener, tid);
    }

    public static void initNativeHandler(CrashListener listener, final String version) {

        try {
            // A ClassNotFoundException here means the native module is absent and is ignored; any
            // other failure below is only logged, so the native side cannot make install throw.
            final Class<?> nativeHandlerClass = Class.forName("com.lanviza.modules.crash.NativeCrashHandler");

            Log.v(LibraryTags.TAG, "Native crash handler was found in app, initializing C++ handler");

            final Method loadNative = ReflectionHelper.getMethod(nativeHandlerClass, "loadNativeLibrary");
            final Method init = ReflectionHelper.getMethod(nativeHandlerClass, "initializeCrashHandler");
            final Method deinit = ReflectionHelper.getMethod(nativeHandlerClass, "deinitializeCrashHandler");
            final Method logInit = ReflectionHelper.getMethod(nativeHandlerClass, "logInitializationResult");

            loadNative.invoke(null);
            final Object result = init.invoke(null, listener, version);

            logInit.invoke(null, result);

            // Persist the deinit method
            setNativeCleanup(new Runnable() {
                @Override
                public void run() {
                    try {
                        deinit.invoke(null);
                        // Clearing the field after deinit means a later uninstall or onNativeCrash
                        // finds nothing to run; if deinit throws, the runnable stays set.
                        setNativeCleanup(null);
                    } catch (Throwable t) {
                    }
                }
            });
        }
        catch(ClassNotFoundException e) {
            // ignore exception
        }
        catch (Throwable e) {
            Log.e(LibraryTags.TAG, "Failed to initialize native crash handler", e);
        }
    }

    public static void uninstall() {
        if(null != defaultHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        if( null != CrashHandler.nativeCleanup ) {
            CrashHandler.nativeCleanup.run();
        }
    }

    public static void handleCrash(Thread thread, Throwable e) {

        // Once a crash is in progress, any later one skips the listener and goes to savedHandler
        // when it is set, otherwise to defaultHandler.
        if( crashing ) {
            (savedHandler != null ? savedHandler : defaultHandler).uncaughtException(thread, e);
            return;
        }
        // Set before the listener runs, so a crash reported while didCrash is working takes the
        // branch above.
        crashing = true;

        if (listener != null) {
            listener.didCrash(thread, e);
        }
        defaultHandler.uncaughtException(thread, e);
    }

    public static void onUncaught(Thread thread, Throwable e) {
        handleCrash(thread, e);
    }

    public static final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            onUncaught(thread, e);
        }
    };
}
