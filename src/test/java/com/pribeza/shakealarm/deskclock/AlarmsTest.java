/*
 * Checks the scheduling core directly. It covers how calculateAlarm turns an hour, minute and
 * repeat days into the next ring time, and how repeat days read as text. It also checks that the
 * shadow AlarmManager holds the earliest enabled alarm or snooze as alarms are added, disabled,
 * snoozed and deleted.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    private static final long DAY = 24 * 60 * 60000L;

    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    private static Alarm alarm(int hour, int minutes, int days) {
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.daysOfWeek = new Alarm.DaysOfWeek(days);
        return alarm;
    }

    private long scheduled() {
        return shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs();
    }

    @Test
    public void nextRingTimeWrapsUnwrappedSumsAndFollowsRepeatDays() {
        long now = System.currentTimeMillis();
        // A minute value of 70 is not rejected. The extra hour carries, so 23:70 rings at 0:10
        // within the next day.
        Calendar c = Alarms.calculateAlarm(alarm(23, 70, 0));
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, c.get(Calendar.MINUTE));
        assertTrue(c.getTimeInMillis() > now && c.getTimeInMillis() <= now + DAY);

        // A time one minute gone rings tomorrow, or on the next repeat day.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        Alarm once = alarm(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 0);
        long tomorrow = Alarms.calculateAlarm(once).getTimeInMillis();
        // The window allows for the part of the current minute already gone, which is under two
        // minutes.
        assertTrue(tomorrow > now + DAY - 2 * 60000 && tomorrow <= now + DAY);

        Calendar inThreeDays = (Calendar) past.clone();
        inThreeDays.add(Calendar.DAY_OF_YEAR, 3);
        // Maps Calendar's Sunday 1 to Saturday 7 onto the mask's Monday 0 to Sunday 6. For
        // example, Monday is (2 + 5) % 7 = 0 and Sunday is (1 + 5) % 7 = 6.
        int day = (inThreeDays.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Alarm weekly = alarm(once.hour, once.minutes, 1 << day);
        Calendar next = Alarms.calculateAlarm(weekly);
        assertEquals(inThreeDays.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        assertEquals(once.minutes, next.get(Calendar.MINUTE));
    }

    @Test
    public void repeatDaysReadAsTextForTheList() {
        assertEquals("Never", new Alarm.DaysOfWeek(0).toString(context, true));
        assertEquals("", new Alarm.DaysOfWeek(0).toString(context, false));
        assertEquals("Every day", new Alarm.DaysOfWeek(127).toString(context, false));
        assertEquals("Mon, Sun", new Alarm.DaysOfWeek(65).toString(context, false));
    }

    @Test
    public void theEarliestEnabledAlarmOrSnoozeIsScheduled() {
        Alarm late = alarm(0, 0, 0);
        Alarm early = alarm(0, 0, 0);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, 2);
        late.hour = c.get(Calendar.HOUR_OF_DAY);
        late.minutes = c.get(Calendar.MINUTE);
        c.add(Calendar.HOUR_OF_DAY, -1);
        early.hour = c.get(Calendar.HOUR_OF_DAY);
        early.minutes = c.get(Calendar.MINUTE);
        // addAlarm returns the alarm's next ring time, which is compared with the schedule below.
        long lateTime = Alarms.addAlarm(context, late);
        long earlyTime = Alarms.addAlarm(context, early);
        assertEquals(earlyTime, scheduled());

        Alarms.enableAlarm(context, early.id, false);
        assertEquals(lateTime, scheduled());

        // Five minutes ahead is earlier than either alarm, which are one and two hours off, so the
        // snooze takes the schedule.
        long snooze = System.currentTimeMillis() + 5 * 60000;
        Alarms.saveSnoozeAlert(context, early.id, snooze);
        assertEquals(snooze, scheduled());
        // Clearing another alarm's snooze leaves this one; deleting the snoozed alarm drops it.
        Alarms.saveSnoozeAlert(context, late.id, -1);
        assertEquals(snooze, scheduled());
        Alarms.deleteAlarm(context, early.id);
        assertEquals(lateTime, scheduled());
        // An id that matches no alarm deletes nothing and leaves the schedule as it was.
        Alarms.deleteAlarm(context, -1);
        assertEquals(lateTime, scheduled());

        Alarms.deleteAlarm(context, late.id);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void aRepeatingAlarmStaysOnAfterRinging() {
        Alarm daily = alarm(0, 0, 127);
        long time = Alarms.addAlarm(context, daily);
        // The receiver is called directly, before the 0:00 time arrives. The repeating alarm keeps
        // its enabled flag, and its rescheduled ring equals the time addAlarm returned.
        new AlarmReceiver().onReceive(context, new Intent(Alarms.ALARM_ALERT_ACTION).putExtra(Alarms.ALARM_ID, daily.id));

        assertTrue(Alarms.getAlarm(context.getContentResolver(), daily.id).enabled);
        assertEquals(time, scheduled());
    }
}
