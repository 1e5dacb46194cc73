package com.selnotra.notestore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Alarms are cleared by a reboot and are rebuilt here after boot or an app update.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {

            final SharedPreferences sharedPref = context.getSharedPreferences("alarm_pref", Context.MODE_PRIVATE);
            final int REQUEST_CODE = sharedPref.getInt("continue_alarm_req", -1);
            // A value of -1 means no continue-reading alarm was saved, so that alarm is not
            // restored.
            boolean restoreContinue = REQUEST_CODE != -1;

            Intent notificationIntent = new Intent(context, NotificationReceiver.class);
            int NOTIFY_ID = 7;
            notificationIntent.setAction("BOOK_CONTINUE_NOTIFICATION");
            notificationIntent.putExtra("notification-id", NOTIFY_ID);

            notificationIntent.putExtra("notification-title", LocaleHelper.getString(R.string.continue_reading_alarm_title));
            notificationIntent.putExtra("notification-content", LocaleHelper.getString(R.string.continue_reading_alarm_desc));
            String bookId = sharedPref.getString("last_book_id", null);
            // Without a last book the continue-reading alarm is also skipped, while the streak and
            // widget alarms below are still restored.
            if (bookId == null) restoreContinue = false;
            notificationIntent.putExtra("notification-book-id", bookId);

            // The saved request code with FLAG_UPDATE_CURRENT replaces any pending intent that
            // matches, instead of adding a second one.
            PendingIntent streakPendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notificationIntent,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            SharedPreferences reminderPref = context.getSharedPreferences("reading_reminder_pref", Context.MODE_PRIVATE);
            // Defaults to 20:00 when no reminder time is stored.
            int rem_hour = reminderPref.getInt("morning_hour", 20);
            int rem_minute = reminderPref.getInt("morning_minute", 0);
            calendar.set(Calendar.HOUR_OF_DAY, rem_hour);
            calendar.set(Calendar.MINUTE, rem_minute);
            calendar.set(Calendar.SECOND, 0);
            // If the time has already passed today, the alarm moves to the same time tomorrow.
            // Milliseconds are left at the current value.
            if (calendar.getTime().compareTo(new Date()) < 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && restoreContinue) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), streakPendingIntent);
            }

            SharedPreferences streakPrefs = context.getSharedPreferences("streak", Context.MODE_PRIVATE);
            boolean alarmSet= streakPrefs.getLong("alarm_last_set", 0L) != 0L;
            if (alarmSet){
                Intent intent2 = new Intent(context, StreakReminderReceiver.class);
                // Request code 9090 identifies the streak reminder's pending intent.
                PendingIntent streakPendingIntent2 = PendingIntent.getBroadcast(context, 9090, intent2,   PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                int hour = reminderPref.getInt("streak_hour", 20);
                int minute = reminderPref.getInt("streak_minute", 45);

                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                // A streak time already past today is moved to tomorrow, so the alarm never fires
                // right away.
                if (cal.getTimeInMillis() < System.currentTimeMillis()) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                if (alarmManager2 != null) {
                    alarmManager2.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), streakPendingIntent2);
                }
            }

            Intent dailyIntent = new Intent(context, DailyMotivationWidgetProvider.class);
            dailyIntent.setAction("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_REFRESH");
            PendingIntent dailyMotivationWidgetPending = PendingIntent.getBroadcast(context, 73621, dailyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Next widget refresh at 12:30 today, or at 00:30 tomorrow once noon has passed
            Calendar dailyMotivationWidgetCalendar = Calendar.getInstance();
            int dailyMotivationWidgetFromHour = 12;

            // For example, at 09:10 the refresh is set for 12:30 today. At 15:00 it is set for
            // 00:30 tomorrow.
            if (dailyMotivationWidgetCalendar.get(Calendar.HOUR_OF_DAY) < dailyMotivationWidgetFromHour) {
                dailyMotivationWidgetCalendar.set(Calendar.HOUR_OF_DAY, dailyMotivationWidgetFromHour);
            } else {
                dailyMotivationWidgetCalendar.add(Calendar.DAY_OF_MONTH, 1);
                dailyMotivationWidgetCalendar.set(Calendar.HOUR_OF_DAY, 0);
            }
            dailyMotivationWidgetCalendar.set(Calendar.MINUTE, 30);
            dailyMotivationWidgetCalendar.set(Calendar.SECOND, 0);
            dailyMotivationWidgetCalendar.set(Calendar.MILLISECOND, 0);

            if (alarmManager != null) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dailyMotivationWidgetCalendar.getTimeInMillis(), dailyMotivationWidgetPending);
            }
        }
    }
}
