/*
 * Plain mutable record of an app's package and activity names, title, icon and two flags.
 */
package com.pribeza.shakealarm.deskclock;

import android.graphics.Bitmap;

public class AppInfo {

	public String packageName;
	public String activityName;
	public CharSequence title;
	public Bitmap iconBitmap;
	public boolean isTimer;
	public boolean isChecked;

}
