/*
 * Each method builds a Bundle of parameters and logs it as one analytics event: screen views go
 * under the standard screen_view event and exceptions under a custom event. Each method catches
 * its own failure and writes it to logcat under the shared tag instead of rethrowing.
 */
package com.eltadex.templestamilnadu.helper;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends screen views and caught exceptions to analytics. It is called inside catch blocks, so it
 * never throws.
 */
public class FirebaseAnalyticsHelper {

    public static void LogScreen(FirebaseAnalytics firebaseAnalytics, String screenName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            // The screen name doubles as the screen class, so both parameters carry the same text.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, "LogScreen " + screenName, ex);
        }
    }

    /**
     * Writes the exception to logcat and logs an "app_exception" event with its class and
     * message.
     */
    public static void LogException(FirebaseAnalytics firebaseAnalytics, Exception e) {
        // Logcat is written first and outside the try, so the exception is recorded even when the
        // analytics call fails.
        Log.e(Logger.LOG_TAG, String.valueOf(e), e);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("exception_class", e.getClass().getName());
            // String.valueOf turns a null message into the text "null", so the parameter is always
            // present.
            bundle.putString("exception_message", String.valueOf(e.getMessage()));
            firebaseAnalytics.logEvent("app_exception", bundle);
        } catch (Exception ex) {
            Log.e(Logger.LOG_TAG, "LogException", ex);
        }
    }
}
