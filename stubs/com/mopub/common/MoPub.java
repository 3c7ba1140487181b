// Stand-in for the MoPub SDK's entry point: it keeps the configuration and writes what it is
// told to the Android log, as far as the configured log level lets it. No ad server is reached.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mopub.common.logging.MoPubLog.LogLevel;

public class MoPub {
    private static SdkConfiguration configuration;

    public static void initializeSdk(Context context, SdkConfiguration config, SdkInitializationListener listener) {
        configuration = config;
        log(LogLevel.INFO, "initializeSdk " + config.adUnitId);
        listener.onInitializationFinished();
    }

    public static void onCreate(Activity activity) { lifecycle("onCreate", activity); }
    public static void onStart(Activity activity) { lifecycle("onStart", activity); }
    public static void onResume(Activity activity) { lifecycle("onResume", activity); }
    public static void onPause(Activity activity) { lifecycle("onPause", activity); }
    public static void onStop(Activity activity) { lifecycle("onStop", activity); }
    public static void onRestart(Activity activity) { lifecycle("onRestart", activity); }
    public static void onDestroy(Activity activity) { lifecycle("onDestroy", activity); }
    public static void onBackPressed(Activity activity) { lifecycle("onBackPressed", activity); }

    private static void lifecycle(String call, Activity activity) {
        log(LogLevel.DEBUG, call + " " + activity.getClass().getName());
    }

    private static void log(LogLevel at, String message) {
        if (configuration == null || configuration.logLevel.ordinal() < at.ordinal()) return;
        if (at == LogLevel.INFO) Log.i("MoPub", message);
        else Log.d("MoPub", message);
    }
}
