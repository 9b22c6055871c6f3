package com.lanviza.model;

/**
 * The SDK's fixed names: server methods (the "method" parameter of each request), keys of the
 * start response, keys of a feedback bundle, class and field names looked up by reflection, and
 * log messages.
 */
public class FeedbackKeys {
    public static final String METHOD_START_SESSION = "startSession";
    public static final String METHOD_SESSION_DATA = "sessionData";
    public static final String METHOD_UPLOAD_IMAGE = "uploadImage";
    public static final String METHOD_UPLOAD_FILE = "uploadFile";
    public static final String METHOD_LOGS = "logs";
    public static final String METHOD_EVENTS = "events";
    public static final String METHOD_SESSION_INFO = "sessionInfo";
    public static final String METHOD_FEEDBACK = "feedback";
    public static final String METHOD_ANONYMOUS_FEEDBACK = "anonymousFeedback";
    public static final String METHOD_FILE = "file";
    public static final String METHOD_CRASH_REPORT = "crashReport";
    public static final String METHOD_SCREENSHOT = "screenshot";
    public static final String METHOD_APP_INFO = "appInfo";
    public static final String METHOD_DEVICE_INFO = "deviceInfo";
    public static final String METHOD_META_DATA = "metaData";
    public static final String METHOD_LONG_TIMEOUT_REQUEST = "longTimeoutRequest";

    public static final String REDIRECT_URL = "redirectUrl";
    public static final String REDIRECT_EXTRA = "redirectExtra";

    public static final String SESSION_ID = "sessionId";
    public static final String SESSION_TOKEN = "sessionToken";
    public static final String SERVER_ENDPOINT = "serverEndpoint";
    public static final String USER_ID = "userId";
    public static final String ELAPSED_TIME = "elapsedTime";
    public static final String TIMESTAMP = "timestamp";
    public static final String FEEDBACK_OPTIONS = "feedbackOptions";
    public static final String FEEDBACK_VERIFIER = "feedbackVerifier";
    public static final String FEEDBACK_STATE = "feedbackState";
    public static final String FEEDBACK_CONFIG = "feedbackConfig";
    public static final String REPORT_SENDER = "reportSender";
    public static final String SCREEN_NAME = "screenName";
    public static final String SCREENSHOT = "screenshot";
    public static final String APP_NAME = "appName";
    public static final String LOCALE = "locale";
    public static final String TESTER_EMAIL = "testerEmail";
    public static final String APP_VERSION = "appVersion";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String TESTER_ID = "testerId";
    public static final String BUILD_NUMBER = "buildNumber";
    public static final String OS_VERSION = "osVersion";

    public static final String BUNDLE_ID_EXTRA = "com.lanviza.feedback.bundleId";
    public static final String ACTIVITY_NAME_KEY = "activityName";

    public static final String UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer";
    public static final String FLUTTER_PLUGIN_CLASS = "com.lanviza.flutter.LanviZaPlugin";
    public static final String GL_SURFACE_CLASS = "com.unity3d.player.UnityGLSurfaceView";
    public static final String RENDERER_SURFACE_CLASS = "io.flutter.embedding.android.FlutterSurfaceView";
    public static final String SURFACE_FIELD_NAME = "renderSurface";

    public static final String BLANK_SCREENSHOT_MESSAGE = "Screenshot is blank, not sending it";
    public static final String ENCRYPTION_FAILED_MESSAGE = "Could not encrypt screenshot";
    public static final String SEND_FAILED_MESSAGE = "Could not send screenshot";
    public static final String REPLACING_SURFACE_MESSAGE = "Replacing the surface with a renderer";
    public static final String REPLACED_SURFACE_MESSAGE = "Replaced the surface ";
    public static final String SHAKE_FEEDBACK_LOG = "Feedback requested by shake";
    public static final String FEEDBACK_REQUEST_LOG = "Feedback requested";

    /**
     * The address without its query, for logs.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /**
     * The guid in a crash file's name (see CrashFileStore), or the name itself when it has none.
     */
    public static String guidFromFileName(String name) {
        if (name.startsWith(CrashFileStore.PREFIX) && name.endsWith(CrashFileStore.SUFFIX)) {
            return name.substring(CrashFileStore.PREFIX.length(), name.length() - CrashFileStore.SUFFIX.length());
        }
        return name;
    }
}
