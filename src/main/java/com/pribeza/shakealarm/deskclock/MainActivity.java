/*
 * Hosts two tabs built from intents. The STANDARD tag shows MusicTimerStandard with the "simple"
 * label and an add-alarm icon. The SIMPLE tag shows AlarmClock with the "clock" label and an
 * alarm-on icon.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.pribeza.shakealarm.R;

public class MainActivity extends TabActivity {

	static final String TAB_SIMPLE = "SIMPLE";
	static final String TAB_STANDARD = "STANDARD";

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Requested after super.onCreate but before any tab content is added, as the platform
		// requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		TabHost tabHost = getTabHost();

		tabHost.addTab(tabHost.newTabSpec(TAB_STANDARD).setIndicator(getString(R.string.simple),
				getResources().getDrawable(R.drawable.ic_clock_add_alarm))
				.setContent(new Intent(this, MusicTimerStandard.class)));

		tabHost.addTab(tabHost.newTabSpec(TAB_SIMPLE).setIndicator(getString(R.string.clock),
				getResources().getDrawable(R.drawable.ic_clock_alarm_on))
				.setContent(new Intent(this, AlarmClock.class)));

	}

}
