/*
 * Sends exceptions to analytics through FirebaseAnalyticsHelper and writes info messages to
 * logcat, all under LOG_TAG.
 */
package com.eltadex.templestamilnadu.helper;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logging for the app. It is called inside catch blocks and on worker threads, so it does no UI
 * work and never throws.
 */
public class Logger {

    public static final String LOG_TAG = "TamilnaduTemples";

    /**
     * Writes the exception to logcat and records it as an analytics event.
     */
    public static void LogException(Context context, Exception e) {
        try {
            // If getting the analytics instance fails, the catch below still writes the original
            // exception to logcat, so it is never lost.
            FirebaseAnalyticsHelper.LogException(FirebaseAnalytics.getInstance(context), e);
        } catch (Exception ex) {
            Log.e(LOG_TAG, String.valueOf(e), e);
        }
    }

    public static void LogInfo(Context context, String message) {
        // String.valueOf logs a null message as the text "null".
        Log.i(LOG_TAG, String.valueOf(message));
    }
}
