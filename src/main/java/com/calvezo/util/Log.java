/*
 * Passes debug and error messages, with their tags, straight to android.util.Log; the class cannot
 * be instantiated.
 */
package com.calvezo.util;

/**
 * Application log, handing on to {@link android.util.Log}.
 */
public final class Log {

    private Log() {
    }

    public static void d(final String tag, final String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(final String tag, final String message) {
        android.util.Log.e(tag, message);
    }

}
