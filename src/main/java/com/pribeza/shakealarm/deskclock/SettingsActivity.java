/*
 * Shows the app's settings screen by placing PrefsFragment in the activity's content area, and
 * keeps its values in the private SharedPreferences file named by PREFS_NAME. The activity stores
 * itself in a static field during onCreate, before the fragment is committed. The fragment reaches
 * the activity through that field and through static preference fields that it fills. The volume
 * entry opens a dialog that loops the default alarm ringtone on the music stream while a seek bar
 * changes that stream's volume, and Done saves the level. The silent-mode checkbox edits a system
 * ringer setting, and refresh, run on each fragment start, syncs that checkbox, the snooze summary
 * and the color icon.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.pribeza.shakealarm.R;

import java.io.IOException;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * Name of the shared preferences file; Utils and the fragment open the same file, so every key
     * below lives in it.
     */
    static final String PREFS_NAME = "SettingsActivity";
    private static final String KEY_ALARM_IN_SILENT_MODE = "alarm_in_silent_mode";
    static final String KEY_ALARM_SNOOZE = "snooze_duration";
    static final String KEY_VOLUME = "volume";
    static final String KEY_TITLE = "title";
    static final String KEY_TIME = "time";
    static final String KEY_SIMPLE_ALARM = "simpleAlarm";
    static final String KEY_WIFI = "wifi";
    static final String KEY_BLUETOOTH = "bluetooth";
    static final String KEY_ACTIVITY_NAME = "activityName";
    static final String KEY_PACKAGE_NAME = "packageName";
    static final String KEY_VOLUME_FADE_IN = "volume_fade_in";
    static final String KEY_COLOR = "color";
    // Alarm stream type used when muting Ringtones
    private static final int ALARM_STREAM_TYPE_BIT =
            1 << AudioManager.STREAM_ALARM;
    /**
     * Static so the static PrefsFragment can fill these in its onCreate and the activity can
     * compare clicked preferences against them; they hold the views of the most recently created
     * fragment.
     */
    static CheckBoxPreference mVolumeFadeInPref;
    private static Preference mVolumePref;
    private static Preference mColorPreference;
    /**
     * Set in onCreate and read by PrefsFragment, which has no other link to this activity.
     */
    static SettingsActivity mSettingsActivity;
    /**
     * Preview player for the volume dialog; null whenever no preview is playing, and each close
     * path releases it and sets it back to null so the next dialog builds a new one.
     */
    private MediaPlayer mMediaPlayer;
    private LayoutInflater inflater;
    private View viewInDialog;
    private SeekBar seekBar;
    private AlertDialog alertDialog;
    private AudioManager audioManager;
    /**
     * Last seek bar level, which Done saves under KEY_VOLUME.
     */
    private int mProgress = 0;

    /**
     * Every move of the bar is applied at once to the music stream, so the looping preview is
     * heard at the new level; the volume stays changed even if the dialog is then cancelled, since
     * only saving the level depends on Done.
     */
    public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            //SeekBar이 움직일 때마다 호출, 음악의 볼륨을 조절

            mProgress = progress;

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mProgress, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before the commit below, because PrefsFragment.onCreate calls through
        // this field.
        mSettingsActivity = this;

        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
    }


    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        boolean result = true;

        if (preference == mVolumePref) {

            showVolumeDialog();

        }

        // Copies the checkbox state into KEY_VOLUME_FADE_IN, the same key the fragment's click
        // listener writes and reads when it restores the box.
        if (preference == mVolumeFadeInPref) {      //볼륨 페이드 인

            if (mVolumeFadeInPref.isChecked()) {

                SharedPreferences setting = getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean(KEY_VOLUME_FADE_IN, true);

                editor.commit();
            } else {

                SharedPreferences setting = SettingsActivity.this.getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean(KEY_VOLUME_FADE_IN, false);

                editor.commit();
            }

        }

        // A checked box clears the alarm bit from the streams the ringer mode affects, so silent
        // or vibrate mode no longer mutes alarms; unchecking puts the bit back. With STREAM_ALARM
        // 4 the bit is 16, so a stored 182 becomes 166 when checked and returns to 182 when
        // unchecked. An absent setting reads as 0.
        if (KEY_ALARM_IN_SILENT_MODE.equals(preference.getKey())) {


            CheckBoxPreference pref = (CheckBoxPreference) preference;


            int ringerModeStreamTypes = Settings.System.getInt(
                    getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);

            if (pref.isChecked()) {
                ringerModeStreamTypes &= ~ALARM_STREAM_TYPE_BIT;
            } else {
                ringerModeStreamTypes |= ALARM_STREAM_TYPE_BIT;
            }

            Settings.System.putInt(getContentResolver(),
                    Settings.System.MODE_RINGER_STREAMS_AFFECTED,
                    ringerModeStreamTypes);

        } else {
            // Other preferences get the default handling.
            result = super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return result;
    }

    /**
     * Builds and shows the volume dialog and starts the preview; it sets audioManager here, before
     * the seek bar listener can fire and use it.
     */
    final void showVolumeDialog() {
        audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //get mMaxVolume
        int mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audioManager.getStreamVolume(AudioManager.STREAM_ALARM);

        SharedPreferences setting = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Falls back to 10 when no volume has been saved yet, kept within the seek bar's range.
        mProgress = Math.min(setting.getInt(KEY_VOLUME, 10), mMaxVolume);


        // The saved level is applied before the preview starts, so the first sound already plays
        // at it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mProgress, 0);


        try {

            // Reuses a player left from an earlier call, otherwise creates one; prepare runs
            // synchronously, so start follows only after the ringtone is loaded.
            if (this.mMediaPlayer == null) {

                this.mMediaPlayer = new MediaPlayer();
            }

            this.mMediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mMediaPlayer.setLooping(true);
            this.mMediaPlayer.prepare();
            this.mMediaPlayer.start();

        } catch (IllegalStateException e) {
            // A failed preview only logs; the dialog is still shown and the bar still changes the
            // volume.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.viewInDialog = inflater.inflate(R.layout.seekbar, null);
        //inflate() 안의 attachToRoot 매개변수를 false로 하면 주어진 리소스의 View를 바로 뷰 트리에 넣지 않고, 단순히 레이아웃을 반환만 한다.

        this.seekBar = (SeekBar) viewInDialog.findViewById(R.id.SeekBar01);
        // The bar runs from 0 to the alarm stream's maximum; with a maximum of 7 and nothing
        // saved, the default 10 is clamped to 7, so the bar starts full.
        this.seekBar.setMax(mMaxVolume);
        this.seekBar.setProgress(mProgress);

        this.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setView(viewInDialog);                                // 구성해놓은  seekbar.xml의 레이아웃 보여줌
        ab.setTitle(getString(R.string.alarm_volume_title));
        // Cancelling stops and frees the preview but saves nothing.
        ab.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                if (SettingsActivity.this.mMediaPlayer != null) {

                    SettingsActivity.this.mMediaPlayer.stop();
                    SettingsActivity.this.mMediaPlayer.release();
                    SettingsActivity.this.mMediaPlayer = null;
                }
            }
        });
        ab.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences settings = SettingsActivity.this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                SharedPreferences.Editor editor = settings.edit();

                // Saves the last level from the bar, or the starting level if it was never moved.
                editor.putInt(KEY_VOLUME, mProgress);

                editor.commit();

                dialog.dismiss();            //닫기


                if (SettingsActivity.this.mMediaPlayer != null) {

                    SettingsActivity.this.mMediaPlayer.stop();
                    SettingsActivity.this.mMediaPlayer.release();
                    SettingsActivity.this.mMediaPlayer = null;
                }

            }
        }).create();
        ab.show();
    }

    /**
     * Releases the preview player when the screen goes while the volume dialog is open.
     */
    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the chosen entry's label as the summary; returning true lets the new value be stored.
     * Assumes newValue is one of the list's entry values, since findIndexOfValue gives -1
     * otherwise and the array read would fail.
     */
    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        ListPreference listPref = (ListPreference) pref;
        final int idx = listPref.findIndexOfValue((String) newValue);
        listPref.setSummary(listPref.getEntries()[idx]);
        return true;
    }

    /**
     * Loads R.xml.settings and wires its entries; being static and nested, it reaches the activity
     * only through mSettingsActivity and the static fields.
     */
    public static class PrefsFragment extends PreferenceFragment {

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            //볼륨
            mVolumePref = findPreference(KEY_VOLUME);
            // Returning false from these click listeners leaves the preference's normal click
            // handling in place.
            mVolumePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    mSettingsActivity.showVolumeDialog();
                    return false;
                }
            });

            //페이드 인
            mVolumeFadeInPref = (CheckBoxPreference) findPreference(KEY_VOLUME_FADE_IN);
            // Writes the checkbox's state to KEY_VOLUME_FADE_IN on each click, so the stored flag
            // follows the box.
            mVolumeFadeInPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    //볼륨 페이드 인
                    if (mVolumeFadeInPref.isChecked()) {

                        SharedPreferences setting = mSettingsActivity.getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = setting.edit();
                        editor.putBoolean(KEY_VOLUME_FADE_IN, true);

                        editor.commit();
                    } else {

                        SharedPreferences setting = mSettingsActivity.getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = setting.edit();
                        editor.putBoolean(KEY_VOLUME_FADE_IN, false);
                        editor.commit();
                    }
                    return false;
                }
            });

            //색상변경
            mColorPreference = findPreference("color");

            SharedPreferences setting = mSettingsActivity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            // Restores the box from the stored flag, unchecked when none was ever saved.
            boolean mIsFadeInCb = setting.getBoolean(KEY_VOLUME_FADE_IN, false);

            mVolumeFadeInPref.setChecked(mIsFadeInCb);

            // Opens the color picker; the new color shows on the icon when refresh runs again in
            // onStart after returning.
            mColorPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {

                    Intent intent = new Intent(mSettingsActivity, ColorSelectActivity.class);
                    mSettingsActivity.startActivity(intent);

                    return false;
                }
            });
        }

        /**
         * Re-reads state that can change while the screen is away: the system ringer setting, the
         * snooze label and the stored color.
         */
        private void refresh() {
            CheckBoxPreference mAlarmInSilentModeCb = (CheckBoxPreference) findPreference(KEY_ALARM_IN_SILENT_MODE);

            int ringerModeStreamTypes = Settings.System.getInt(
                    mSettingsActivity.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);

            // Checked means the alarm bit is clear, the same rule the click handler writes.
            mAlarmInSilentModeCb.setChecked((ringerModeStreamTypes & ALARM_STREAM_TYPE_BIT) == 0);

            SharedPreferences setting = mSettingsActivity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


            ListPreference snooze = (ListPreference) findPreference(KEY_ALARM_SNOOZE);
            snooze.setSummary(snooze.getEntry());
            // Later snooze changes go through the activity's onPreferenceChange, which keeps this
            // summary current.
            snooze.setOnPreferenceChangeListener(mSettingsActivity);

            // Opaque default tint used until a color is stored; SRC_ATOP paints it over the icon's
            // opaque pixels only, keeping its shape.
            int sColor = setting.getInt(KEY_COLOR, 0xff5ca5bd);
            Drawable mIconDrawable = getResources().getDrawable(R.drawable.ic_clock_strip_alarm);
            mIconDrawable.setColorFilter(sColor, PorterDuff.Mode.SRC_ATOP);
            mColorPreference.setIcon(mIconDrawable);

        }

        @Override
        public void onStart() {
            super.onStart();

            refresh();
        }

        /**
         * The fragment's clicks do not reach the activity by themselves: the silent-mode box is
         * handed to its handler, which writes the system setting.
         */
        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            if (KEY_ALARM_IN_SILENT_MODE.equals(preference.getKey())) {
                return mSettingsActivity.onPreferenceTreeClick(preferenceScreen, preference);
            }
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }
}
