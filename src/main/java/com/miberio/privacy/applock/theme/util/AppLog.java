/*
 * Static one-line wrappers that pass a tag and message straight to android.util.Log at verbose,
 * debug, info or error level; there is no warn level.
 */
package com.miberio.privacy.applock.theme.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log.
 */
public class AppLog {
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
