/*
 * Static helpers that tie together the provider, the snooze preferences and AlarmManager. Every
 * write path ends in setNextAlert: addAlarm, setAlarm and enableAlarm call it directly, and
 * deleteAlarm reaches it through saveSnoozeAlert. setNextAlert rescans all rows, compares them
 * with the single stored snooze and replaces the one pending broadcast. calculateAlarm supplies
 * each alarm's next ring time from its hour, minute and DaysOfWeek mask, and the add and set paths
 * return that time for the caller to show.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Stores, reads and schedules alarms. One AlarmManager alarm stays set for the earliest of the
 * enabled alarms and the snooze, as a broadcast to AlarmReceiver.
 */
public class Alarms {

    /** The ringing broadcast's action, and the action of the service that plays the alarm. */
    public static final String ALARM_ALERT_ACTION = "com.pribeza.shakealarm.deskclock.ALARM_ALERT";
    /**
     * The action of the snooze notification's intent, which AlarmReceiver treats as a cancel.
     */
    public static final String CANCEL_SNOOZE = "com.pribeza.shakealarm.cancel_snooze";
    public static final String ALARM_ID = "alarm_id";
    public static final String ALARM_INTENT_EXTRA = "intent.extra.alarm";

    /**
     * Only one snooze is kept at a time, as an id and a time in the shared settings file.
     */
    private static final String PREF_SNOOZE_ID = "snooze_id";
    private static final String PREF_SNOOZE_TIME = "snooze_time";

    /** Adds the alarm, sets alarm.id and returns when it rings next. */
    public static long addAlarm(Context context, Alarm alarm) {
        // The provider returns .../alarm/<rowId>, and parseId reads that last segment back as the
        // new id.
        alarm.id = (int) ContentUris.parseId(context.getContentResolver().insert(
                AlarmProvider.CONTENT_URI, createContentValues(alarm)));
        setNextAlert(context);
        // Computed from the in-memory alarm, so a time is returned even when the alarm is
        // disabled.
        return calculateAlarm(alarm).getTimeInMillis();
    }

    /** Updates the stored alarm and returns when it rings next. */
    public static long setAlarm(Context context, Alarm alarm) {
        context.getContentResolver().update(itemUri(alarm.id), createContentValues(alarm), null, null);
        setNextAlert(context);
        return calculateAlarm(alarm).getTimeInMillis();
    }

    public static void enableAlarm(Context context, int id, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put(AlarmProvider.ENABLED, enabled ? 1 : 0);
        context.getContentResolver().update(itemUri(id), values, null, null);
        setNextAlert(context);
    }

    /** Deletes the alarm and its snooze; an id that is not stored, such as -1, deletes nothing. */
    public static void deleteAlarm(Context context, int id) {
        context.getContentResolver().delete(itemUri(id), null, null);
        // Clearing the snooze also reruns setNextAlert, so any pending ring for the deleted alarm
        // is replaced.
        saveSnoozeAlert(context, id, -1);
    }

    public static Alarm getAlarm(ContentResolver resolver, int id) {
        Cursor c = resolver.query(itemUri(id), null, null, null, null);
        try {
            // An empty cursor means no row has that id, so the caller gets null.
            return c.moveToFirst() ? new Alarm(c) : null;
        } finally {
            c.close();
        }
    }

    public static Cursor getAlarmsCursor(ContentResolver resolver) {
        // Orders rows by time of day, so 06:30 lists before 07:05, rather than by the next ring.
        return resolver.query(AlarmProvider.CONTENT_URI, null, null, null,
                AlarmProvider.HOUR + ", " + AlarmProvider.MINUTES);
    }

    /** Stores the one snooze, at time; time -1 clears it if it is this alarm's. */
    public static void saveSnoozeAlert(Context context, int id, long time) {
        SharedPreferences prefs = getPrefs(context);
        // -1 is the clear signal; any other time overwrites whatever snooze was stored, even one
        // for another alarm.
        if (time != -1) {
            prefs.edit().putInt(PREF_SNOOZE_ID, id).putLong(PREF_SNOOZE_TIME, time).commit();
        } else if (prefs.getInt(PREF_SNOOZE_ID, -1) == id) {
            prefs.edit().remove(PREF_SNOOZE_ID).remove(PREF_SNOOZE_TIME).commit();
        }
        setNextAlert(context);
    }

