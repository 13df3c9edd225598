/*
 * Starts the klaxon service with an alert intent for a hand-built alarm. It checks the media
 * player, alarm stream volume and vibration that the service sets up, and that destroying the
 * service ends them. Players are collected as the shadow creates them, so each test can inspect
 * the one the service made.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmKlaxonTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    private final Uri song = Uri.parse("content://media/external/audio/media/7");

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void knowTheSounds() {
        // The create listener records every MediaPlayer built during the test, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each source the service may open gets a 60-second duration registered, since the shadow
        // player needs media info for a source before it can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, song), new MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new MediaInfo(60000, 0));
    }

    private ServiceController<AlarmKlaxon> ring(Uri alert, boolean vibrate) {
        Alarm alarm = new Alarm();
        alarm.alert = alert;
        alarm.vibrate = vibrate;
        Intent intent = new Intent(Alarms.ALARM_ALERT_ACTION).putExtra(Alarms.ALARM_INTENT_EXTRA, alarm);
        // create followed by one start command with start id 1 stands in for the alert starting
        // the service.
        return Robolectric.buildService(AlarmKlaxon.class, intent).create().startCommand(0, 1);
    }


    @Test
    public void playsTheRingtoneLoopingAtTheSavedVolumeAndVibratesUntilStopped() {
        // The saved volume of 5 must become the alarm stream's volume.
        context.getSharedPreferences(SettingsActivity.PREFS_NAME, 0).edit().putInt(SettingsActivity.KEY_VOLUME, 5).commit();
        ServiceController<AlarmKlaxon> klaxon = ring(song, true);

        MediaPlayer player = players.get(0);
        assertEquals(song, shadowOf(player).getSourceUri());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
        assertTrue(player.isLooping());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(shadowOf(vibrator).isVibrating());

        // Destroying the service ends the player and stops the vibration.
        klaxon.destroy();
        assertEquals(State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void withoutARingtoneItPlaysTheDefaultAlarmAndFadesIn() {
        context.getSharedPreferences(SettingsActivity.PREFS_NAME, 0).edit().putInt(SettingsActivity.KEY_VOLUME, 3)
                .putBoolean(SettingsActivity.KEY_VOLUME_FADE_IN, true).commit();
        // With no ringtone set, the service falls back to the default alarm sound.
        ring(null, false);

        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), shadowOf(players.get(0)).getSourceUri());
        assertFalse(shadowOf(vibrator).isVibrating());
        // With fade-in on, the stream starts at 0 and rises as looper time passes. It is at 2
        // after two seconds and has reached the saved 3 by seven seconds.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
