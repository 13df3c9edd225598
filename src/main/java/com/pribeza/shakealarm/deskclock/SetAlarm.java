/*
 * A preference screen that loads one Alarm into mAlarm in onCreate, mirrors its fields into the
 * preferences, and writes them back on Save. The time, repeat days and ringtone change mAlarm at
 * once, from the time picker and from child activities' results. The label, vibrate, how-to-off
 * and difficulty values are read from their preferences only in saveAlarm. Revert just finishes,
 * dropping all edits, while Delete asks for confirmation first. In simple mode most rows and the
 * delete button are removed, and Save writes to SIMPLE_PREFS instead of the provider.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pribeza.shakealarm.R;

import java.util.Calendar;

/**
 * Edits one alarm, the one named by the "alarm_id" extra or a new one. With the "simple" extra it
 * edits only the timer's vibrate and ringtone, kept in the "simeple_shakealarm" preferences.
 */
public class SetAlarm extends PreferenceActivity
        implements TimePickerDialog.OnTimeSetListener, Preference.OnPreferenceChangeListener {

    private static final String SIMPLE_PREFS = "simeple_shakealarm";
    /**
     * The request codes tell onActivityResult which child activity returned.
     */
    private static final int REQ_REPEAT = 1;
    private static final int REQ_RINGTONE = 2;

    private Preference mTimePref;
    private EditTextPreference mLabelPref;
    private Preference mRepeatPref;
    private CheckBoxPreference mVibratePref;
    private Preference mAlertPref;
    private ListPreference mHowToOffPref;
    private ListPreference mDifficultyPref;

    /**
     * Set once from the "simple" extra; it chooses between saving to the provider and saving to
     * SIMPLE_PREFS.
     */
    private boolean mSimple;
    private Alarm mAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_alarm);
        addPreferencesFromResource(R.xml.alarm_prefs);

        mTimePref = findPreference("time");
        mLabelPref = (EditTextPreference) findPreference("label");
        mRepeatPref = findPreference("setRepeat");
        mVibratePref = (CheckBoxPreference) findPreference("vibrate");
        mAlertPref = findPreference("alarm");
        mHowToOffPref = (ListPreference) findPreference("how_to_off");
        mDifficultyPref = (ListPreference) findPreference("difficulty");

        mSimple = getIntent().getBooleanExtra("simple", false);
        int id = getIntent().getIntExtra(Alarms.ALARM_ID, -1);
        // Without an alarm_id extra the id is -1, which gives a fresh alarm at the current time;
        // otherwise the stored row is loaded.
        mAlarm = id == -1 ? new Alarm() : Alarms.getAlarm(getContentResolver(), id);
        if (mSimple) {
            SharedPreferences settings = getSharedPreferences(SIMPLE_PREFS, MODE_PRIVATE);
            // Overlays the stored timer's vibrate and ringtone onto mAlarm; with no saved
            // ringtone, the alarm's own alert stays.
            mAlarm.vibrate = settings.getBoolean("simple_vibrate", true);
            String alert = settings.getString("simple_alarm", null);
            if (alert != null) {
                mAlarm.alert = Uri.parse(alert);
            }
            PreferenceScreen screen = getPreferenceScreen();
            // The removed preferences are still held in fields and filled below, so the code that
            // follows needs no simple-mode checks.
            screen.removePreference(mTimePref);
            screen.removePreference(mLabelPref);
            screen.removePreference(mRepeatPref);
            screen.removePreference(mHowToOffPref);
            screen.removePreference(mDifficultyPref);
            findViewById(R.id.alarm_delete).setVisibility(View.GONE);
        }

        // Runs after the simple-mode overlay, so the vibrate box shows the simple value.
        updateTime();
        mLabelPref.setText(mAlarm.label);
        mLabelPref.setSummary(mAlarm.label);
        mLabelPref.setOnPreferenceChangeListener(this);
        mRepeatPref.setSummary(mAlarm.daysOfWeek.toString(this, true));
        mVibratePref.setChecked(mAlarm.vibrate);
        // ListPreference values are strings. They must match the entry values in alarm_prefs,
        // because saveAlarm parses them back with Integer.parseInt.
        mHowToOffPref.setValue(String.valueOf(mAlarm.howToOff));
        mDifficultyPref.setValue(String.valueOf(mAlarm.difficulty));

        findViewById(R.id.alarm_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAlarm();
                finish();
            }
        });
        findViewById(R.id.alarm_revert).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.alarm_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteAlarm();
            }
        });
    }

    private void updateTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, mAlarm.hour);
        c.set(Calendar.MINUTE, mAlarm.minutes);
        mTimePref.setSummary(Alarms.formatTime(this, c));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference == mTimePref) {
            // The picker uses 24-hour mode when the phone does, and its result arrives in
            // onTimeSet.
            new TimePickerDialog(this, this, mAlarm.hour, mAlarm.minutes, DateFormat.is24HourFormat(this)).show();
        } else if (preference == mRepeatPref) {
            // Sends the current mask; RepeatSelect returns the new mask under the same extra.
            startActivityForResult(new Intent(this, RepeatSelect.class)
                    .putExtra(RepeatSelect.REPEAT, mAlarm.daysOfWeek.getCoded()), REQ_REPEAT);
        } else if (preference == mAlertPref) {
            // Passing the current URI lets the ringtone picker preselect it.
            startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, mAlarm.alert), REQ_RINGTONE);
        }
        // super also runs, so preferences such as the label's edit dialog keep their default
        // handling.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mAlarm.hour = hourOfDay;
        mAlarm.minutes = minute;
        updateTime();
    }

    /** Registered on the label, whose summary shows the text entered. */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary((String) newValue);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity leaves mAlarm unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_REPEAT) {
            // A missing extra gives 0, which means no repeat days.
            mAlarm.daysOfWeek = new Alarm.DaysOfWeek(data.getIntExtra(RepeatSelect.REPEAT, 0));
            mRepeatPref.setSummary(mAlarm.daysOfWeek.toString(this, true));
        } else if (requestCode == REQ_RINGTONE) {
            // The picked URI can be null when the user chooses silence; it is stored as it is, and
            // AlarmKlaxon then plays the default tone.
            mAlarm.alert = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        }
    }

    private void saveAlarm() {
        // Vibrate is read in both modes because simple mode keeps the vibrate row.
        mAlarm.vibrate = mVibratePref.isChecked();
        if (mSimple) {
            getSharedPreferences(SIMPLE_PREFS, MODE_PRIVATE).edit()
                    .putBoolean("simple_vibrate", mAlarm.vibrate)
                    .putString("simple_alarm", mAlarm.alert == null ? null : mAlarm.alert.toString())
                    .commit();
            return;
        }
        // Saving always turns the alarm on, even if it was off in the list.
        mAlarm.enabled = true;
        mAlarm.label = mLabelPref.getText();
        mAlarm.howToOff = Integer.parseInt(mHowToOffPref.getValue());
        mAlarm.difficulty = Integer.parseInt(mDifficultyPref.getValue());
        // An id of -1 chooses insert, which also sets mAlarm.id. Either call reschedules and
        // returns the next ring time.
        long time = mAlarm.id == -1 ? Alarms.addAlarm(this, mAlarm) : Alarms.setAlarm(this, mAlarm);
        // Shows that ring time relative to now, to the minute.
        Toast.makeText(this, DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS), Toast.LENGTH_LONG).show();
    }

    private void deleteAlarm() {
        new AlertDialog.Builder(this).setTitle(R.string.delete_alarm)
                .setMessage(R.string.delete_alarm_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // For an alarm that was never saved, the id is -1, so nothing is deleted
                        // and the screen just closes.
                        Alarms.deleteAlarm(SetAlarm.this, mAlarm.id);
                        finish();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
