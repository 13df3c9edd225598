/*
 * Unit checks of Utils helpers against the Robolectric application: two-digit padding of time
 * parts, the stored timer end time and the running flag that follows from it, switching Wi-Fi and
 * Bluetooth off only when the settings ask, and button bitmaps sized from a drawable.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void transferTimePadsOneDigitToTwo() {
        // A single digit gets a leading zero, and two digits pass through unchanged.
        assertEquals("07", Utils.transferTime(7));
        assertEquals("12", Utils.transferTime(12));
    }

    @Test
    public void theEndTimeIsSetReadAndCleared() {
        // With no end time stored the timer counts as not running; storing any end time makes it
        // running, and initEndTime clears it again.
        assertFalse(Utils.isTimerPlayed(context));
        Utils.setEndTime(context, 123456789L);
        assertEquals(123456789L, Utils.getEndTime(context));
        assertTrue(Utils.isTimerPlayed(context));
        Utils.initEndTime(context);
        assertFalse(Utils.isTimerPlayed(context));
    }

    @Test
    public void wifiAndBluetoothGoOffOnlyWhenTheirPreferenceAsks() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        wifi.setWifiEnabled(true);
        shadowOf(bluetooth).setEnabled(true);

        // With neither KEY_WIFI nor KEY_BLUETOOTH stored, both calls leave the radios on.
        Utils.wifiOff(context);
        Utils.blueToothOff(context);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());

        context.getSharedPreferences(SettingsActivity.PREFS_NAME, 0).edit()
                .putBoolean(SettingsActivity.KEY_WIFI, true).putBoolean(SettingsActivity.KEY_BLUETOOTH, true).commit();
        Utils.wifiOff(context);
        Utils.blueToothOff(context);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
    }

    @Test
    public void aButtonBitmapTakesTheDrawablesWidthAndHeight() {
        Drawable bar = context.getResources().getDrawable(android.R.drawable.bottom_bar);
        // The bitmap takes its size from the drawable's minimum width and height, whatever colour
        // is passed.
        Bitmap button = Utils.createButtonBitmap(context, android.R.drawable.bottom_bar, 0xff00ff00);
        assertEquals(bar.getMinimumWidth(), button.getWidth());
        assertEquals(bar.getMinimumHeight(), button.getHeight());
    }
}
