/*
 * Schedules the repeating AlarmService broadcast whenever this receiver gets a broadcast.
 * onReceive must store the context first, because scheduleAlarm reads it from the field.
 */
package com.bellenix.rosetv24;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootUpReceiver extends BroadcastReceiver {
    private Context context;

    /*   =====================  Alarm Setup  ===================  */
    public void scheduleAlarm() {

        // The first trigger is today at 21:00:00 local time, with milliseconds kept from now; if
        // that time has already passed, AlarmManager fires at once and then hourly.
        Calendar firingCal = Calendar.getInstance();

        firingCal.set(Calendar.HOUR_OF_DAY, 21);
        firingCal.set(Calendar.MINUTE, 0);
        firingCal.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, AlarmService.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats hourly. The same request code replaces any alarm set earlier.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, firingCal.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        scheduleAlarm();
    }
}
