/*
 * Exercises the full-screen alarm alert under Robolectric. Each test stores an alarm two minutes
 * ahead, fires whatever the shadow AlarmManager holds next, and builds the alert from the intent
 * that firing starts. The tests then drive the alert by buttons, accelerometer readings, taps or
 * broadcasts. They check that the alert finishes, that the klaxon service stops, and what stays
 * stored, scheduled or notified. The shadow queues of started activities and of stopped services
 * give up one entry per read, so each check takes exactly the entry it expects.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmAlertTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Stores an enabled one-off alarm two minutes from now. */
    private Alarm addAlarm(String label, int howToOff, int difficulty) {
        // Two minutes ahead keeps the time in the future. Hour and minute are read after the add,
        // so any wrap carries: 10:59 becomes 11:01, and 23:59 becomes 0:01.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 2);
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = c.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = c.get(Calendar.MINUTE);
        alarm.label = label;
        // The tests use howToOff 0 with shaking and 1 with tapping. They use 2 where only buttons
        // or broadcasts end the alert.
        alarm.howToOff = howToOff;
        alarm.difficulty = difficulty;
        // addAlarm fills in the alarm's id and schedules it, which ring() relies on to find
        // something to fire.
        Alarms.addAlarm(context, alarm);
        return alarm;
    }

    /**
     * Kept so a test can take the newest alert through pause, stop and destroy, since ring() hands
     * back only the activity.
     */
    private ActivityController<AlarmAlertFullScreen> lastAlert;

    /** Fires the scheduled AlarmManager alarm and returns the alert screen that it starts. */
    private AlarmAlertFullScreen ring() {
        // Firing delivers the earliest scheduled PendingIntent. Idling the main looper lets its
        // receiver run and start the alert before the started-activity queue is read.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmAlertFullScreen.class.getName(), alert.getComponent().getClassName());
        // setup() runs create, start and resume, so the alert's views and listeners exist before
        // any click.
        lastAlert = Robolectric.buildActivity(AlarmAlertFullScreen.class, alert).setup();
        return lastAlert.get();
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertAlertServiceStopped() {
        // Pops the oldest stopped service, which callers expect to be the klaxon stopped with the
        // alert action.
        Intent stopped = shadowOf(context).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(Alarms.ALARM_ALERT_ACTION, stopped.getAction());
    }

    @Test
    public void theAlarmRingsAtItsTimeWithKlaxonAlertAndNotification() throws Exception {
        Alarm alarm = addAlarm("Wake up", 2, 20);
        // The next trigger equals calculateAlarm's time for this alarm, so ring() fires this alarm
        // and no other.
        assertEquals(Alarms.calculateAlarm(alarm).getTimeInMillis(),
                shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());

        AlarmAlertFullScreen alert = ring();

        // Ringing also starts the klaxon service with the alert action and posts a notification
        // under the alarm's id.
        Intent klaxon = shadowOf(context).getNextStartedService();
        assertEquals(Alarms.ALARM_ALERT_ACTION, klaxon.getAction());
        assertEquals(AlarmKlaxon.class.getName(), klaxon.getComponent().getClassName());
        assertEquals("Wake up", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertNotNull(shadowOf(notificationManager).getNotification(alarm.id));
        // A one-off alarm turns itself off once it has rung, and nothing else is left to ring.
        assertFalse(Alarms.getAlarm(context.getContentResolver(), alarm.id).enabled);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // Deleted while it rings, the alarm's notification still opens its alert, with snooze off.
        Alarms.deleteAlarm(context, alarm.id);
        shadowOf(notificationManager).getNotification(alarm.id).contentIntent.send();
        alert = Robolectric.buildActivity(AlarmAlertFullScreen.class, shadowOf(context).getNextStartedActivity())
                .setup().get();
        assertFalse(alert.findViewById(R.id.snooze).isEnabled());
    }

    @Test
    public void doneDeletesTheTimersOwnAlarmAndDismissOnlyStops() {
        Alarm timer = addAlarm("Timer", 2, 20);
        // The id is stored under simpleAlarm with an end time, as starting the timer does. This
        // makes the alarm the running timer's, the case in which Done deletes it.
        context.getSharedPreferences("SettingsActivity", 0).edit().putInt("simpleAlarm", timer.id).commit();
        Utils.setEndTime(context, System.currentTimeMillis() + 120000);
        AlarmAlertFullScreen alert = ring();
        alert.findViewById(R.id.done).performClick();

        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        assertNull(Alarms.getAlarm(context.getContentResolver(), timer.id));
        assertFalse(Utils.isTimerPlayed(context));

        // This alarm is not the timer's, so Dismiss ends the alert and stops the klaxon but leaves
        // the alarm stored.
        Alarm other = addAlarm("Other", 2, 20);
        alert = ring();
        alert.findViewById(R.id.dismiss).performClick();
        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        assertNotNull(Alarms.getAlarm(context.getContentResolver(), other.id));
    }

    @Test
    public void snoozeRingsAgainLaterUntilItsNotificationCancelsIt() throws Exception {
        Alarm alarm = addAlarm("Nap", 2, 20);
        AlarmAlertFullScreen alert = ring();
        // before and after bracket the click, so the snooze, ten minutes from it, is checked
        // within a window. For example, a click at t must trigger between before + 600000 and
        // after + 600000 ms.
        long before = System.currentTimeMillis();
        alert.findViewById(R.id.snooze).performClick();
        long after = System.currentTimeMillis();

        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        ShadowAlarmManager.ScheduledAlarm snooze = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertTrue(snooze.getTriggerAtMs() >= before + 10 * 60000 && snooze.getTriggerAtMs() <= after + 10 * 60000);
        Notification n = shadowOf(notificationManager).getNotification(alarm.id);
        // The snoozed notification's ticker is the label followed by " (snoozed)".
        assertEquals("Nap (snoozed)", n.tickerText.toString());

        // Opening that notification cancels the snooze. The one-off alarm is already off, so
        // nothing is left scheduled.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(alarm.id));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void shakesPastTheThresholdFillThePercentAndDismissAtTheCount() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the alert is built, so the alert can find it when
        // it starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        addAlarm("Shake", 0, 20);
        AlarmAlertFullScreen alert = ring();
        TextView percent = (TextView) alert.findViewById(R.id.percent);

        // Over at most 120 ms, a change of 50 is a speed past difficulty 20's 2000; 5 is not.
        float[] readings = {5, 0, 50, 0, 50, 0, 50, 0, 50};
        // The opening 5 and the drop to 0 stay under the threshold, and the seven swings of 50
        // that follow each count. Seven counts showing 70% means each shake is worth 10% at
        // difficulty 20, so ten shakes dismiss.
        for (float x : readings) {
            shake(alert, accelerometer, x);
        }
        assertEquals("70%", percent.getText().toString());
        assertFalse(alert.isFinishing());

        // Three more swings of 50 make ten, which fills 100% and finishes the alert.
        shake(alert, accelerometer, 0);
        shake(alert, accelerometer, 50);
        shake(alert, accelerometer, 0);
        assertEquals("100%", percent.getText().toString());
        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        // Once destroyed, the alert must no longer be registered as a sensor listener.
        lastAlert.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(alert));
    }

    /** A reading 110 ms after the last one: the alert skips readings closer than 100 ms. */
    private static void shake(AlarmAlertFullScreen alert, Sensor sensor, float x) throws InterruptedException {
        // The pause is real time, not looper time. 110 ms clears the 100 ms skip yet stays within
        // the 120 ms that the threshold figure allows.
        Thread.sleep(110);
        alert.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {x, 0, 0}).build());
    }

    @Test
    public void touchModeDismissesOnceTheTapsReachTheDifficulty() {
        addAlarm("Touch", 1, 20);
        AlarmAlertFullScreen alert = ring();
        // Each tap counts one toward the difficulty, so 19 of 20 taps show 95% and the alert stays
        // open.
        for (int i = 0; i < 19; i++) {
            alert.findViewById(R.id.shake_color).performClick();
        }
        assertEquals("95%", ((TextView) alert.findViewById(R.id.percent)).getText().toString());
        assertFalse(alert.isFinishing());

        alert.findViewById(R.id.shake_color).performClick();
        assertEquals("100%", ((TextView) alert.findViewById(R.id.percent)).getText().toString());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void broadcastsSnoozeDismissOrKillTheAlert() {
        Alarm alarm = addAlarm("One", 2, 20);
        AlarmAlertFullScreen alert = ring();
        // The snooze broadcast acts like the Snooze button: the alert finishes, the klaxon stops
        // and a snooze is scheduled.
        broadcast(new Intent("com.pribeza.shakealarm.deskclock.ALARM_SNOOZE"));
        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        // Each finished alert is destroyed before the next is built, so only one alert is live for
        // each broadcast.
        lastAlert.pause().stop().destroy();

        Alarm other = addAlarm("Two", 2, 20);
        alert = ring();
        broadcast(new Intent("com.pribeza.shakealarm.deskclock.ALARM_DISMISS"));
        assertTrue(alert.isFinishing());
        assertAlertServiceStopped();
        lastAlert.pause().stop().destroy();

        // This alert is built straight from an intent naming the second alarm, without ringing.
        // The kill broadcasts below are matched against that alarm.
        alert = Robolectric.buildActivity(AlarmAlertFullScreen.class,
                new Intent(context, AlarmAlertFullScreen.class).putExtra(Alarms.ALARM_INTENT_EXTRA, other))
                .setup().get();
        // A kill broadcast for a different alarm is ignored.
        broadcast(new Intent("com.pribeza.shakealarm.deskclock.alarm_killed")
                .putExtra(Alarms.ALARM_INTENT_EXTRA, alarm));
        assertFalse(alert.isFinishing());
        broadcast(new Intent("com.pribeza.shakealarm.deskclock.alarm_killed")
                .putExtra(Alarms.ALARM_INTENT_EXTRA, other));
        assertTrue(alert.isFinishing());
        // A killed alarm leaves the service to whoever killed it.
        assertNull(shadowOf(context).getNextStoppedService());
    }
}
