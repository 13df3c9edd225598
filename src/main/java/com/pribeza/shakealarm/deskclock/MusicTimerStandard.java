package com.pribeza.shakealarm.deskclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.admixer.AdViewListener;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;
import com.pribeza.shakealarm.R;

import java.util.Calendar;

/**
 * Countdown screen: the 24-hour TimePicker picks a duration in hours and minutes. Start stores an
 * end time and adds a one-off alarm that far ahead, then closes the screen.
 */
public class MusicTimerStandard extends Activity implements TimePicker.OnTimeChangedListener
{
	
    private final int REQ_SETTINGTIME = 101;
    final int INFORMATION = 0;
    private int firstStart;
    private int mId;
    

    private LayoutInflater layoutInflater;

    // 화면 소스 - Starts
    private LinearLayout mannerModeLayout;
    private TimePicker timePicker;
    private LinearLayout adLayout;
    private Button mSetting;
    private Button mStart;
    private Button mPause;
    private Button mRestart;
    private Button mInit;
    private TextView mMainDuring;
    private TextView mMainStopTime;
    private ImageView mShare;
    private Handler mHandler;
    // 화면 소스 - Ends

    private static final String LOG_TAG = "ICAN";
    public static final boolean isGoogle = true;

    // 설정 시간 값
    private int mSettingHour;
    private int mSettingMinute;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();

        // 화면 설정
        setContentView(R.layout.standard_mode_activity);
        layoutInflater = getLayoutInflater();
        mannerModeLayout = (LinearLayout) findViewById(R.id.manner_mode_layout);
        timePicker = (TimePicker) findViewById(R.id.time);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        mSetting = (Button) findViewById(R.id.main_manner_setting);
        mStart = (Button) findViewById(R.id.main_manner_start);
        mPause = (Button) findViewById(R.id.main_manner_pause);
        mRestart = (Button) findViewById(R.id.main_manner_restart);
        mInit = (Button) findViewById(R.id.main_manner_init);
        mMainDuring = (TextView) findViewById(R.id.main_manner_during);
        mMainStopTime = (TextView) findViewById(R.id.main_manner_stoptime);
        mShare = (ImageView) findViewById(R.id.share);
        // 24시간제 설정
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        // 버튼 정의
        setClickEvent();
        // 0분 설정
        mSettingHour = 0;
        timePicker.setCurrentHour(mSettingHour);
        mSettingMinute = 0;
        timePicker.setCurrentMinute(mSettingMinute);

        addBannerView();

        getSharedPreferences("SettingsActivity", MODE_PRIVATE);

        // A missing "information" value reads as 0, so dialog 1 shows whenever no positive value
        // has been stored.
        SharedPreferences pref = getSharedPreferences("information", MODE_PRIVATE);
        firstStart = pref.getInt("information", 0);
        if(firstStart<=0)
        {
        	showDialog(1);
        }

