package com.pribeza.shakealarm;

public final class R {
    public static final class anim {
        public static final int dim=0x7f040000;
        public static final int dim_instant=0x7f040001;
        public static final int undim=0x7f040002;
        public static final int undim_instant=0x7f040003;
    }
    public static final class array {
        public static final int alarm_set=0x7f090000;
        public static final int snooze_duration_entries=0x7f090001;
        public static final int snooze_duration_values=0x7f090002;
        public static final int how_to_off_entries=0x7f090003;
        public static final int how_to_off_values=0x7f090004;
        public static final int difficulty_entries=0x7f090005;
        public static final int difficulty_values=0x7f090006;
        public static final int volume_button_setting_entries=0x7f090007;
        public static final int volume_button_setting_values=0x7f090008;
    }
    public static final class attr {
        public static final int swa_action=0x7f010000;
        public static final int swa_appKey=0x7f010001;
        public static final int swa_adtype=0x7f010002;
        public static final int swa_gender=0x7f010003;
        public static final int swa_age=0x7f010004;
        public static final int swa_reloadInterval=0x7f010005;
        public static final int swa_gps=0x7f010006;
        public static final int swa_effect=0x7f010007;
        public static final int swa_allowcall=0x7f010008;
        public static final int swa_bgcolor=0x7f010009;
        public static final int swa_bgshadowindex=0x7f01000a;
        public static final int swa_uppertextcolor=0x7f01000b;
        public static final int swa_lowertextcolor=0x7f01000c;
        public static final int adbgcolor=0x7f01000d;
        public static final int adTextColor=0x7f01000e;
        public static final int subTextColor=0x7f01000f;
        public static final int keywords=0x7f010010;
        public static final int refreshInterval=0x7f010011;
        public static final int action=0x7f010012;
        public static final int appcode=0x7f010013;
        public static final int adtype=0x7f010014;
        public static final int gender=0x7f010015;
        public static final int age=0x7f010016;
        public static final int reloadInterval=0x7f010017;
        public static final int gps=0x7f010018;
        public static final int effect=0x7f010019;
        public static final int allowcall=0x7f01001a;
        public static final int dynamicReloadInterval=0x7f01001b;
        public static final int channel_id=0x7f01001c;
        public static final int test=0x7f01001d;
    }
    public static final class color {
        public static final int ampm_off=0x7f070000;
        public static final int ampm_on=0x7f070001;
        public static final int black=0x7f070002;
        public static final int white=0x7f070003;
        public static final int red=0x7f070004;
        public static final int grey=0x7f070005;
    }
    public static final class drawable {
        public static final int add_alarm=0x7f020000;
        public static final int alarm_alert_fullscreen_bg=0x7f020001;
        public static final int appwidget_bg=0x7f020002;
        public static final int appwidget_button_center=0x7f020003;
        public static final int appwidget_clock_dial=0x7f020004;
        public static final int appwidget_clock_hour=0x7f020005;
        public static final int appwidget_clock_minute=0x7f020006;
        public static final int appwidget_divider=0x7f020007;
        public static final int btn_in_call_round_disable=0x7f020008;
        public static final int btn_in_call_round_disable_focused=0x7f020009;
        public static final int btn_in_call_round_normal=0x7f02000a;
        public static final int btn_in_call_round_pressed=0x7f02000b;
        public static final int btn_in_call_round_selected=0x7f02000c;
        public static final int btn_repeat_date=0x7f02000d;
        public static final int btn_strip_trans_left=0x7f02000e;
        public static final int btn_strip_trans_left_normal=0x7f02000f;
        public static final int btn_strip_trans_left_pressed=0x7f020010;
        public static final int btn_strip_trans_left_selected=0x7f020011;
        public static final int btn_strip_trans_middle=0x7f020012;
        public static final int btn_strip_trans_middle_normal=0x7f020013;
        public static final int btn_strip_trans_middle_pressed=0x7f020014;
        public static final int btn_strip_trans_middle_selected=0x7f020015;
        public static final int btn_strip_trans_right=0x7f020016;
        public static final int btn_strip_trans_right_normal=0x7f020017;
        public static final int btn_strip_trans_right_pressed=0x7f020018;
        public static final int btn_strip_trans_right_selected=0x7f020019;
        public static final int clock_selector=0x7f02001a;
        public static final int date_normal=0x7f02001b;
        public static final int date_select=0x7f02001c;
        public static final int dialog=0x7f02001d;
        public static final int dialog_divider_horizontal_light=0x7f02001e;
        public static final int divider_vertical_dark=0x7f02001f;
        public static final int ic_clock_add_alarm=0x7f020020;
        public static final int ic_clock_add_alarm_selected=0x7f020021;
        public static final int ic_clock_alarm_off=0x7f020022;
        public static final int ic_clock_alarm_on=0x7f020023;
        public static final int ic_clock_alarm_selected=0x7f020024;
        public static final int ic_clock_brightness=0x7f020025;
        public static final int ic_clock_strip_alarm=0x7f020026;
        public static final int ic_clock_strip_desk_clock=0x7f020027;
        public static final int ic_clock_strip_gallery=0x7f020028;
        public static final int ic_clock_strip_home=0x7f020029;
        public static final int ic_clock_strip_music=0x7f02002a;
        public static final int ic_dialog_time=0x7f02002b;
        public static final int ic_indicator_off=0x7f02002c;
        public static final int ic_indicator_on=0x7f02002d;
        public static final int ic_launcher_512=0x7f02002e;
        public static final int ic_launcher_alarmclock=0x7f02002f;
        public static final int ic_lock_idle_alarm=0x7f020030;
        public static final int ic_lock_idle_alarm_saver=0x7f020031;
        public static final int ic_lock_idle_alarm_saver_dim=0x7f020032;
        public static final int ic_menu_add=0x7f020033;
        public static final int ic_menu_alarms=0x7f020034;
        public static final int ic_menu_clock_face=0x7f020035;
        public static final int ic_menu_desk_clock=0x7f020036;
        public static final int ic_round_brightness=0x7f020037;
        public static final int ic_setalarm_holo_dark=0x7f020038;
        public static final int ic_widget_analog_clock=0x7f020039;
        public static final int incall_round_button=0x7f02003a;
        public static final int indicator_bar_onoff=0x7f02003b;
        public static final int indicator_clock_onoff=0x7f02003c;
        public static final int list_selector_background_pressed=0x7f02003d;
        public static final int shake=0x7f02003e;
        public static final int share=0x7f02003f;
        public static final int stat_notify_alarm=0x7f020040;
        public static final int touch=0x7f020041;
    }
    public static final class id {
        public static final int realtabcontent=0x7f0c0000;
        public static final int screen_background=0x7f0c0001;
        public static final int shake_color=0x7f0c0002;
        public static final int DigitalClocke=0x7f0c0003;
        public static final int timeDisplay=0x7f0c0004;
        public static final int am_pm=0x7f0c0005;
        public static final int percent=0x7f0c0006;
        public static final int how_to_image=0x7f0c0007;
        public static final int ad_alert1=0x7f0c0008;
        public static final int alarm_alert=0x7f0c0009;
        public static final int alertTitle=0x7f0c000a;
        public static final int done=0x7f0c000b;
        public static final int snooze=0x7f0c000c;
        public static final int dismiss=0x7f0c000d;
        public static final int ad_alert2=0x7f0c000e;
        public static final int timer=0x7f0c000f;
        public static final int alarm_setting=0x7f0c0010;
        public static final int alarm_onoff=0x7f0c0011;
        public static final int base_layout=0x7f0c0012;
        public static final int add_alarm=0x7f0c0013;
        public static final int alarms_list=0x7f0c0014;
        public static final int settings=0x7f0c0015;
        public static final int adalarm=0x7f0c0016;
        public static final int indicator=0x7f0c0017;
        public static final int clock_onoff=0x7f0c0018;
        public static final int bar_onoff=0x7f0c0019;
        public static final int digitalClock=0x7f0c001a;
        public static final int label=0x7f0c001b;
        public static final int daysOfWeek=0x7f0c001c;
        public static final int analog_appwidget=0x7f0c001d;
        public static final int header_time=0x7f0c001e;
        public static final int header_label=0x7f0c001f;
        public static final int desk_clock=0x7f0c0020;
        public static final int nextAlarm=0x7f0c0021;
        public static final int nightmode_button=0x7f0c0022;
        public static final int alarm_button=0x7f0c0023;
        public static final int window_tint=0x7f0c0024;
        public static final int battery=0x7f0c0025;
        public static final int gallery_button=0x7f0c0026;
        public static final int music_button=0x7f0c0027;
        public static final int home_button=0x7f0c0028;
        public static final int saver_view=0x7f0c0029;
        public static final int time_date=0x7f0c002a;
        public static final int time=0x7f0c002b;
        public static final int date=0x7f0c002c;
        public static final int weather=0x7f0c002d;
        public static final int weather_temp_icon_cluster=0x7f0c002e;
        public static final int weather_icon=0x7f0c002f;
        public static final int weather_temperature=0x7f0c0030;
        public static final int weather_low_temperature=0x7f0c0031;
        public static final int weather_high_temperature=0x7f0c0032;
        public static final int weather_location=0x7f0c0033;
        public static final int progress=0x7f0c0034;
        public static final int list_background=0x7f0c0035;
        public static final int albumart=0x7f0c0036;
        public static final int title=0x7f0c0037;
        public static final int singer=0x7f0c0038;
        public static final int musicAppsListView=0x7f0c0039;
        public static final int ScrollView=0x7f0c003a;
        public static final int RadioButtonNever=0x7f0c003b;
        public static final int RadioButtonDaily=0x7f0c003c;
        public static final int RadioButtonWeekdays=0x7f0c003d;
        public static final int RadioButtonCustom=0x7f0c003e;
        public static final int TableLayout01=0x7f0c003f;
        public static final int TableRow01=0x7f0c0040;
        public static final int CheckBoxMon=0x7f0c0041;
        public static final int TextView02=0x7f0c0042;
        public static final int CheckBoxTue=0x7f0c0043;
        public static final int CheckBoxWed=0x7f0c0044;
        public static final int CheckBoxThu=0x7f0c0045;
        public static final int CheckBoxFri=0x7f0c0046;
        public static final int CheckBoxSat=0x7f0c0047;
        public static final int CheckBoxSun=0x7f0c0048;
        public static final int DimmingCheckBox=0x7f0c0049;
        public static final int select=0x7f0c004a;
        public static final int cancle=0x7f0c004b;
        public static final int layout_seekbar=0x7f0c004c;
        public static final int SeekBar01=0x7f0c004d;
        public static final int settingLinearLayout=0x7f0c004e;
        public static final int search_view=0x7f0c004f;
        public static final int end_linearLayout=0x7f0c0050;
        public static final int setting_list=0x7f0c0051;
        public static final int ad_layout=0x7f0c0052;
        public static final int okButton=0x7f0c0053;
        public static final int cancelButton=0x7f0c0054;
        public static final int alarm_pref=0x7f0c0055;
        public static final int alarm_save=0x7f0c0056;
        public static final int alarm_revert=0x7f0c0057;
        public static final int alarm_delete=0x7f0c0058;
        public static final int set_alarm_ad=0x7f0c0059;
        public static final int manner_mode_layout=0x7f0c005a;
        public static final int share=0x7f0c005b;
        public static final int main_manner_during=0x7f0c005c;
        public static final int main_manner_stoptime=0x7f0c005d;
        public static final int button_layout=0x7f0c005e;
        public static final int main_manner_setting=0x7f0c005f;
        public static final int main_manner_start=0x7f0c0060;
        public static final int main_manner_pause=0x7f0c0061;
        public static final int main_manner_restart=0x7f0c0062;
        public static final int main_manner_init=0x7f0c0063;
        public static final int setting=0x7f0c0064;
        public static final int menu_item_add_alarm=0x7f0c0065;
        public static final int menu_item_settings=0x7f0c0066;
        public static final int menu_item_share=0x7f0c0067;
        public static final int enable_alarm=0x7f0c0068;
        public static final int edit_alarm=0x7f0c0069;
        public static final int delete_alarm=0x7f0c006a;
        public static final int menu_item_alarms=0x7f0c006b;
        public static final int menu_item_dock_settings=0x7f0c006c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_music_app_list=0x7f030001;
        public static final int alarm_alert=0x7f030002;
        public static final int alarm_appwidget=0x7f030003;
        public static final int alarm_clock=0x7f030004;
        public static final int alarm_time=0x7f030005;
        public static final int analog_appwidget=0x7f030006;
        public static final int app_textview=0x7f030007;
        public static final int context_menu_header=0x7f030008;
        public static final int desk_clock=0x7f030009;
        public static final int desk_clock_battery=0x7f03000a;
        public static final int desk_clock_buttons=0x7f03000b;
        public static final int desk_clock_saver=0x7f03000c;
        public static final int desk_clock_time_date=0x7f03000d;
        public static final int desk_clock_weather=0x7f03000e;
        public static final int intro=0x7f03000f;
        public static final int item=0x7f030010;
        public static final int music_app_select=0x7f030011;
        public static final int repeat_select=0x7f030012;
        public static final int seekbar=0x7f030013;
        public static final int select_music_alert=0x7f030014;
        public static final int set_alarm=0x7f030015;
        public static final int standard_mode_activity=0x7f030016;
        public static final int timer_dialog=0x7f030017;
    }
    public static final class menu {
        public static final int alarm_list_menu=0x7f0b0000;
        public static final int context_menu=0x7f0b0001;
        public static final int context_standard_menu=0x7f0b0002;
        public static final int desk_clock_menu=0x7f0b0003;
    }
    public static final class raw {
        public static final int fallbackring=0x7f060000;
        public static final int in_call_alarm=0x7f060001;
    }
    public static final class string {
        public static final int full_wday_month_day_no_year=0x7f080000;
        public static final int app_label=0x7f080001;
        public static final int alarm_list_title=0x7f080002;
        public static final int add_alarm=0x7f080003;
        public static final int menu_desk_clock=0x7f080004;
        public static final int menu_edit_alarm=0x7f080005;
        public static final int delete_alarm=0x7f080006;
        public static final int enable_alarm=0x7f080007;
        public static final int disable_alarm=0x7f080008;
        public static final int delete_alarm_confirm=0x7f080009;
        public static final int show_clock=0x7f08000a;
        public static final int hide_clock=0x7f08000b;
        public static final int label=0x7f08000c;
        public static final int default_label=0x7f08000d;
        public static final int set_alarm=0x7f08000e;
        public static final int alarm_vibrate=0x7f08000f;
        public static final int alarm_repeat=0x7f080010;
        public static final int alert=0x7f080011;
        public static final int time=0x7f080012;
        public static final int alarm_alert_dismiss_text=0x7f080013;
        public static final int alarm_alert_alert_silenced=0x7f080014;
        public static final int alarm_alert_snooze_text=0x7f080015;
        public static final int alarm_alert_snooze_set=0x7f080016;
        public static final int day=0x7f080017;
        public static final int days=0x7f080018;
        public static final int hour=0x7f080019;
        public static final int hours=0x7f08001a;
        public static final int minute=0x7f08001b;
        public static final int minutes=0x7f08001c;
        public static final int every_day=0x7f08001d;
        public static final int never=0x7f08001e;
        public static final int day_concat=0x7f08001f;
        public static final int clock_instructions=0x7f080020;
        public static final int analog_gadget=0x7f080021;
        public static final int settings=0x7f080022;
        public static final int alarm_in_silent_mode_title=0x7f080023;
        public static final int alarm_in_silent_mode_summary=0x7f080024;
        public static final int snooze_duration_title=0x7f080025;
        public static final int how_to_off_title=0x7f080026;
        public static final int difficulty_title=0x7f080027;
        public static final int done=0x7f080028;
        public static final int revert=0x7f080029;
        public static final int delete=0x7f08002a;
        public static final int alarm_volume_title=0x7f08002b;
        public static final int alarm_volume_summary=0x7f08002c;
        public static final int silent_alarm_summary=0x7f08002d;
        public static final int alarm_notify_text=0x7f08002e;
        public static final int alarm_notify_snooze_label=0x7f08002f;
        public static final int alarm_notify_snooze_text=0x7f080030;
        public static final int volume_button_setting_title=0x7f080031;
        public static final int volume_button_dialog_title=0x7f080032;
        public static final int volume_button_setting_summary=0x7f080033;
        public static final int alarm_button_description=0x7f080034;
        public static final int gallery_button_description=0x7f080035;
        public static final int music_button_description=0x7f080036;
        public static final int nightmode_button_description=0x7f080037;
        public static final int home_button_description=0x7f080038;
        public static final int desk_clock_button_description=0x7f080039;
        public static final int battery_charging_level=0x7f08003a;
        public static final int weather_fetch_failure=0x7f08003b;
        public static final int menu_item_dock_settings=0x7f08003c;
        public static final int alarm_klaxon_service_desc=0x7f08003d;
        public static final int weeklydays=0x7f08003e;
        public static final int customdays=0x7f08003f;
        public static final int day_of_week_monday=0x7f080040;
        public static final int day_of_week_tuesday=0x7f080041;
        public static final int day_of_week_wednesday=0x7f080042;
        public static final int day_of_week_thurday=0x7f080043;
        public static final int day_of_week_friday=0x7f080044;
        public static final int day_of_week_saturday=0x7f080045;
        public static final int day_of_week_sunday=0x7f080046;
        public static final int simple=0x7f080047;
        public static final int clock=0x7f080048;
        public static final int select_music_app=0x7f080049;
        public static final int select_music_volume=0x7f08004a;
        public static final int volume_fade_in=0x7f08004b;
        public static final int information_title=0x7f08004c;
        public static final int dialog_next=0x7f08004d;
        public static final int dialog_star=0x7f08004e;
        public static final int dialog_end=0x7f08004f;
        public static final int information_text=0x7f080050;
        public static final int during_time_manner=0x7f080051;
        public static final int during_time_manner_singular=0x7f080052;
        public static final int stop_time=0x7f080053;
        public static final int start_timer=0x7f080054;
        public static final int music=0x7f080055;
        public static final int music_text=0x7f080056;
        public static final int select_alarm_color=0x7f080057;
        public static final int search=0x7f080058;
        public static final int share=0x7f080059;
        public static final int message_text=0x7f08005a;
    }
    public static final class style {
        public static final int Theme=0x7f0a0000;
        public static final int Theme_Transparent=0x7f0a0001;
        public static final int clock=0x7f0a0002;
        public static final int alarm_alert=0x7f0a0003;
        public static final int RoundTouchButton=0x7f0a0004;
        public static final int ButtonStripLeft=0x7f0a0005;
        public static final int ButtonStripMiddle=0x7f0a0006;
        public static final int ButtonStripRight=0x7f0a0007;
        public static final int alarm_list_left_column=0x7f0a0008;
    }
    public static final class styleable {
        public static final int[] com_cauly_android_ad_AdView={
            0x7f01001b
        };
        public static final int com_cauly_android_ad_AdView_dynamicReloadInterval=0;
        public static final int[] com_nbp_mobilead_library_MobileADView={
            0x7f01001c,		0x7f01001d
        };
        public static final int com_nbp_mobilead_library_MobileADView_channel_id=0;
        public static final int com_nbp_mobilead_library_MobileADView_test=1;
        public static final int[] com_shallwead_sdk_SWA_AdView={
            0x7f010000,		0x7f010001,		0x7f010002,		0x7f010003,
            0x7f010004,		0x7f010005,		0x7f010006,		0x7f010007,
            0x7f010008,		0x7f010009,		0x7f01000a,		0x7f01000b,
            0x7f01000c
        };
        public static final int com_shallwead_sdk_SWA_AdView_swa_action=0;
        public static final int com_shallwead_sdk_SWA_AdView_swa_adtype=2;
        public static final int com_shallwead_sdk_SWA_AdView_swa_age=4;
        public static final int com_shallwead_sdk_SWA_AdView_swa_allowcall=8;
        public static final int com_shallwead_sdk_SWA_AdView_swa_appKey=1;
        public static final int com_shallwead_sdk_SWA_AdView_swa_bgcolor=9;
        public static final int com_shallwead_sdk_SWA_AdView_swa_bgshadowindex=10;
        public static final int com_shallwead_sdk_SWA_AdView_swa_effect=7;
        public static final int com_shallwead_sdk_SWA_AdView_swa_gender=3;
        public static final int com_shallwead_sdk_SWA_AdView_swa_gps=6;
        public static final int com_shallwead_sdk_SWA_AdView_swa_lowertextcolor=12;
        public static final int com_shallwead_sdk_SWA_AdView_swa_reloadInterval=5;
        public static final int com_shallwead_sdk_SWA_AdView_swa_uppertextcolor=11;
        public static final int[] net_daum_mobilead_MobileAdView={
            0x7f01000d,		0x7f01000e,		0x7f01000f,		0x7f010010,
            0x7f010011,		0x7f010012,		0x7f010013,		0x7f010014,
            0x7f010015,		0x7f010016,		0x7f010017,		0x7f010018,
            0x7f010019,		0x7f01001a
        };
        public static final int net_daum_mobilead_MobileAdView_action=5;
        public static final int net_daum_mobilead_MobileAdView_adTextColor=1;
        public static final int net_daum_mobilead_MobileAdView_adbgcolor=0;
        public static final int net_daum_mobilead_MobileAdView_adtype=7;
        public static final int net_daum_mobilead_MobileAdView_age=9;
        public static final int net_daum_mobilead_MobileAdView_allowcall=13;
        public static final int net_daum_mobilead_MobileAdView_appcode=6;
        public static final int net_daum_mobilead_MobileAdView_effect=12;
        public static final int net_daum_mobilead_MobileAdView_gender=8;
        public static final int net_daum_mobilead_MobileAdView_gps=11;
        public static final int net_daum_mobilead_MobileAdView_keywords=3;
        public static final int net_daum_mobilead_MobileAdView_refreshInterval=4;
        public static final int net_daum_mobilead_MobileAdView_reloadInterval=10;
        public static final int net_daum_mobilead_MobileAdView_subTextColor=2;
    }
    public static final class xml {
        public static final int alarm_appwidget=0x7f050000;
        public static final int alarm_prefs=0x7f050001;
        public static final int analog_appwidget=0x7f050002;
        public static final int settings=0x7f050003;
    }
}
