/*
 * Builds MainActivity with only create() run and checks its TabHost: the tab tagged TAB_STANDARD
 * is the current one, and each of the two tabs has the expected label string, icon resource and
 * activity class as content. assertTab reads all three back through the Robolectric shadows of the
 * tab spec.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TabHost;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheTimerTabBesideTheAlarmTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        TabHost tabHost = activity.getTabHost();

        assertEquals(MainActivity.TAB_STANDARD, tabHost.getCurrentTabTag());
        ShadowTabHost shadow = shadowOf(tabHost);
        assertTab(activity, shadow.getSpecByTag(MainActivity.TAB_STANDARD), R.string.simple,
                R.drawable.ic_clock_add_alarm, MusicTimerStandard.class);
        assertTab(activity, shadow.getSpecByTag(MainActivity.TAB_SIMPLE), R.string.clock,
                R.drawable.ic_clock_alarm_on, AlarmClock.class);
    }

    private static void assertTab(MainActivity activity, TabHost.TabSpec spec, int label, int icon,
            Class<?> content) {
        assertEquals(activity.getString(label), shadowOf(spec).getIndicatorLabel());
        // The icon is compared by the resource id the drawable was created from, read from its
        // shadow, not by its pixels.
        assertEquals(icon, shadowOf(shadowOf(spec).getIndicatorIcon()).getCreatedFromResId());
        Intent intent = shadowOf(spec).getContentAsIntent();
        // Tab content is an Intent, and only its component class name is compared, so its extras
        // and flags are not checked.
        assertEquals(content.getName(), intent.getComponent().getClassName());
    }
}
