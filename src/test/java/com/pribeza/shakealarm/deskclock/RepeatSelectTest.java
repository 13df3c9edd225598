/*
 * Checks RepeatSelect, which receives a day mask in the REPEAT extra, shows it as Never, Daily,
 * Weekdays or Custom with one check box per day, and returns the chosen mask in its result Intent.
 * The masks used show the bit order: 65 = 1 + 64 ticks Monday and Sunday, and the worked result 3
 * below keeps Monday and adds Tuesday. So bit 0 is Monday, bit 1 is Tuesday and bit 6 is Sunday,
 * 31 (bits 0 to 4) is Monday to Friday, and 127 is all seven days.
 */
package com.pribeza.shakealarm.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.pribeza.shakealarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatSelectTest {

    private static RepeatSelect open(int days) {
        // The mask goes in through the launch Intent, so each call builds a fresh, fully set up
        // activity for that mask.
        return Robolectric.buildActivity(RepeatSelect.class,
                new Intent().putExtra(RepeatSelect.REPEAT, days)).setup().get();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckedTextView) activity.findViewById(id)).isChecked();
    }

    @Test
    public void opensOnTheStateOfTheMask() {
        assertTrue(checked(open(0), R.id.RadioButtonNever));
        assertTrue(checked(open(127), R.id.RadioButtonDaily));
        assertTrue(checked(open(31), R.id.RadioButtonWeekdays));
        // 65 matches none of the fixed states, so it opens as Custom with only its own days
        // ticked.
        RepeatSelect custom = open(65);
        assertTrue(checked(custom, R.id.RadioButtonCustom));
        assertFalse(checked(custom, R.id.RadioButtonNever));
        assertTrue(((CheckBox) custom.findViewById(R.id.CheckBoxMon)).isChecked());
        assertTrue(((CheckBox) custom.findViewById(R.id.CheckBoxSun)).isChecked());
        assertFalse(((CheckBox) custom.findViewById(R.id.CheckBoxTue)).isChecked());
    }

    @Test
    public void selectReturnsTheNewMaskAndCancelReturnsNone() {
        RepeatSelect activity = open(65);
        activity.findViewById(R.id.CheckBoxTue).performClick();
        activity.findViewById(R.id.CheckBoxSun).performClick();
        activity.findViewById(R.id.select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // From 65 (Monday + Sunday), ticking Tuesday adds 2 and unticking Sunday takes 64: 65 + 2
        // - 64 = 3.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra(RepeatSelect.REPEAT, -1));

        // Day boxes count only in the custom state.
        activity = open(0);
        activity.findViewById(R.id.CheckBoxWed).performClick();
        activity.findViewById(R.id.RadioButtonWeekdays).performClick();
        activity.findViewById(R.id.select).performClick();
        // Once Weekdays is chosen, the result is that state's mask, 31.
        assertEquals(31, shadowOf(activity).getResultIntent().getIntExtra(RepeatSelect.REPEAT, -1));

        activity = open(31);
        // This button ends the screen with RESULT_CANCELED, and the test reads no mask from it.
        activity.findViewById(R.id.cancle).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
