/*
 * Thin wrappers that send verbose, info and error messages to android.util.Log under the fixed
 * ShakeAlarm tag.
 */
package com.pribeza.shakealarm.deskclock;

/**
 * Logs the alarm screens' messages to android.util.Log under one tag.
 */
class Log {

    private static final String TAG = "ShakeAlarm";

    static void v(String message) {
        android.util.Log.v(TAG, message);
    }

    static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