        mSetting.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                	 Intent intent = new Intent(MusicTimerStandard.this, SetAlarm.class);
                     // The "simple" extra is set to true for the SetAlarm screen.
                     intent.putExtra("simple", true);
                     startActivity(intent);
                }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The first-start information; its button stores a positive "information" so that it shows once.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        return new AlertDialog.Builder(this).setTitle(R.string.information_title)
                .setMessage(R.string.information_text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getSharedPreferences("information", MODE_PRIVATE).edit().putInt("information", 1).commit();
                    }
                }).create();
    }

    /**
     * 각종 버튼 이벤트 정의 - Starts
     */
    private void setClickEvent()
    {
        // 시작 버튼 선언
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // 화면 시간 설정
                long endTime = System.currentTimeMillis();
                // Minutes become milliseconds in long arithmetic. For example, 1 h 30 m is 90 min,
                // which is 5,400,000 ms added to now.
                endTime += 1000L * (getDuringMinute() * 60);
                // setTimeText and updateIngScreen read this stored end time back through
                // Utils.getEndTime.
                Utils.setEndTime(MusicTimerStandard.this, endTime);
                
                Toast.makeText(MusicTimerStandard.this, R.string.start_timer, Toast.LENGTH_SHORT).show();
                
                // The alarm is added before finish(), while this activity is still a valid
                // Context.
                saveAlarm();
                MusicTimerStandard.this.finish();
            }
        });

        // 취소 버튼 선언
        mInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A running timer is only removed after the confirm dialog. Otherwise the picker
                // just goes back to 0:00.
                if(Utils.isTimerPlayed(MusicTimerStandard.this))
                {
                    deleteAlarm();
                }
                else
                {
                    initScreen();
                }
            }
        });

        // 친구 공유
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The shared text is the localized message, a newline, then the store link.
                sendMessage(getText(R.string.message_text).toString() + "\n" + "https://play.google.com/store/apps/details?id=com.pribeza.shakealarm");
            }
        });

    }

    private void sendMessage(String kakaomessage)
    {
        // Sends plain text through the system chooser, so the user picks the receiving app.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, kakaomessage);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getText(R.string.share)));
    }


    private int getDuringMinute()
    {
        // Total minutes, e.g. 2 h 5 m gives 125.
        return mSettingHour * 60 + mSettingMinute;
    }


    // 컨트롤러 시간 설정
    private void setTimeText()
    {
        // 설정에 대한 기본값
        long endTime = System.currentTimeMillis();
        // This 100 is kept only while the timer runs. It keeps the stop-time label visible below
        // and skips the duration text.
        int during = 100;

        // 설정 시간 조절
        if(Utils.isTimerPlayed(this))
        {
            // 종료시간 표시용 밀리세컨드
            endTime = Utils.getEndTime(this);
        }
        else
        {
            // 설정 시간이 변경될 때마다 표시되는 시간 - 종료시간 표시용 밀리세컨드
            during = getDuringMinute() * 60;
            // When the timer is not running, the end time shown is a preview: now plus the picked
            // duration.
            endTime += 1000L * during;
        }

        // 캘린더 생성 - 종료 시간이 반환점이다.
        Calendar calender = Calendar.getInstance();
        // 시간을 시간과 분 단위로 설정한다.
        calender.setTimeInMillis(endTime);

        // 종료 시간의 시간과 분을 얻는다.
        int endHour = calender.get(Calendar.HOUR_OF_DAY);
        // Only the local hour and minute of the end are shown. An end time after midnight shows
        // just the next day's clock time.
        int endMin = calender.get(Calendar.MINUTE);

        // 지속시간이 설정되지 않았을 때엔 text를 바꾸어야한다.
        if(Utils.isTimerPlayed(this) == false)
        {
            // 1분 이하이면 단수형 문구를 사용한다.
            if(during / 60 <= 1)
            {
                // during / 60 is minutes. 0 and 1 use the singular string, larger values the
                // plural one.
                mMainDuring.setText(during / 60 + " " + getResources().getText(R.string.during_time_manner_singular));
            }
            else
            {
                mMainDuring.setText(during / 60 + " " + getResources().getText(R.string.during_time_manner));
            }
        }

        mMainStopTime.setText(getResources().getText(R.string.stop_time) + " " + Utils.transferTime(endHour) + " : " + Utils.transferTime(endMin));

        // A 0:00 pick with no running timer hides the stop time.
        if(during <= 0)
            mMainStopTime.setVisibility(View.INVISIBLE);
        else
            mMainStopTime.setVisibility(View.VISIBLE);

    }

    /**
     * 각종 버튼 이벤트 정의 - ends
     */

    /**
     * Activity life cycle start
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        
        updateScreen();

        if(Utils.isTimerPlayed(this))
        {
            // The first tick comes after 10 ms. The runnable then reschedules itself every second.
            mHandler.postDelayed(mUpdateIngScreen, 10);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    	// Stopping the ticks here keeps the handler from updating a paused screen. onResume starts
    	// them again.
    	Log.d(LOG_TAG, "ICAN onPause");
    	
        // 핸들러 중지
        mHandler.removeCallbacks(mUpdateIngScreen);

    }

    /**
     * Activity life cycle end
     */

    private static int mIngMinutes = -1;
    /**
     * Repeats every 1000 ms only while Utils.isTimerPlayed holds, and ends the loop as soon as it
     * does not.
     */
    private Runnable mUpdateIngScreen = new Runnable()
    {
        @Override
        public void run()
        {
            // 업데이트
            updateIngScreen();

            // 타이머가 동작 중인 동안 계속 실행한다.
            if(Utils.isTimerPlayed(MusicTimerStandard.this))
            {
                // 핸들러 재 실행
                mHandler.postDelayed(mUpdateIngScreen, 1000);
            }
            else
            {
                mHandler.removeCallbacks(mUpdateIngScreen);
            }
        }
    };

    // 시간표현 화면을 실제로 그리는 부분
    private void updateIngScreen()
    {
        // 종료시간 표시용 밀리세컨드
        long endTime = Utils.getEndTime(this);

        // 시간 표시용
        int endSec = (int) endTime;
        
        int tempEndMinutes = endSec / 60;
        int endMin = tempEndMinutes % 60;

        // Redraws only when the derived minute differs from the previous call. mIngMinutes is
        // static, so it carries across instances of this activity and starts at -1.
        if(mIngMinutes != endMin)
            setTimeText();

        mIngMinutes = endMin;
    }

    // 화면 업데이트
    private void updateScreen()
    {
        setTimeText();
        // 시작 버튼 설정
        setStartButton();
        setInitButtonText();
    }

    private void setStartButton()
    {
        // Only the start button is ever shown. Restart and pause stay hidden.
        mRestart.setVisibility(View.INVISIBLE);
        mStart.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.INVISIBLE);

        // A zero duration disables start. While a timer runs, this method leaves the enabled state
        // unchanged.
        if(mSettingHour > 0 || mSettingMinute > 0)
        {
            if(Utils.isTimerPlayed(this) == false)
                mStart.setEnabled(true);
        }
        else
        {
            mStart.setEnabled(false);
        }
    }

    private void setInitButtonText()
    {
        if(Utils.isTimerPlayed(this) == false)
        {
            mInit.setText(R.string.revert);
        }
        else
        {
            mInit.setText(R.string.delete);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        // Keeps the duration fields in step with the picker and refreshes labels and buttons.
        mSettingHour = hourOfDay;
        mSettingMinute = minute;
        updateScreen();
    }

    @Override
    /**
     * 매너 모드 시간설정 받는 부분
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only OK results for REQ_SETTINGTIME are read. data must then be non-null, and missing
        // "hour" or "minute" extras read as 0.
        if(requestCode == REQ_SETTINGTIME && resultCode == RESULT_OK)
        {
            Bundle extra = data.getExtras();
            mSettingHour = extra.getInt("hour");
            mSettingMinute = extra.getInt("minute");
            updateScreen();
        }
    }
    
    
    private long saveAlarm()
    {
        Alarm alarm = new Alarm();
        // id -1 sends this alarm through the addAlarm branch below.
        alarm.id = -1;
        alarm.enabled = true;

        Calendar calender = Calendar.getInstance();

        // The sums are not wrapped here. For example, 22:50 plus 1 h 20 m gives hour 23 and
        // minutes 70.
        alarm.hour = mSettingHour + calender.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = mSettingMinute + calender.get(Calendar.MINUTE);

        // No repeat days, so this is a one-off alarm.
        alarm.daysOfWeek = new Alarm.DaysOfWeek(0);

        // Vibrate defaults to true when the file has no "simple_vibrate" entry.
        SharedPreferences settings = getSharedPreferences("simeple_shakealarm", MODE_PRIVATE);
        
        alarm.vibrate = settings.getBoolean("simple_vibrate", true);

        if(settings.getString("simple_alarm", null) != null)
        {
            alarm.alert = Uri.parse(settings.getString("simple_alarm", null));
        }
        else
        {
            // With no stored ringtone, the system default alarm sound is used.
            alarm.alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        
        alarm.label = getString(R.string.simple);

        alarm.howToOff = 2;
        alarm.difficulty = 20;

        long time;

        if (alarm.id == -1)
        {
            time = Alarms.addAlarm(this, alarm);
            // alarm.id is read back after addAlarm and stored under "simpleAlarm", which is how
            // deleteAlarm finds this alarm later.
            mId = alarm.id;
            
            // 자기가 생성한 알람 저장
            SharedPreferences setting = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
            SharedPreferences.Editor edit = setting.edit();
            edit.putInt("simpleAlarm", mId);
            edit.commit();
        }
        else
        {
            time = Alarms.setAlarm(this, alarm);
        }

        return time;
    }
    
    
    private void deleteAlarm()
    {
        // On OK, "simpleAlarm" is reset to -1 before the stored id is deleted. If nothing was
        // stored, sId is -1.
        new AlertDialog.Builder(this).setTitle(getString(R.string.delete_alarm))
             .setMessage(getString(R.string.delete_alarm_confirm))
             .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                 @Override
             public void onClick(DialogInterface dialog, int which)
                 {
                     SharedPreferences setting = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
                     int sId = setting.getInt("simpleAlarm", -1);
                     
                     SharedPreferences.Editor edit = setting.edit();
                     edit.putInt("simpleAlarm", -1);
                     edit.commit();
                     
                     Log.d(LOG_TAG, "ICAN saveAlarm "+sId);
                     
                     initScreen();
                     Alarms.deleteAlarm(MusicTimerStandard.this, sId);
                 }
               }).setNegativeButton(android.R.string.cancel, null).show();
    }

    private void initScreen()
    {
        // Clears the stored end time, so isTimerPlayed no longer drives the button text or the
        // ticks, then resets the picker to 0:00.
        Utils.initEndTime(this);

        mSettingHour = 0;
        timePicker.setCurrentHour(mSettingHour);
        mSettingMinute = 0;
        timePicker.setCurrentMinute(mSettingMinute);

        updateScreen();
    }

    /**
     * admix 배너 뷰 추가지만 구글과는 방법이 다른가보다.
     */
    // AdmixerAd 배너뷰 선언
    void addBannerView() {
        // Create a banner view
        // [in] adInfo : ad information
        AdInfo adInfo = new AdInfo(Utils.ADMIX_KEY);

        // If there is no ad to show, set the default ad display time.
        // (AdView will not display is defaultAdTime is 0.)
        // Default ad display time(second) of AdView will take effect in following steps.
        // 1. When noticed of "any ad not exist"
        // 2. When receiving ads, gets the time option exists
        // 3. Timeout occurs
        adInfo.setDefaultAdTime(0);

        // [Sets ad retry count of EACH SLOT]
        // Set the value bigger than 1 to request ads to other slots on fail.
        // This value has an effect on response time. Be careful what you set.
        // Default value : 0 (Ad request to only the slot that initially got ad on failed)
        // -1 : Ad request to all slots continuously on failed until maximum ad retry count is reached.
        adInfo.setMaxRetryCountInSlot(-1);

        // Create AdView object
        AdView adView = new AdView(this);
        adView.setAdInfo(adInfo, this);

        // [Sets whether if show a container view relevant to ad height]
        // AdView is not visible initially.
        // If one ad is received, than we set "true" as we have ad.
        // On the contrary, if no ad is received from all slots, than we set "false".
        // Set "true" before receiving ads to trigger a container view visible.
        adView.setAlwaysShowAdView(true);

        // Set AdView listener
        adView.setAdViewListener(new AdViewListener()
        {
            @Override
            public void onReceivedAd(String mediaID, AdView adView)
            {
            }

            @Override
            public void onFailedToReceiveAd(int errorCode, String message, AdView adView)
            {
            }

            @Override
            public void onClickedAd(String mediaID, AdView adView)
            {
            }
        });

        // The banner spans the full width at the bottom and is added to the ad_layout container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setLayoutParams(layoutParams);

        adLayout.addView(adView);
    }

    // AdmixerAd 전면뷰 선언
    // Interstitial Ad
    private InterstitialAd interstialAd;
    void addInterstitialAdView()
    {
        // Create AdInfo
        AdInfo adInfo = new AdInfo(Utils.ADMIX_KEY);

        // [Sets wall timeout(second)]
        // Default value : 0 (No time period of ad expiration)
        adInfo.setInterstitialTimeout(0);

        // Prepare Interstitial Ad
        InterstitialAd interstialAd = new InterstitialAd(this);
        interstialAd.setAdInfo(adInfo, this);

        // Set listener
        interstialAd.setInterstitialAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialAdFailedToReceive(int errorCode, String message, InterstitialAd interstialAd)
            {
            }

            @Override
            public void onInterstitialAdReceived(String mediaID, InterstitialAd interstialAd)
            {
            }

            @Override
            public void onRightClicked(String mediaID, InterstitialAd interstialAd)
            {
            }

            @Override
            public void onLeftClicked(String mediaID, InterstitialAd interstialAd)
            {
            }

            @Override
            public void onInterstitialAdClosed(InterstitialAd interstialAd)
            {
            }

            @Override
            public void onInterstitialAdShown(String mediaID, InterstitialAd interstialAd)
            {
            }
        });

        // Start Interstitial ad
        interstialAd.startInterstitial();
    }

}
