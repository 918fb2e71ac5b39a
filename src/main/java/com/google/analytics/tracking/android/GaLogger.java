/*
 * Thin static wrapper over android.util.Log that tags every message "GAV2" and prefixes it with
 * the current thread's description. One process-wide flag controls the IfEnabled variants: when
 * the flag is off they return 0 without logging. The plain variants always log. Each method
 * returns whatever Log returns.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

class GaLogger {
    /**
     * Defaults to off, so every IfEnabled call logs nothing until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;

    static void setDebugEnabled(boolean debugEnabled) {
        GaLogger.debugEnabled = debugEnabled;
    }

    static boolean isDebugEnabled() {
        return debugEnabled;
    }

    static int debug(String message) {
        return Log.d("GAV2", formatMessage(message));
    }

    static int debugIfEnabled(String message) {
        return debugEnabled ? debug(message) : 0;
    }

    static int error(String message) {
        return Log.e("GAV2", formatMessage(message));
    }

    static int info(String message) {
        return Log.i("GAV2", formatMessage(message));
    }

    static int infoIfEnabled(String message) {
        return debugEnabled ? info(message) : 0;
    }

    static int verbose(String message) {
        return Log.v("GAV2", formatMessage(message));
    }

    static int verboseIfEnabled(String message) {
        return debugEnabled ? verbose(message) : 0;
    }

    static int warn(String message) {
        return Log.w("GAV2", formatMessage(message));
    }

    static int warnIfEnabled(String message) {
        return debugEnabled ? warn(message) : 0;
    }

    private static String formatMessage(String message) {
        // Thread.toString gives the name, priority and group, so a message reads like
        // "Thread[main,5,main]: text".
        return Thread.currentThread().toString() + ": " + message;
    }
}
