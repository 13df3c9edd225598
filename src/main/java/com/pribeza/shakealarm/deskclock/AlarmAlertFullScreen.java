/*
 * Shows the alarm over the lock screen and ends it in the way the alarm's howToOff value picks:
 * shaking, counted from accelerometer samples in onSensorChanged; tapping the colored overlay,
 * counted in onClick; or the snooze, dismiss and done buttons. Both counters share sensorCount,
 * curAlpha and sensorMaxCount, which onCreate sets from the alarm's difficulty. Each hit makes the
 * overlay more opaque and updates a percentage until the count is reached. A broadcast receiver
 * lets other components snooze, dismiss or kill the alert, and snooze() and dismiss() cancel or
 * replace the notification, stop the alert service and finish.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.admixer.AdViewListener;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;
import com.pribeza.shakealarm.R;

import java.util.Calendar;

/**
 * Full screen alarm alert shown over the lock screen. The alarm is dismissed
 * by shaking the device or by touching the screen.
 */
public class AlarmAlertFullScreen extends Activity implements SensorEventListener, View.OnClickListener {
	/**
	 * Indexes into SensorEvent.values for the three accelerometer axes.
	 */
	private static final int DATA_X = SensorManager.DATA_X;
	private static final int DATA_Y = SensorManager.DATA_Y;
	private static final int DATA_Z = SensorManager.DATA_Z;

	// Shake speed threshold, chosen by difficulty
	private static int sensorNum;

	protected Alarm mAlarm;
	private static final String DEFAULT_SNOOZE = "10";
	private LinearLayout adLinearLayout1;
	private LinearLayout adLinearLayout2;
	private LinearLayout alarmAlertLayout;
	private RelativeLayout shakeColorLayout;
	private RelativeLayout screenBackgroundLayout;
	private ImageView howToImage;
	private Context mContext;
	/**
	 * Brightness level that brightHandler raises one step at a time.
	 */
	private int mSetBrightValue;
	// SensorManager
	private SensorManager sensorManager;

	// Variables for Shake function
	private long lastTime;
	private float speed;
	/**
	 * Axis values of the previous accepted sample. They start at zero, but lastTime also starts at
	 * zero, so the first sample's time gap is huge. Its computed speed is near zero, and that
	 * sample only seeds these fields.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;
	private float x;
	private float y;
	private float z;

	// variables for Dismiss
	private float curAlpha;
	/**
	 * Opacity added to the overlay per counted shake or tap, equal to 1/difficulty. In touch mode
	 * the overlay is fully opaque exactly when the count is reached. Shake mode stops earlier:
	 * difficulty 20 dismisses after 10 shakes, at opacity 0.5.
	 */
	private float unitAlpha;
	private int sensorCount;
	private int sensorMaxCount;
	/**
	 * Whether the screen was already on at launch. A killed alert turns the window brightness off
	 * only when the screen was off at launch.
	 */
	private boolean bStartScreenOn;
	/**
	 * Intent extra set when onUserLeaveHint starts a new copy of this activity. A true value keeps
	 * onCreate from adding the keep-screen-on and turn-screen-on flags.
	 */
	protected static final String SCREEN_OFF = "screen_off";
	private TextView percentTextView;

