/*
 * AlarmReceiver starts this service with the Alarm as a parcel extra. Each start first stops any
 * earlier ring, then sets the volume, starts a looping MediaPlayer and, if the alarm asks for it,
 * starts repeating vibration. The volume either jumps straight to the saved level or starts at
 * zero and climbs through mFadeIn, which reposts itself on mHandler. stop() undoes all three parts
 * and runs on every restart and in onDestroy, so stopping the service is what silences the alarm.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Plays the ringing alarm's ringtone in a loop on the alarm stream, at the volume saved in the
 * settings, and vibrates when the alarm asks for it. AlarmAlertFullScreen stops it.
 */
public class AlarmKlaxon extends Service {

    /**
     * Vibrator reads this as 500 ms off and then 500 ms on; the repeat index 0 passed to vibrate
     * loops the pattern until cancel is called.
     */
    private static final long[] VIBRATE_PATTERN = new long[] {500, 500};
    private static final long FADE_IN_STEP = 1000;

    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    private final Handler mHandler = new Handler();
    /**
     * The target stream level read from the settings, 10 by default; the fade-in stops once the
     * next step would pass it.
     */
    private int mVolume;

    /** Raises the alarm stream one step a second until it reaches the saved volume. */
    private final Runnable mFadeIn = new Runnable() {
        public void run() {
            // For example, with a saved volume of 3 and fade-in on, the stream starts at 0 and
            // goes to 1 after one second, 2 after two and 3 after three. The next run computes 4,
            // which is above 3, so it posts nothing more.
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) + 1;
            if (volume <= mVolume) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
                mHandler.postDelayed(this, FADE_IN_STEP);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or an intent without an alarm ends the service
        // without ringing.
        Alarm alarm = intent == null ? null : (Alarm) intent.getParcelableExtra(Alarms.ALARM_INTENT_EXTRA);
        if (alarm == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Clears a ring that is already playing, so a second alarm does not leave two players or a
        // running fade-in.
        stop();

        SharedPreferences settings = getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE);
        mVolume = settings.getInt(SettingsActivity.KEY_VOLUME, 10);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (settings.getBoolean(SettingsActivity.KEY_VOLUME_FADE_IN, false)) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
            mHandler.postDelayed(mFadeIn, FADE_IN_STEP);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolume, 0);
        }

        // A null alert falls back to the default alarm tone.
        Uri alert = alarm.alert != null ? alarm.alert : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(this, alert);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            Log.e("Cannot play " + alert + ": " + e);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (alarm.vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_PATTERN, 0);
        }
        // START_STICKY asks the system to restart the service if it is killed. The restart can
        // carry a null intent, which the check above turns into stopSelf.
        return START_STICKY;
    }

    private void stop() {
        mHandler.removeCallbacks(mFadeIn);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
