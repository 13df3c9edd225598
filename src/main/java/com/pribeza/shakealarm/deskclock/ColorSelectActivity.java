/*
 * Shows a color picker that starts from the stored "color" preference, or 0x00ffffff when none is
 * saved. It writes the picked color back under the same key, where the alarm alert reads it for
 * its overlay, then closes.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pribeza.shakealarm.R;

public class ColorSelectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_alarm_color);

		ColorPickerView.OnColorChangedListener listener = new ColorPickerView.OnColorChangedListener() {

			public void colorChanged(int color) {
				SharedPreferences settings =
						ColorSelectActivity.this.getApplicationContext().getSharedPreferences(
								"SettingsActivity", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// A picked value of 0 is stored as opaque white instead, so a zero color is never
				// saved.
				if (color == 0) {
					color = 0xffffffff;
				}
				editor.putInt("color", color);

				// Commit the edits!
				editor.commit();
				finish();

			}
		};

		SharedPreferences settings = getApplicationContext().getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);

		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(10, 10, 10, 10);
		contentView.addView(new ColorPickerView(this, listener, settings.getInt("color", 0x00ffffff)),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(contentView);

	}
}
