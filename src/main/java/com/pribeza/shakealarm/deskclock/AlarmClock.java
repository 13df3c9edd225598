/*
 * Shows the stored alarms from a provider cursor, which Alarms.getAlarmsCursor sorts by hour and
 * then minute, and routes the taps. A row passes its id to SetAlarm as alarm_id; the add button
 * opens SetAlarm with no id, so it edits a new alarm; the settings button opens SettingsActivity.
 * The activity owns the cursor from onCreate until onDestroy closes it. Each row's check box
 * writes the enabled flag straight through Alarms.enableAlarm, which also reschedules the next
 * ring.
 */
package com.pribeza.shakealarm.deskclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.shakealarm.R;

import java.util.Calendar;

/**
 * The Clock tab: lists the stored alarms, each with an on/off check. A row opens SetAlarm on its
 * alarm; the add button opens SetAlarm on a new one.
 */
public class AlarmClock extends Activity {

    /**
     * Opened in onCreate and closed in onDestroy; the adapter reads from it for the activity's
     * whole life.
     */
    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_clock);

        mCursor = Alarms.getAlarmsCursor(getContentResolver());
        ListView list = (ListView) findViewById(R.id.alarms_list);
        list.setAdapter(new AlarmTimeAdapter(this, mCursor));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item id that CursorAdapter reports is the row's _id column, cast to int to
                // match Alarm.id.
                startActivity(new Intent(AlarmClock.this, SetAlarm.class).putExtra(Alarms.ALARM_ID, (int) id));
            }
        });

        findViewById(R.id.add_alarm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AlarmClock.this, SetAlarm.class));
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AlarmClock.this, SettingsActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCursor.close();
    }

    /** Fills an alarm_time row from a row of the provider; the adapter follows its changes. */
    private class AlarmTimeAdapter extends CursorAdapter {

        AlarmTimeAdapter(Context context, Cursor cursor) {
            // FLAG_AUTO_REQUERY requeries the cursor when the provider notifies its URI, so an
            // edit in SetAlarm or a toggled check shows up without reloading the list.
            super(context, cursor, FLAG_AUTO_REQUERY);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.alarm_time, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final Alarm alarm = new Alarm(cursor);
            // Only the hour and minute are set; the date part stays today's and is not shown.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, alarm.hour);
            c.set(Calendar.MINUTE, alarm.minutes);
            ((TextView) view.findViewById(R.id.timeDisplay)).setText(Alarms.formatTime(context, c));
            ((TextView) view.findViewById(R.id.label)).setText(alarm.getLabelOrDefault(context));
            ((TextView) view.findViewById(R.id.daysOfWeek)).setText(alarm.daysOfWeek.toString(context, false));

            CheckBox onoff = (CheckBox) view.findViewById(R.id.clock_onoff);
            // setChecked runs before the listener is attached. Rows are recycled, so the listener
            // is replaced on every bind and the captured alarm always matches the row now shown.
            onoff.setChecked(alarm.enabled);
            onoff.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The box has already flipped by the time onClick runs, so isChecked is the
                    // new value to store.
                    Alarms.enableAlarm(AlarmClock.this, alarm.id, ((CheckBox) v).isChecked());
                }
            });
        }
    }
}