	// Receives the alarm killed action, and also the snooze / dismiss
	// actions
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Snooze and dismiss act on whichever alarm is shown. Any other action, which is the
			// killed action, applies only when the carried alarm has the same id as the shown one.
			if (action.equals("com.pribeza.shakealarm.deskclock.ALARM_SNOOZE")) {
				snooze();
			} else if (action.equals("com.pribeza.shakealarm.deskclock.ALARM_DISMISS")) {
				dismiss(false);
			} else {
				Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
				if (alarm != null && mAlarm.id == alarm.id) {
					// A kill caused by a call just finishes, leaving the notification, the service
					// and the brightness untouched.
					if (intent.getBooleanExtra("alarm_killed.call", false)) {
						dismissFromCall();
					} else {
						dismiss(true);
					}
				}
			}
		}
	};

	// Dismiss the alarm.
	private void dismiss(boolean killed) {
		Log.e("ICAN dismiss killed " + killed);
		Log.i(killed ? "Alarm killed" : "Alarm dismissed by user");
		// The service told us that the alarm has been killed, do not modify
		// the notification or stop the service.
		if (!killed) {
			// Cancel the notification and stop playing the alarm
			if (mAlarm != null) {
				// Cancels by alarm id, which is the same id snooze() posts under. With no alarm
				// there is no id, so all of the app's notifications are cleared.
				NotificationManager nm = getNotificationManager();
				nm.cancel(mAlarm.id);
			} else {
				NotificationManager nm = getNotificationManager();
				nm.cancelAll();
			}
			stopService(new Intent("com.pribeza.shakealarm.deskclock.ALARM_ALERT").setPackage(getPackageName()));
		} else {
			// Only when the alert itself woke the screen is the window brightness set to off
			// before finishing, so the screen is left dark.
			if (bStartScreenOn == false) {
				Window mywindow = getWindow();
				WindowManager.LayoutParams lp = mywindow.getAttributes();
				lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
				mywindow.setAttributes(lp);
			}
		}
		finish();
	}

	private void dismissFromCall() {
		finish();
	}

	/**
	 * Set by snooze() so that the following onPause keeps the snooze notification just posted
	 * under the same id. onPause clears the flag again.
	 */
	private boolean mIsSnooze = false;

	// Snooze the alarm.
	private void snooze() {
		// Do not snooze if the snooze button is disabled.
		if (!findViewById(R.id.snooze).isEnabled()) {
			// A disabled snooze button (no alarm, or the alarm deleted from the database) turns a
			// snooze request into a full dismiss.
			dismiss(false);
			return;
		}
		mIsSnooze = true;
		String snooze =
				PreferenceManager.getDefaultSharedPreferences(this).getString("snooze_duration", DEFAULT_SNOOZE);
		// A non-numeric snooze_duration preference throws NumberFormatException here. With the
		// default "10", the snooze time is now plus 600000 ms.
		int snoozeMinutes = Integer.parseInt(snooze);

		final long snoozeTime = System.currentTimeMillis() + (1000 * 60 * snoozeMinutes);
		Alarms.saveSnoozeAlert(this, mAlarm.id, snoozeTime);

		// Get the display time for the snooze and update the notification.
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(snoozeTime);

		// Append (snoozed) to the label.
		String label = mAlarm.getLabelOrDefault(this);
		label = getString(R.string.alarm_notify_snooze_label, label);

		// Notify the user that the alarm has been snoozed.
		Intent cancelSnooze = new Intent(this, AlarmReceiver.class);
		cancelSnooze.setAction("com.pribeza.shakealarm.cancel_snooze");
		cancelSnooze.putExtra("alarm_id", mAlarm.id);
		// The request code is the alarm id, so each alarm's cancel-snooze broadcast is a distinct
		// PendingIntent. Tapping the notification sends it.
		PendingIntent broadcast = PendingIntent.getBroadcast(this, mAlarm.id, cancelSnooze, 0);

		NotificationManager nm = getNotificationManager();
		Notification n = new Notification(R.drawable.stat_notify_alarm, label, 0);
		n.setLatestEventInfo(this, label, getString(R.string.alarm_notify_snooze_text,
				Alarms.formatTime(this, c)), broadcast);
		// The notification is shown as ongoing and is removed when tapped.
		n.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
		nm.notify(mAlarm.id, n);

		String displayTime = getString(R.string.alarm_alert_snooze_set, Integer.valueOf(snoozeMinutes));
		Log.v(displayTime);
		Toast.makeText(this, displayTime, Toast.LENGTH_LONG).show();
		// Stop the alarm alert service.
		stopService(new Intent("com.pribeza.shakealarm.deskclock.ALARM_ALERT").setPackage(getPackageName()));

		finish();
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Accelerometer updates are registered before the layout exists. onSensorChanged acts on
		// them only when howToOff is 0, and onDestroy unregisters the listener.
		sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);

		mContext = this.getBaseContext();
		mAlarm = getIntent().getParcelableExtra("intent.extra.alarm");

		if (mAlarm != null) {
			// Reload from the database so the alert uses the stored alarm fields rather than the
			// copy carried in the intent; a deleted alarm keeps that copy.
			Alarm stored = Alarms.getAlarm(getContentResolver(), mAlarm.id);
			if (stored != null) {
				mAlarm = stored;
			}
		}

		checkTitle();

		// Must come before setContentView in updateLayout, because the platform accepts window
		// features only before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (powerManager.isScreenOn()) {
			bStartScreenOn = true;
		} else {
			bStartScreenOn = false;
		}

		final Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Turn on the screen unless relaunched with the screen-off extra.
		if (!getIntent().getBooleanExtra(SCREEN_OFF, false)) {
			win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		}

		sensorCount = 0;
		curAlpha = 0.0f;
		// The difficulty is a divisor here, so it sets the overlay step. In touch mode it also
		// sets the number of taps needed.
		unitAlpha = 1.0f / mAlarm.difficulty;

		// Shake mode maps difficulty 20, difficulty 40 and any other value to a shake count and a
		// speed threshold: 10/2000, 25/2500 and 40/3000.
		if (mAlarm.howToOff == 0) {
			if (mAlarm.difficulty == 20) {
				sensorMaxCount = 10;
				sensorNum = 2000;
			} else if (mAlarm.difficulty == 40) {
				sensorMaxCount = 25;
				sensorNum = 2500;
			} else {
				sensorMaxCount = 40;
				sensorNum = 3000;
			}
		} else {
			sensorMaxCount = mAlarm.difficulty;
		}

		// updateLayout assigns the two ad containers, so the banners can only be added after it
		// has run.
		updateLayout();
		addBannerView(adLinearLayout1);
		addBannerView(adLinearLayout2);

		// Register to get the alarm killed/snooze/dismiss intent.
		IntentFilter filter = new IntentFilter("com.pribeza.shakealarm.deskclock.alarm_killed");
		filter.addAction("com.pribeza.shakealarm.deskclock.ALARM_SNOOZE");
		filter.addAction("com.pribeza.shakealarm.deskclock.ALARM_DISMISS");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, filter);

	}

	/**
	 * Resets the stored simpleAlarm id to 0 whatever it held. Only when the shown alarm has the
	 * previously stored id does it delete that alarm and reset the end time.
	 */
	private void deleteSimpleAlarm() {
		SharedPreferences settings = this.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
		final int sId = settings.getInt("simpleAlarm", -1);
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("simpleAlarm", 0);
			editor.commit();
		}
		if (mAlarm != null && mAlarm.id == sId) {
			Alarms.deleteAlarm(this, sId);
			Utils.initEndTime(this);
		}
	}

	private void setTitle() {
		if (mAlarm != null) {
			String label = mAlarm.getLabelOrDefault(this);
			TextView title = (TextView) findViewById(R.id.alertTitle);
			title.setText(label);
		}
	}

	private void updateLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Every findViewById call below depends on this layout being set first.
		setContentView(inflater.inflate(R.layout.alarm_alert, null));

		View doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Done ends the alarm like dismiss(false), but it also removes a matching simple
				// alarm, and it always cancels by mAlarm.id.
				deleteSimpleAlarm();
				stopService(new Intent("com.pribeza.shakealarm.deskclock.ALARM_ALERT").setPackage(getPackageName()));
				NotificationManager nm = getNotificationManager();
				nm.cancel(mAlarm.id);
				finish();
			}
		});
		Button snoozeButton = (Button) findViewById(R.id.snooze);
		snoozeButton.requestFocus();
		snoozeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				snooze();
			}
		});

		if (mAlarm == null) {
			snoozeButton.setEnabled(false);
		}
		/* dismiss button */
		final View dismissButton = findViewById(R.id.dismiss);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss(false);
			}
		});

		setTitle();
		alarmAlertLayout = (LinearLayout) findViewById(R.id.alarm_alert);
		screenBackgroundLayout = (RelativeLayout) findViewById(R.id.screen_background);
		shakeColorLayout = (RelativeLayout) findViewById(R.id.shake_color);
		SharedPreferences settings = this.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
		// Overlay color comes from the color picker's preference, with 0xff5ca5bd as the default.
		// The overlay starts fully transparent and becomes more opaque with each counted shake or
		// tap.
		int colorInt = settings.getInt("color", 0xff5ca5bd);
		shakeColorLayout.setBackgroundColor(colorInt);
		shakeColorLayout.setAlpha(0.0f);

		// Taps on the overlay reach onClick, which counts them only in touch mode.
		shakeColorLayout.setOnClickListener(this);
		howToImage = (ImageView) findViewById(R.id.how_to_image);
		percentTextView = (TextView) findViewById(R.id.percent);
		percentTextView.setText("0%");
		// A howToOff of 2 shows the button layout. Any other value shows the overlay screen, with
		// a shake image for 0 and a touch image otherwise.
		if (mAlarm.howToOff == 2) {
			alarmAlertLayout.setVisibility(View.VISIBLE);
			screenBackgroundLayout.setVisibility(View.GONE);
		} else {
			alarmAlertLayout.setVisibility(View.GONE);
			screenBackgroundLayout.setVisibility(View.VISIBLE);
			if (mAlarm.howToOff == 0) {
				howToImage.setImageResource(R.drawable.shake);
			} else {
				howToImage.setImageResource(R.drawable.touch);
			}
		}

		adLinearLayout1 = (LinearLayout) findViewById(R.id.ad_alert1);
		adLinearLayout2 = (LinearLayout) findViewById(R.id.ad_alert2);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && mAlarm.howToOff == 0) {
			long currentTime = System.currentTimeMillis();
			// Samples are taken at most once per 100 ms. Events in between are dropped without
			// updating the last values.
			long gabOfTime = (currentTime - lastTime);
			if (gabOfTime > 100) {
				lastTime = currentTime;
				x = event.values[DATA_X];
				y = event.values[DATA_Y];
				z = event.values[DATA_Z];

				// Speed is the change in the summed axes divided by the gap in milliseconds, times
				// 10000. A change of 25 over a 110 ms gap gives about 2272, which counts at
				// difficulty 20 (threshold 2000) but not at difficulty 40 (threshold 2500).
				speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;

				if (speed > sensorNum) {
					sensorCount += 1;
					curAlpha += unitAlpha;
					shakeColorLayout.setAlpha(curAlpha);
					// Integer percentage: 7 of 25 shakes shows 28%. The final hit is forced to
					// read 100% before dismissing.
					percentTextView.setText("" + sensorCount * 100 / sensorMaxCount + "%");
					if (sensorMaxCount <= sensorCount) {
						percentTextView.setText("100%");
						dismiss(false);
					}
				}

				lastX = event.values[DATA_X];
				lastY = event.values[DATA_Y];
				lastZ = event.values[DATA_Z];
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the alarm was deleted at some point, disable snooze.
		if (mAlarm != null && Alarms.getAlarm(getContentResolver(), mAlarm.id) == null) {
			// A deleted alarm cannot be snoozed, so a later snooze() call dismisses instead.
			Button snooze = (Button) findViewById(R.id.snooze);
			snooze.setEnabled(false);
		}
	}

	@Override
	protected void onPause() {
		// Leaving the screen without snoozing clears the notification. After a snooze the
		// notification is kept and the flag is reset.
		if (mIsSnooze == false) {
			// Cancel the notification and stop playing the alarm
			if (mAlarm != null) {
				NotificationManager nm = getNotificationManager();
				nm.cancel(mAlarm.id);
			} else {
				NotificationManager nm = getNotificationManager();
				nm.cancelAll();
			}
		} else {
			mIsSnooze = false;
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("AlarmAlert.onDestroy()");
		// Undoes both registrations made in onCreate.
		unregisterReceiver(mReceiver);
		sensorManager.unregisterListener(this);
	}

	@Override
	// Swallow a few of the system keys.
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume, camera-focus, camera and home keys return false without reaching super, so they
		// do not act in this window. All other keys get normal dispatch.
		switch (event.getKeyCode()) {
			/* volume control */
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				break;
			/* hardware camera buttons */
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				break;
			/* HOME key */
			case KeyEvent.KEYCODE_HOME:
				break;
			default:
				return super.dispatchKeyEvent(event);
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed here, and onBackPressed does nothing, so the back key never
				// closes the alert.
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackPressed() {
	    // Don't call super
	}

	@Override
	protected void onUserLeaveHint() {
		// Starts another instance of this alert with the same alarm and the SCREEN_OFF extra, so
		// that instance does not force the screen on.
		final Intent intent = new Intent(this, AlarmAlertFullScreen.class);
		intent.putExtra("intent.extra.alarm", mAlarm);
		intent.putExtra(SCREEN_OFF, true);
		startActivity(intent);
		super.onUserLeaveHint();
	}

	@Override
	public void onClick(View v) {
		// Counts taps only in touch mode. Other modes ignore clicks on the overlay.
		if (mAlarm.howToOff == 1) {
			sensorCount++;
			curAlpha += unitAlpha;

			shakeColorLayout.setAlpha(curAlpha);
			percentTextView.setText("" + sensorCount * 100 / sensorMaxCount + "%");
			// Touch mode dismisses once the count reaches sensorMaxCount, e.g. on the 20th tap
			// for difficulty 20.
			if (sensorMaxCount <= sensorCount) {
				percentTextView.setText("100%");
				dismiss(false);
			}
		}

	}

	/**
	 * Each message raises the system brightness setting by one and schedules the next message one
	 * second later, until the value reaches 255.
	 */
	private Handler brightHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSetBrightValue++;
			Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, mSetBrightValue);
			if (mSetBrightValue < 255) {
				brightHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	/**
	 * Copies the database label onto mAlarm when the two differ, including when only the database
	 * has a label, and logs both labels.
	 */
	private void checkTitle() {
		if (mAlarm != null) {
			Alarm mAlarmFromDB = Alarms.getAlarm(getContentResolver(), mAlarm.id);
			if (mAlarmFromDB != null) {
				if (mAlarm.label == null) {
					if (mAlarmFromDB.label != null) {
						Log.e("Error : title label " + mAlarm.getLabelOrDefault(this) + " / "
								+ mAlarmFromDB.getLabelOrDefault(this));
						mAlarm.label = mAlarmFromDB.label;
					}
				} else {
					if (!mAlarm.label.equals(mAlarmFromDB.label)) {
						Log.e("Error : title labe l" + mAlarm.getLabelOrDefault(this) + " / "
								+ mAlarmFromDB.getLabelOrDefault(this));
						mAlarm.label = mAlarmFromDB.label;
					}
				}
			}
		}
	}

	/* admixer */
	void addBannerView(LinearLayout layout) {

		// Adds one banner ad view, bottom-aligned and filling the width, to the given container.
		// onCreate calls it once for each of the two containers.
		AdInfo adinfo = new AdInfo(Utils.ADMIX_KEY);
		adinfo.setDefaultAdTime(0);
		adinfo.setMaxRetryCountInSlot(-1);

		// AdView를 생성
		AdView adView = new AdView(this);
		// AdView의 광고 데이터 정보를 설정 (Activity, AdInfo)
		adView.setAdInfo(adinfo, this);
		adView.setAlwaysShowAdView(true);
		adView.setAdViewListener(new AdViewListener() {

			@Override
			public void onClickedAd(String arg0, AdView arg1) {
			}

			@Override
			public void onFailedToReceiveAd(int reason, String reasonString, AdView arg1) {
			}

			@Override
			public void onReceivedAd(String arg0, AdView arg1) {
			}
		});

		// AdView가 레이아웃에 가득 차도록 설정 (너비, 높이)
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adView.setLayoutParams(adParams); // 작성한 광고 레이아웃 정보 설정
		layout.addView(adView); // 레이아웃에 광고 출력

	}

	/* admixer */
	void addInterstitialAdView() {

		AdInfo adinfo = new AdInfo(Utils.ADMIX_KEY);
		adinfo.setInterstitialTimeout(0);

		// InterstitialAd를 생성 (Activity정보, AdInfo 정보)
		InterstitialAd interstialAd = new InterstitialAd(this);
		// InterstitialAd의 광고 데이터 정보를 설정 (Activity정보, AdInfo 정보)
		interstialAd.setAdInfo(adinfo, this);

		// InterstitialAd Event 처리 Listener를 설정
		interstialAd.setInterstitialAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialAdClosed(InterstitialAd arg0) { // 광고가 종료된 경우
			}

			@Override
			public void onInterstitialAdFailedToReceive(int reason, String reasonString, InterstitialAd arg2) {
			}

			@Override
			public void onInterstitialAdReceived(String arg0, InterstitialAd arg1) { // 광고 수신된 경우
			}

			@Override
			public void onInterstitialAdShown(String arg0, InterstitialAd arg1) { // 광고가 노출된 경우
			}

			@Override
			public void onLeftClicked(String arg0, InterstitialAd arg1) { // 왼쪽 버튼이 클릭된 경우
			}

			@Override
			public void onRightClicked(String arg0, InterstitialAd arg1) { // 오른쪽 버튼이 클릭된 경우
			}
		});

		// 전면 광고를 시작
		interstialAd.startInterstitial();

	}

}
