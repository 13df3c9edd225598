/*
 * Holds one alarm's fields and moves them between three forms: a provider cursor row (the Cursor
 * constructor), a Parcel (writeToParcel and the private Parcel constructor, reached through
 * CREATOR), and fresh defaults. The Parcel reader must take values in exactly the order
 * writeToParcel writes them, because a Parcel carries no field names. DaysOfWeek keeps the repeat
 * days as a seven-bit mask. Alarms uses that mask to find the next ring day, and the screens use
 * it for display text.
 */
package com.pribeza.shakealarm.deskclock;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pribeza.shakealarm.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * One stored alarm: its time, repeat days, ringtone and how it is switched off. It travels between
 * the screens as the "intent.extra.alarm" extra.
 */
public final class Alarm implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild an Alarm from a Parcel, so it must
     * stay public and keep the name CREATOR.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /**
     * An id of -1 marks an alarm that is not yet stored; SetAlarm.saveAlarm tests it to choose
     * between an insert and an update.
     */
    public int id;
    public boolean enabled;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    public boolean vibrate;
    public String label;
    public Uri alert;
    /** 0 shake, 1 touch, 2 buttons. */
    public int howToOff;
    /** The shakes or taps it takes: 20, 40 or 60. */
    public int difficulty;

    /** A new alarm at the current time, not yet stored. */
    public Alarm() {
        // A new alarm starts at the current hour and minute with no repeat days and howToOff 0,
        // and it stays disabled because enabled keeps its false default.
        Calendar c = Calendar.getInstance();
        id = -1;
        hour = c.get(Calendar.HOUR_OF_DAY);
        minutes = c.get(Calendar.MINUTE);
        daysOfWeek = new DaysOfWeek(0);
        vibrate = true;
        label = "";
        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        difficulty = 20;
    }

    /** Reads the row that the cursor stands on, with AlarmProvider's columns. */
    public Alarm(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow(AlarmProvider._ID));
        // Booleans are stored as integers, and only 1 reads as true, so any other stored value
        // reads as false.
        enabled = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.ENABLED)) == 1;
        hour = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.HOUR));
        minutes = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.MINUTES));
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow(AlarmProvider.DAYS_OF_WEEK)));
        vibrate = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.VIBRATE)) == 1;
        label = c.getString(c.getColumnIndexOrThrow(AlarmProvider.MESSAGE));
        String uri = c.getString(c.getColumnIndexOrThrow(AlarmProvider.ALERT));
        // A null ALERT column stays null here; AlarmKlaxon then falls back to the default alarm
        // ringtone.
        alert = uri == null ? null : Uri.parse(uri);
        howToOff = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.HOW_TO_OFF));
        difficulty = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.DIFFICULTY));
    }

    /**
     * Fields are read in the same order writeToParcel writes them, so a new field must be added at
     * the same place in both methods.
     */
    private Alarm(Parcel p) {
        id = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        vibrate = p.readInt() == 1;
        label = p.readString();
        alert = p.readParcelable(null);
        howToOff = p.readInt();
        difficulty = p.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(id);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        // The mask is flattened to its int here and rebuilt with new DaysOfWeek in the Parcel
        // constructor.
        p.writeInt(daysOfWeek.getCoded());
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(label);
        p.writeParcelable(alert, flags);
        p.writeInt(howToOff);
        p.writeInt(difficulty);
    }

    /**
     * A null or empty label falls back to the default_label string, so lists and notifications
     * never show a blank name.
     */
    public String getLabelOrDefault(Context context) {
        if (label == null || label.length() == 0) {
            return context.getString(R.string.default_label);
        }
        return label;
    }

    /**
     * Repeat days as a mask: bit 0 is Monday and bit 6 is Sunday.
     */
    public static final class DaysOfWeek {

        /**
         * Maps a mask bit to Calendar's weekday constant, which is also the index into
         * getShortWeekdays; bit 0 gives Calendar.MONDAY.
         */
        private static final int[] DAY_MAP = new int[] {
                Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY,
        };

        private int mDays;

        public DaysOfWeek(int days) {
            mDays = days;
        }

        /**
         * day is a bit index from 0 (Monday) to 6 (Sunday); for example, set(2, true) on mask 0
         * gives 4, which is Wednesday.
         */
        public void set(int day, boolean set) {
            if (set) {
                mDays |= (1 << day);
            } else {
                mDays &= ~(1 << day);
            }
        }

        /**
         * Copies the other mask's int value, so later changes to dow do not reach this one.
         */
        public void set(DaysOfWeek dow) {
            mDays = dow.mDays;
        }

        public int getCoded() {
            return mDays;
        }

        public boolean isRepeatSet() {
            return mDays != 0;
        }

        /** The list's text: "never" (if asked for), "every day", or the short day names. */
        public String toString(Context context, boolean showNever) {
            if (mDays == 0) {
                return showNever ? context.getString(R.string.never) : "";
            }
            // 0x7f has bits 0 through 6 set, which is all seven days.
            if (mDays == 0x7f) {
                return context.getString(R.string.every_day);
            }
            StringBuilder text = new StringBuilder();
            String[] names = new DateFormatSymbols().getShortWeekdays();
            // Names are joined in mask order, Monday first, with day_concat between them; mask 5
            // (bits 0 and 2) gives Monday's short name, day_concat, then Wednesday's.
            for (int day = 0; day < 7; day++) {
                if ((mDays & (1 << day)) != 0) {
                    if (text.length() > 0) {
                        text.append(context.getText(R.string.day_concat));
                    }
                    text.append(names[DAY_MAP[day]]);
                }
            }
            return text.toString();
        }

        /**
         * Days from c's day to the next repeat day, 0 when c's day is one; -1 with no repeat days.
         */
        public int getNextAlarm(Calendar c) {
            if (mDays == 0) {
                return -1;
            }
            // Calendar counts Sunday as 1 and Monday as 2; this mask counts Monday as 0.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // For example, a Sunday (Calendar value 1) gives (1 + 5) % 7 = 6 and a Monday (2)
            // gives 0.
            int dayCount = 0;
            // The modulo wraps past Sunday back to Monday. For example, if today is Friday (4) and
            // only Monday is set, the loop checks 4, 5 and 6, then (4 + 3) % 7 = 0 matches, so it
            // returns 3.
            while ((mDays & (1 << ((today + dayCount) % 7))) == 0) {
                dayCount++;
            }
            return dayCount;
        }
    }
}
