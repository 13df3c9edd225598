/*
 * Lets the user pick which weekdays an alarm repeats on, as a seven-bit day mask. The incoming
 * REPEAT extra is sorted into one of four states (never, daily, weekdays, custom), and each state
 * loads its mask into mNewDaysOfWeek and updates the radio rows. Day checkboxes change the mask
 * only in the custom state, which is signalled by mCB_Dimming being GONE. Select returns the coded
 * mask under the same REPEAT key with RESULT_OK, and cancel just closes the screen.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.pribeza.shakealarm.R;

public class RepeatSelect extends Activity {

    /**
     * The same key is read from the starting intent and written into the result intent.
     */
    public static String REPEAT = "REPEAT";

    ScrollView mScrollView;
	CheckedTextView mRB_never;
	CheckedTextView mRB_daily;
	CheckedTextView mRB_weekdays;
	CheckedTextView mRB_custom;

	View mCB_Dimming;

	CheckBox mCB_mon;
	CheckBox mCB_tue;
	CheckBox mCB_wed;
	CheckBox mCB_thu;
	CheckBox mCB_fri;
	CheckBox mCB_sat;
	CheckBox mCB_sun;
	
	Button mB_select;
	Button mB_cancle;
	
	/**
	 * Masks use bit 0 for Monday up to bit 6 for Sunday, matching setDayofWeekUI.
	 */
	private final int REPEAT_VALUE_NEVER = 0x00;
	/**
	 * 127 sets bits 0 to 6, so all seven days.
	 */
	private final int REPEAT_VALUE_DAILY = ((1 << 7) - 1);
	/**
	 * 31 sets bits 0 to 4, so Monday to Friday.
	 */
	private final int REPEAT_VALUE_WEEKLYDAYS = ((1 << 5) - 1);

	private final int REPEAT_STATE_NEVER = 0;
	private final int REPEAT_STATE_DAILY = 1;
	private final int REPEAT_STATE_WEEKLYDAYS = 2;
	private final int REPEAT_STATE_CUSTOM = 3;

	private int nRepeatState;

	private Alarm.DaysOfWeek mNewDaysOfWeek = new Alarm.DaysOfWeek(0);

	/**
	 * Holds the last custom mask, so leaving custom for a preset and then choosing custom again
	 * restores the earlier days.
	 */
	private int nCustomRepeatDay = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.repeat_select);

        mScrollView = (ScrollView) findViewById(R.id.ScrollView);

		mRB_never = (CheckedTextView) findViewById(R.id.RadioButtonNever);
		mRB_daily = (CheckedTextView) findViewById(R.id.RadioButtonDaily);
		mRB_weekdays = (CheckedTextView) findViewById(R.id.RadioButtonWeekdays);
		mRB_custom = (CheckedTextView) findViewById(R.id.RadioButtonCustom);

		mCB_Dimming = findViewById(R.id.DimmingCheckBox);

		mCB_mon = (CheckBox) findViewById(R.id.CheckBoxMon);
		mCB_tue = (CheckBox) findViewById(R.id.CheckBoxTue);
		mCB_wed = (CheckBox) findViewById(R.id.CheckBoxWed);
		mCB_thu = (CheckBox) findViewById(R.id.CheckBoxThu);
		mCB_fri = (CheckBox) findViewById(R.id.CheckBoxFri);
		mCB_sat = (CheckBox) findViewById(R.id.CheckBoxSat);
		mCB_sun = (CheckBox) findViewById(R.id.CheckBoxSun);

		mB_select = (Button) findViewById(R.id.select);
		mB_cancle = (Button) findViewById(R.id.cancle);

        Intent intent = getIntent();
        int nRepeatDay = intent.getIntExtra(REPEAT, 0);

		// This runs before setClickListener, so the checkbox updates made here do not reach
		// mDayChangeListener.
		initRepeatState(nRepeatDay);
		setRepeatState(nRepeatState);
		setClickListener();

        if(nRepeatState == REPEAT_STATE_CUSTOM)
            scrollToLast();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(nRepeatState == REPEAT_STATE_CUSTOM)
                scrollToLast();
        }
    }

    private void initDaysOfWeek(int nDays) {
		Alarm.DaysOfWeek dow = new Alarm.DaysOfWeek(nDays);
		mNewDaysOfWeek.set(dow);
	}

	/**
	 * Any mask that is not exactly 0, 127 or 31 counts as custom. For example, 37 (bits 0, 2 and
	 * 5) becomes custom with Monday, Wednesday and Saturday checked.
	 */
	private void initRepeatState(int nStartRepeatDay) {
		if (nStartRepeatDay == REPEAT_VALUE_NEVER) {
			nRepeatState = REPEAT_STATE_NEVER;
		} else if (nStartRepeatDay == REPEAT_VALUE_DAILY) {
			nRepeatState = REPEAT_STATE_DAILY;
		} else if (nStartRepeatDay == REPEAT_VALUE_WEEKLYDAYS) {
			nRepeatState = REPEAT_STATE_WEEKLYDAYS;
		} else {
			nRepeatState = REPEAT_STATE_CUSTOM;
			nCustomRepeatDay = nStartRepeatDay;
			setDayofWeekUI(nCustomRepeatDay);
		}
	}

	/**
	 * Preset states load their fixed mask but leave the checkboxes alone, so the boxes still show
	 * the last custom pattern.
	 */
	private void setRepeatState(int nStateRepeat) {
		if (nStateRepeat == REPEAT_STATE_NEVER) {
			initDaysOfWeek(REPEAT_VALUE_NEVER);
		} else if (nStateRepeat == REPEAT_STATE_DAILY) {
			initDaysOfWeek(REPEAT_VALUE_DAILY);
		} else if (nStateRepeat == REPEAT_STATE_WEEKLYDAYS) {
			initDaysOfWeek(REPEAT_VALUE_WEEKLYDAYS);
		} else if (nStateRepeat == REPEAT_STATE_CUSTOM) {
			initDaysOfWeek(nCustomRepeatDay);
			// Switching from a preset to custom checks the boxes while mCB_Dimming is still
			// visible, so the listener ignores these changes. The mask has already been loaded on
			// the line above.
			setDayofWeekUI(nCustomRepeatDay);
		}
		nRepeatState = nStateRepeat;

		// Must come last, because the visibility it sets decides whether later checkbox clicks are
		// applied.
		setRadioButtonUI();
	}

	private void setDaysOfWeek(int nDay, boolean bCheck) {
		mNewDaysOfWeek.set(nDay, bCheck);
	}

	private void setRadioButtonUI() {
		if (nRepeatState == REPEAT_STATE_NEVER) {
			mRB_never.setChecked(true);
			mRB_daily.setChecked(false);
			mRB_weekdays.setChecked(false);
			mRB_custom.setChecked(false);
			mCB_Dimming.setVisibility(View.VISIBLE);

		} else if (nRepeatState == REPEAT_STATE_DAILY) {
			mRB_never.setChecked(false);
			mRB_daily.setChecked(true);
			mRB_weekdays.setChecked(false);
			mRB_custom.setChecked(false);
			mCB_Dimming.setVisibility(View.VISIBLE);

		} else if (nRepeatState == REPEAT_STATE_WEEKLYDAYS) {
			mRB_never.setChecked(false);
			mRB_daily.setChecked(false);
			mRB_weekdays.setChecked(true);
			mRB_custom.setChecked(false);
			mCB_Dimming.setVisibility(View.VISIBLE);
		} else {
			mRB_never.setChecked(false);
			mRB_daily.setChecked(false);
			mRB_weekdays.setChecked(false);
			mRB_custom.setChecked(true);
			// GONE is the only state the day listener treats as editable.
			mCB_Dimming.setVisibility(View.GONE);
		}
	}

	/**
	 * Each checkbox mirrors one bit. For 37, Monday, Wednesday and Saturday are checked and the
	 * rest are cleared.
	 */
	private void setDayofWeekUI(int nRepeatDay) {
		mCB_mon.setChecked((nRepeatDay & (1 << 0)) != 0);
		mCB_tue.setChecked((nRepeatDay & (1 << 1)) != 0);
		mCB_wed.setChecked((nRepeatDay & (1 << 2)) != 0);
		mCB_thu.setChecked((nRepeatDay & (1 << 3)) != 0);
		mCB_fri.setChecked((nRepeatDay & (1 << 4)) != 0);
		mCB_sat.setChecked((nRepeatDay & (1 << 5)) != 0);
		mCB_sun.setChecked((nRepeatDay & (1 << 6)) != 0);
	}

	private void setClickListener() {
		mRB_never.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setRepeatState(REPEAT_STATE_NEVER);
			}
		});

		mRB_daily.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setRepeatState(REPEAT_STATE_DAILY);
			}
		});

		mRB_weekdays.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setRepeatState(REPEAT_STATE_WEEKLYDAYS);
			}
		});

		mRB_custom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setRepeatState(REPEAT_STATE_CUSTOM);
			}
		});

		mCB_mon.setOnCheckedChangeListener(mDayChangeListener);
		mCB_tue.setOnCheckedChangeListener(mDayChangeListener);
		mCB_wed.setOnCheckedChangeListener(mDayChangeListener);
		mCB_thu.setOnCheckedChangeListener(mDayChangeListener);
		mCB_fri.setOnCheckedChangeListener(mDayChangeListener);
		mCB_sat.setOnCheckedChangeListener(mDayChangeListener);
		mCB_sun.setOnCheckedChangeListener(mDayChangeListener);

		mB_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// The caller receives the working mask, which for presets is the preset value
				// rather than the checkboxes.
				intent.putExtra(REPEAT, mNewDaysOfWeek.getCoded());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mB_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No result is set, so the caller gets the activity's default cancelled result.
				finish();
			}
		});
	}

	CompoundButton.OnCheckedChangeListener mDayChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 월요일 0 ~ 일요일 6
			int v = 0;
			
			// Maps the clicked box to a day index from 0 to 6. The index starts at 0, so an
			// unmatched view would count as Monday.
			if (buttonView == mCB_mon)
				v = 0;
		
			if (buttonView == mCB_tue)
				v = 1;
		
			if (buttonView == mCB_wed)
				v = 2;
		
			if (buttonView == mCB_thu)
				v = 3;
			
			if (buttonView == mCB_fri)
				v = 4;
		
			if (buttonView == mCB_sat)
				v = 5;
		
			if (buttonView == mCB_sun)
				v = 6;

			// Outside the custom state, checkbox changes leave the mask untouched.
			if (mCB_Dimming.getVisibility() == View.GONE) {
				setDaysOfWeek(v, isChecked);
				// Keeps the remembered custom mask in step with each toggle.
				nCustomRepeatDay = mNewDaysOfWeek.getCoded();
			}
			
		}
	};

	private void scrollToLast()
    {
        mScrollView.postDelayed(new Runnable() {
            public void run() {
                // Runs 100 ms after being posted and scrolls down by 800 pixels, so the custom day
                // checkboxes come into view.
                mScrollView.smoothScrollBy(0, 800);
            }
        }, 100);
    }
}
