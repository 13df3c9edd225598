/*
 * Drives the alarm list, the SetAlarm editor and the timer's settings screen through their views.
 * It checks what reaches the alarm store and the shadow AlarmManager. An activity started by one
 * screen is read from that screen's started-activity queue and built with Robolectric. Results are
 * handed back with receiveResult, so a flow such as list to editor to repeat picker runs without a
 * real activity stack. Dialogs are answered through the most recently shown one.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling lets pending list updates land, and populateItems lays the rows out as children so
     * getChildAt can see them. It is called again after every change so that fresh rows are read.
     */
    private static ListView list(AlarmClock clock) {
        ListView list = (ListView) clock.findViewById(R.id.alarms_list);
        idle();
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Alarm store(int hour, int minutes, String label, int days) {
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.hour = hour;
        alarm.minutes = minutes;
        alarm.label = label;
        // The days form a bitmask with Monday as bit 0, so 31 is Monday to Friday and 0 is a
        // one-off alarm.
        alarm.daysOfWeek = new Alarm.DaysOfWeek(days);
        Alarms.addAlarm(context, alarm);
        return alarm;
    }

    /** Opens SetAlarm as the given activity starts it. */
    private static SetAlarm openEditor(Activity from) {
        return Robolectric.buildActivity(SetAlarm.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of the list that shows the item, such as a preference. */
    static void clickRow(ListView list, Object item) {
        // Items are matched by identity, since a preference is looked up as its own object. Every
        // matching row is clicked, and an item that is absent clicks nothing.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    private static void click(SetAlarm editor, String key) {
        clickRow(editor.getListView(), editor.findPreference(key));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's positive action take effect before the test reads its result.
        idle();
    }

    @Test
    public void theListShowsEachAlarmAndItsCheckTurnsItOnAndOff() {
        Alarm gym = store(7, 30, "Gym", 31);
        Alarm late = store(22, 5, "", 0);
        AlarmClock clock = Robolectric.buildActivity(AlarmClock.class).setup().get();
        ListView list = list(clock);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("7:30 AM", text(first, R.id.timeDisplay));
        assertEquals("Gym", text(first, R.id.label));
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(first, R.id.daysOfWeek));
        // An empty label is shown in the list as the default "Alarm".
        assertEquals("Alarm", text(list.getChildAt(1), R.id.label));

        // Both times are taken before toggling, because calculateAlarm counts from now. With gym
        // off, only late's time can be scheduled.
        long lateTime = Alarms.calculateAlarm(late).getTimeInMillis();
        long gymTime = Alarms.calculateAlarm(gym).getTimeInMillis();
        first.findViewById(R.id.clock_onoff).performClick();
        assertFalse(Alarms.getAlarm(context.getContentResolver(), gym.id).enabled);
        assertEquals(lateTime, shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());

        // The list is read again, because the toggle refreshes the rows.
        first = list(clock).getChildAt(0);
        assertFalse(((CheckBox) first.findViewById(R.id.clock_onoff)).isChecked());
        first.findViewById(R.id.clock_onoff).performClick();
        assertTrue(Alarms.getAlarm(context.getContentResolver(), gym.id).enabled);
        // Turned back on, gym competes again, and the earlier of the two times is scheduled.
        assertEquals(Math.min(gymTime, lateTime), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void addingAnAlarmStoresListsAndSchedulesIt() {
        AlarmClock clock = Robolectric.buildActivity(AlarmClock.class).setup().get();
        clock.findViewById(R.id.add_alarm).performClick();
        // The add button starts SetAlarm, which is read off the list screen's queue.
        SetAlarm editor = openEditor(clock);

        click(editor, "time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 7:30 in the picker; the positive button then applies it to the editor.
        picker.updateTime(7, 30);
        confirm();
        click(editor, "label");
        ((EditTextPreference) editor.findPreference("label")).getEditText().setText("Gym");
        confirm();
        click(editor, "setRepeat");
        Intent repeat = shadowOf(editor).getNextStartedActivity();
        // For a new alarm, the repeat picker opens with no days set.
        assertEquals(0, repeat.getIntExtra(RepeatSelect.REPEAT, -1));
        RepeatSelect days = Robolectric.buildActivity(RepeatSelect.class, repeat).setup().get();
        days.findViewById(R.id.RadioButtonWeekdays).performClick();
        days.findViewById(R.id.select).performClick();
        // The picker's result intent is fed back as if it had returned, carrying the weekday
        // choice. The two list values that follow are set directly rather than through their
        // dialogs, and are saved as howToOff 0 and difficulty 40.
        shadowOf(editor).receiveResult(repeat, Activity.RESULT_OK, shadowOf(days).getResultIntent());
        ((ListPreference) editor.findPreference("how_to_off")).setValue("0");
        ((ListPreference) editor.findPreference("difficulty")).setValue("40");
        editor.findViewById(R.id.alarm_save).performClick();

        assertTrue(editor.isFinishing());
        View row = list(clock).getChildAt(0);
        assertEquals("7:30 AM", text(row, R.id.timeDisplay));
        assertEquals("Gym", text(row, R.id.label));
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(row, R.id.daysOfWeek));
        // The expected time is derived from an unsaved alarm with the same time and weekdays,
        // because the saved alarm's id is only known once it is read back.
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 30;
        alarm.daysOfWeek = new Alarm.DaysOfWeek(31);
        assertEquals(Alarms.calculateAlarm(alarm).getTimeInMillis(),
                shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
        // The first row's item id is the stored alarm's id.
        Alarm stored = Alarms.getAlarm(context.getContentResolver(), (int) list(clock).getItemIdAtPosition(0));
        assertEquals(0, stored.howToOff);
        assertEquals(40, stored.difficulty);
        assertTrue(stored.enabled);
    }

    @Test
    public void aTappedRowOpensItsAlarmToEditOrDelete() {
        Alarm alarm = store(6, 15, "Run", 0);
        AlarmClock clock = Robolectric.buildActivity(AlarmClock.class).setup().get();
        // Tapping a row opens SetAlarm on that alarm with its time and label loaded.
        shadowOf(list(clock)).performItemClick(0);
        SetAlarm editor = openEditor(clock);
        assertEquals("6:15 AM", editor.findPreference("time").getSummary().toString());
        assertEquals("Run", ((EditTextPreference) editor.findPreference("label")).getText());

        ((CheckBoxPreference) editor.findPreference("vibrate")).setChecked(false);
        editor.findViewById(R.id.alarm_save).performClick();
        assertFalse(Alarms.getAlarm(context.getContentResolver(), alarm.id).vibrate);

        // Opened again, Delete asks first. Confirming removes the alarm, its schedule and its row.
        shadowOf(list(clock)).performItemClick(0);
        editor = openEditor(clock);
        editor.findViewById(R.id.alarm_delete).performClick();
        confirm();
        assertTrue(editor.isFinishing());
        assertNull(Alarms.getAlarm(context.getContentResolver(), alarm.id));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        assertEquals(0, list(clock).getChildCount());
    }

    @Test
    public void timerSettingsGiveTheNextTimerAlarmItsVibrateAndRingtone() {
        // The timer's settings button opens SetAlarm without a time preference.
        MusicTimerStandard timer = Robolectric.buildActivity(MusicTimerStandard.class).setup().get();
        timer.findViewById(R.id.main_manner_setting).performClick();
        SetAlarm editor = openEditor(timer);
        assertNull(editor.findPreference("time"));

        // One tap on vibrate leaves it off, as the final check shows. Tapping the ringtone row
        // starts the system ringtone picker.
        click(editor, "vibrate");
        click(editor, "alarm");
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        Uri song = Uri.parse("content://media/external/audio/media/9");
        // The picker's result carries the chosen song under EXTRA_RINGTONE_PICKED_URI.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, song));
        editor.findViewById(R.id.alarm_save).performClick();

        ((android.widget.TimePicker) timer.findViewById(R.id.time)).setMinute(10);
        // Starting the timer stores an alarm and saves its id under simpleAlarm. That alarm takes
        // the vibrate setting and ringtone saved above.
        timer.findViewById(R.id.main_manner_start).performClick();
        int id = context.getSharedPreferences("SettingsActivity", 0).getInt("simpleAlarm", -1);
        Alarm alarm = Alarms.getAlarm(context.getContentResolver(), id);
        assertFalse(alarm.vibrate);
        assertEquals(song, alarm.alert);
    }
}
