/*
 * Drives MusicTimerStandard under Robolectric. A duration picked on its TimePicker is read as
 * hours and minutes from now. The start button stores an end time, adds a one-off alarm and
 * schedules it with AlarmManager, and a later opening of the screen finds that timer and offers to
 * delete it. The tests share the application context and the preferences file "SettingsActivity",
 * where the new alarm's id is kept under "simpleAlarm". Robolectric resets that state between
 * tests. Other tests cover resetting the picker, the share chooser and the information dialog that
 * shows only on first start.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicTimerStandardTest {

    /**
     * The application context is used to read back what the activity stored: preferences, alarms
     * through the ContentResolver, and the AlarmManager schedule.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private MusicTimerStandard open() {
        // setup() runs create, start, post-create, resume and visible, so the screen is showing
        // and any dialog opened on the way already exists.
        return Robolectric.buildActivity(MusicTimerStandard.class).setup().get();
    }

    private static void pick(MusicTimerStandard activity, int hour, int minute) {
        // The picker holds a duration, not a clock time, so 1:30 reads as 90 minutes below.
        TimePicker picker = (TimePicker) activity.findViewById(R.id.time);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static String text(MusicTimerStandard activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startAddsTheTimerAlarmAndTheScreenShowsItWhenOpenedAgain() {
        MusicTimerStandard activity = open();
        Button start = (Button) activity.findViewById(R.id.main_manner_start);
        // Start stays disabled until a nonzero duration is picked; the zero-reset test below shows
        // that 0:00 keeps it disabled.
        assertFalse(start.isEnabled());

        pick(activity, 1, 30);
        // The summary follows each picker change: 1 hour 30 minutes gives 1 * 60 + 30 = 90
        // minutes.
        assertEquals("90 minutes", text(activity, R.id.main_manner_during));
        pick(activity, 0, 5);
        assertEquals("5 minutes", text(activity, R.id.main_manner_during));
        // Only the prefix is checked, because the ring time shown depends on the clock when the
        // test runs.
        assertTrue(text(activity, R.id.main_manner_stoptime).startsWith("Rings at "));
        assertTrue(start.isEnabled());

        // The time taken before the click and the time read after it bound the moment the end time
        // was computed, so endTime must lie 5 * 60000 ms after some point in that window.
        long before = System.currentTimeMillis();
        start.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.start_timer), ShadowToast.getTextOfLatestToast());
        long endTime = Utils.getEndTime(context);
        assertTrue(endTime >= before + 5 * 60000 && endTime <= System.currentTimeMillis() + 5 * 60000);

        // The new alarm's id is read back from the preferences; -1 would mean nothing was stored.
        int id = context.getSharedPreferences("SettingsActivity", 0).getInt("simpleAlarm", -1);
        Alarm alarm = Alarms.getAlarm(context.getContentResolver(), id);
        assertEquals(context.getString(R.string.simple), alarm.label);
        // The timer's alarm is stored with howToOff 2, difficulty 20, enabled and with no repeat
        // days, so it rings only once.
        assertEquals(2, alarm.howToOff);
        assertEquals(20, alarm.difficulty);
        assertTrue(alarm.enabled);
        assertFalse(alarm.daysOfWeek.isRepeatSet());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long ring = shadowOf(am).getNextScheduledAlarm().getTriggerAtMs();
        // Both times are compared only to the whole minute after integer division, so a difference
        // of seconds within the same minute passes.
        assertEquals(endTime / 60000, ring / 60000);

        // A second instance built while the timer runs reads the stored state: the init button now
        // reads delete and the ring time is visible.
        MusicTimerStandard reopened = open();
        assertEquals(context.getString(R.string.delete), text(reopened, R.id.main_manner_init));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.main_manner_stoptime).getVisibility());
    }

    @Test
    public void deleteCancelsTheRunningTimerAfterConfirming() {
        MusicTimerStandard activity = open();
        pick(activity, 0, 20);
        // Starting finishes this instance, so the id is read and a fresh screen is opened for the
        // delete step.
        activity.findViewById(R.id.main_manner_start).performClick();
        int id = context.getSharedPreferences("SettingsActivity", 0).getInt("simpleAlarm", -1);

        activity = open();
        // With a timer running, the init button asks for confirmation instead of acting at once.
        activity.findViewById(R.id.main_manner_init).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so idle() is
        // needed before the click handler has run.
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming removes the alarm row, clears the stored end time, cancels the AlarmManager
        // entry, turns the button back to revert and zeroes the picker.
        assertNull(Alarms.getAlarm(context.getContentResolver(), id));
        assertFalse(Utils.isTimerPlayed(context));
        assertEquals(context.getString(R.string.revert), text(activity, R.id.main_manner_init));
        assertEquals(0, ((TimePicker) activity.findViewById(R.id.time)).getMinute());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void withNoTimerTheButtonSetsThePickerBackToZero() {
        MusicTimerStandard activity = open();
        pick(activity, 2, 10);
        // With no timer running, the same button resets the picker to 0:00 at once, with no
        // dialog, and start goes back to disabled.
        activity.findViewById(R.id.main_manner_init).performClick();

        TimePicker picker = (TimePicker) activity.findViewById(R.id.time);
        assertEquals(0, picker.getHour());
        assertEquals(0, picker.getMinute());
        assertFalse(activity.findViewById(R.id.main_manner_start).isEnabled());
    }

    @Test
    public void shareSendsTheMessageAndStoreLinkThroughAChooser() {
        MusicTimerStandard activity = open();
        activity.findViewById(R.id.share).performClick();

        // Share starts a chooser that wraps an ACTION_SEND intent; its text is the message_text
        // string, a newline and the Play Store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.message_text)
                + "\nhttps://play.google.com/store/apps/details?id=com.pribeza.shakealarm",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void informationShowsOnTheFirstStartOnly() {
        open();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.information_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the positive button's handler runs, which is what marks the information as seen
        // before the second opening.
        shadowOf(Looper.getMainLooper()).idle();

        open();
        // assertSame rather than a null check: the earlier dialog is still the latest one, so any
        // new dialog would be a different instance.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }
}