    /** Sets the AlarmManager alarm for the earliest enabled alarm or the snooze, or cancels it. */
    public static void setNextAlert(Context context) {
        int nextId = -1;
        // Starting at Long.MAX_VALUE lets any real time win; the same value is the snooze time's
        // default, so a missing snooze time never wins.
        long nextTime = Long.MAX_VALUE;
        Cursor c = getAlarmsCursor(context.getContentResolver());
        try {
            while (c.moveToNext()) {
                Alarm alarm = new Alarm(c);
                long time = calculateAlarm(alarm).getTimeInMillis();
                // Disabled rows still have their time computed, but they are skipped here.
                if (alarm.enabled && time < nextTime) {
                    nextId = alarm.id;
                    nextTime = time;
                }
            }
        } finally {
            c.close();
        }
        SharedPreferences prefs = getPrefs(context);
        int snoozeId = prefs.getInt(PREF_SNOOZE_ID, -1);
        long snoozeTime = prefs.getLong(PREF_SNOOZE_TIME, Long.MAX_VALUE);
        // The snooze wins only when it is strictly earlier; on a tie the regular alarm keeps
        // nextId.
        if (snoozeId != -1 && snoozeTime < nextTime) {
            nextId = snoozeId;
            nextTime = snoozeTime;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_ALERT_ACTION).setClass(context, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call and
        // replaces its alarm_id extra, so at most one ring is armed.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent.putExtra(ALARM_ID, nextId), PendingIntent.FLAG_UPDATE_CURRENT);
        if (nextId == -1) {
            // With nothing enabled and no snooze, the pending broadcast is cancelled; cancel
            // matches on the intent's action and class, not on its extras.
            am.cancel(sender);
        } else {
            // RTC_WAKEUP fires at wall-clock time and wakes the device.
            am.set(AlarmManager.RTC_WAKEUP, nextTime, sender);
        }
    }

    /**
     * The next time after now at the alarm's hour and minutes on one of its days. The Calendar is
     * lenient, so unwrapped sums such as 23:70 ring at 00:10.
     */
    static Calendar calculateAlarm(Alarm alarm) {
        Calendar now = Calendar.getInstance();
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, alarm.hour);
        c.set(Calendar.MINUTE, alarm.minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // For example, at 08:00 an alarm for 07:30 gives today at 07:30, which is not after now,
        // so it moves to tomorrow. An alarm for exactly 08:00 also moves, because an equal time is
        // not after now.
        if (!c.after(now)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Counts from c's day, which is already tomorrow if c moved. -1 (no repeat days) and 0
        // (c's day is a repeat day) leave c unchanged. For example, if c falls on a Friday and
        // only Monday is set, 3 days are added.
        int addDays = alarm.daysOfWeek.getNextAlarm(c);
        if (addDays > 0) {
            c.add(Calendar.DAY_OF_YEAR, addDays);
        }
        return c;
    }

    /** The time in the phone's 12- or 24-hour format. */
    public static String formatTime(Context context, Calendar c) {
        return DateFormat.getTimeFormat(context).format(c.getTime());
    }

    /**
     * Mirrors the fields read by Alarm's cursor constructor, except id, which the provider
     * assigns.
     */
    private static ContentValues createContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put(AlarmProvider.ENABLED, alarm.enabled ? 1 : 0);
        values.put(AlarmProvider.HOUR, alarm.hour);
        values.put(AlarmProvider.MINUTES, alarm.minutes);
        values.put(AlarmProvider.DAYS_OF_WEEK, alarm.daysOfWeek.getCoded());
        values.put(AlarmProvider.VIBRATE, alarm.vibrate ? 1 : 0);
        values.put(AlarmProvider.MESSAGE, alarm.label);
        // A null alert is stored as SQL NULL, which the cursor constructor reads back as null.
        values.put(AlarmProvider.ALERT, alarm.alert == null ? null : alarm.alert.toString());
        values.put(AlarmProvider.HOW_TO_OFF, alarm.howToOff);
        values.put(AlarmProvider.DIFFICULTY, alarm.difficulty);
        return values;
    }

    private static Uri itemUri(int id) {
        return ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, id);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
