/*
 * Handles two broadcasts. CANCEL_SNOOZE clears the stored snooze and its notification. Any other
 * action, in practice the AlarmManager ring set by Alarms.setNextAlert, loads the alarm by
 * alarm_id, updates the schedule state, and then starts the sound and the alert screen. The
 * notification id equals the alarm id, which is how the cancel path removes the right
 * notification.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribeza.shakealarm.R;

/**
 * Rings the alarm that AlarmManager's broadcast names: starts AlarmKlaxon and the full-screen alert
 * and posts a notification under the alarm's id. Also takes the snooze notification's tap, which
 * cancels the snooze.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is -1 when the extra is missing; getAlarm then finds no row, so nothing rings and
        // only the schedule is refreshed.
        int id = intent.getIntExtra(Alarms.ALARM_ID, -1);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Alarms.CANCEL_SNOOZE.equals(intent.getAction())) {
            Alarms.saveSnoozeAlert(context, id, -1);
            nm.cancel(id);
            return;
        }

        Alarm alarm = Alarms.getAlarm(context.getContentResolver(), id);
        if (alarm == null) {
            // The named alarm is gone, but the next stored alarm is still armed.
            Alarms.setNextAlert(context);
            return;
        }
        // This ring uses up the snooze, and a one-off alarm turns off; both set the next alarm.
        Alarms.saveSnoozeAlert(context, id, -1);
        // A one-off alarm, with no repeat days, is disabled before it rings so setNextAlert does
        // not pick it again. Repeating alarms stay enabled, and calculateAlarm finds their next
        // day.
        if (!alarm.daysOfWeek.isRepeatSet()) {
            Alarms.enableAlarm(context, id, false);
        }

        context.startService(new Intent(Alarms.ALARM_ALERT_ACTION).setClass(context, AlarmKlaxon.class)
                .putExtra(Alarms.ALARM_INTENT_EXTRA, alarm));

        // NEW_TASK is required to start an activity from a receiver's context; NO_USER_ACTION
        // keeps this launch from counting as user interaction.
        Intent alert = new Intent(context, AlarmAlertFullScreen.class)
                .putExtra(Alarms.ALARM_INTENT_EXTRA, alarm)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(alert);

        String label = alarm.getLabelOrDefault(context);
        Notification n = new Notification(R.drawable.stat_notify_alarm, label, System.currentTimeMillis());
        n.setLatestEventInfo(context, label, context.getString(R.string.alarm_notify_text),
                PendingIntent.getActivity(context, id, alert, 0));
        // An ongoing notification cannot be swiped away; it stays until something cancels it by
        // id.
        n.flags |= Notification.FLAG_ONGOING_EVENT;
        nm.notify(id, n);
    }
}
