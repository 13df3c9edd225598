/*
 * Exercises SettingsActivity, a PreferenceFragment screen, by tapping its rows and reading back
 * what was stored in preferences, system settings and other screens. It covers the volume dialog,
 * a SeekBar whose value only the positive button saves and whose preview MediaPlayer must be
 * released when the screen is destroyed. It also covers the fade-in and alarm-in-silent-mode check
 * boxes, the snooze length as AlarmAlertFullScreen uses it, and the colour picker, whose choice
 * tints the settings icon and the alert screen. Rows are tapped through AlarmClockTest.clickRow,
 * and the main looper is idled after each step so that posted work has finished.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * This is the file the screen reads and writes, so values committed here before open() are
     * what the screen starts from, such as the volume of 5 below.
     */
    private final SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, 0);

    private static ActivityController<SettingsActivity> open() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Fragment transactions and other posted work run on the main looper; idling lets them
        // finish so the preferences can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static PreferenceFragment fragment(SettingsActivity activity) {
        // The settings fragment sits in the window's content container.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Preference find(SettingsActivity activity, String key) {
        return fragment(activity).findPreference(key);
    }

    /** Taps the preference's row on the settings screen. */
    private static void click(SettingsActivity activity, String key) {
        AlarmClockTest.clickRow(fragment(activity).getListView(), find(activity, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVolumeDialogPreviewsAndDoneSavesTheVolume() {
        // Registers the default alarm ringtone as a known source of 60000 ms with no prepare
        // delay; Robolectric's MediaPlayer refuses a data source it has no info for, so the
        // preview could not load without this.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Volume 5 is stored first, so the SeekBar must start from the saved value rather than a
        // default.
        settings.edit().putInt(SettingsActivity.KEY_VOLUME, 5).commit();
        ActivityController<SettingsActivity> controller = open();
        SettingsActivity activity = controller.get();
        click(activity, "volume");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.SeekBar01);
        assertEquals(5, seekBar.getProgress());

        seekBar.setProgress(4);
        // Cancelling drops the unsaved 4, and the stored volume stays 5.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, settings.getInt(SettingsActivity.KEY_VOLUME, -1));

        click(activity, "volume");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.SeekBar01)).setProgress(6);
        // Only the positive button writes the SeekBar value.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, settings.getInt(SettingsActivity.KEY_VOLUME, -1));

        // A screen closed with the dialog open still releases the preview player.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Captures the shadow of the next MediaPlayer created, which is the preview opened by the
        // following click.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        click(activity, "volume");
        // The screen is destroyed with the dialog still open, and the preview player must still
        // end up released, in state END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void checkBoxesStoreFadeInAndTheSilentModeBit() {
        SettingsActivity activity = open().get();
        click(activity, "volume_fade_in");
        assertTrue(settings.getBoolean(SettingsActivity.KEY_VOLUME_FADE_IN, false));

        // With the alarm bit absent, silent mode opens checked; a click sets the bit, another clears it.
        assertTrue(((CheckBoxPreference) find(activity, "alarm_in_silent_mode")).isChecked());
        click(activity, "alarm_in_silent_mode");
        // STREAM_ALARM is 4, so the stored value is exactly 1 << 4 = 16, starting from an absent
        // setting.
        assertEquals(1 << AudioManager.STREAM_ALARM, Settings.System.getInt(context.getContentResolver(),
                Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0));

        activity = open().get();
        assertTrue(((CheckBoxPreference) find(activity, "volume_fade_in")).isChecked());
        // Reopening reads both states back from storage: fade-in stays on, and silent mode shows
        // unchecked now that the bit is set.
        assertFalse(((CheckBoxPreference) find(activity, "alarm_in_silent_mode")).isChecked());
        click(activity, "volume_fade_in");
        click(activity, "alarm_in_silent_mode");
        assertFalse(settings.getBoolean(SettingsActivity.KEY_VOLUME_FADE_IN, true));
        // Reading with default -1 and getting 0 shows the setting was written as 0, not removed.
        assertEquals(0, Settings.System.getInt(context.getContentResolver(),
                Settings.System.MODE_RINGER_STREAMS_AFFECTED, -1));
    }

    @Test
    public void theSnoozeLengthPickedIsTheAlertsSnooze() {
        SettingsActivity activity = open().get();
        ListPreference snooze = (ListPreference) find(activity, "snooze_duration");
        // With nothing stored, the summary shows the 10-minute default; item 0 of the list is 5
        // minutes.
        assertEquals("10 minutes", snooze.getSummary().toString());
        click(activity, "snooze_duration");
        // The list dialog is reached through the preference itself, and clicking item 0 stores
        // that value and updates the summary.
        shadowOf(((AlertDialog) snooze.getDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 minutes", snooze.getSummary().toString());

        Alarm alarm = new Alarm();
        alarm.howToOff = 2;
        // The alarm is stored first, and the alert screen is built from the copy passed in
        // ALARM_INTENT_EXTRA.
        Alarms.addAlarm(context, alarm);
        AlarmAlertFullScreen alert = Robolectric.buildActivity(AlarmAlertFullScreen.class,
                new Intent().putExtra(Alarms.ALARM_INTENT_EXTRA, alarm)).setup().get();
        long before = System.currentTimeMillis();
        alert.findViewById(R.id.snooze).performClick();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // peek leaves the entry in the shadow's schedule. Snooze must ring 5 minutes after a
        // moment between before and the current time.
        long ring = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(ring >= before + 5 * 60000 && ring <= System.currentTimeMillis() + 5 * 60000);
    }

    @Test
    public void aTouchedColourTintsTheIconAndTheAlertOverlay() {
        ActivityController<SettingsActivity> controller = open();
        click(controller.get(), "color");
        // Robolectric does not launch started activities, so the picker is built by hand from the
        // Intent the colour row started.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        ColorSelectActivity picker = Robolectric.buildActivity(ColorSelectActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
        // The ColorPickerView is the first child of the first child of the content container.
        ColorPickerView view = (ColorPickerView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (120, 10) is enough to pick; this point gives green, which is
        // stored and ends the picker.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 10, 0));

        int green = 0xff00ff00;
        assertEquals(green, context.getSharedPreferences("SettingsActivity", 0).getInt("color", 0));
        assertTrue(picker.isFinishing());
        // The settings screen goes through stop and restart so it picks up the colour saved while
        // it was hidden, then tints the icon with it.
        controller.pause().stop().restart().start().resume();
        PorterDuffColorFilter tint = (PorterDuffColorFilter) find(controller.get(), "color").getIcon().getColorFilter();
        assertEquals(green, tint.getColor());

        Alarm alarm = new Alarm();
        Alarms.addAlarm(context, alarm);
        AlarmAlertFullScreen alert = Robolectric.buildActivity(AlarmAlertFullScreen.class,
                new Intent().putExtra(Alarms.ALARM_INTENT_EXTRA, alarm)).setup().get();
        // The alert screen paints its shake_color view with the same stored colour.
        assertEquals(green, ((ColorDrawable) alert.findViewById(R.id.shake_color).getBackground()).getColor());
    }
}
