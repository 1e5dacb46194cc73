/*
 * A Runnable with two uses, picked by kind. With kind 0 the target is a
 * SettingActivityScanCallback, and value is a running count written into the settings activity's
 * scan status line. Any other kind treats the target as a StreakActivity and builds a Snapshot
 * with load, which reads SharedPreferences and the streak stores and so belongs off the UI thread.
 * It then posts a StreakSnapshotRenderer carrying value and the snapshot to the activity's main
 * handler.
 */
package com.selnotra.notestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Calendar;

/**
 * Kind 0: shows the folder scan's running count in the settings scan dialog (posted to the UI
 * thread). Kind 1: counts the streak screen's numbers from the stored reading time on the
 * streak executor and hands them to the UI thread with the load's token.
 */
public final class StreakLoadTask implements Runnable {
    public final Object target;
    public final int value;
    public final byte kind;

    public StreakLoadTask(Object target, int value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            SettingActivity activity = ((SettingActivityScanCallback) target).getActivity();
            TextView status = activity.getScanStatusText();
            // The status view can be absent, and then the count is dropped.
            if (status != null) {
                status.setText(LocaleHelper.getString(R.string.scanning_folder) + " (" + value + ")");
            }
            return;
        }
        StreakActivity activity = (StreakActivity) target;
        StreakActivity.Snapshot snapshot = load(activity.getApplicationContext());
        activity.mainHandler.post(new StreakSnapshotRenderer(activity, value, snapshot));
    }

    /** Days are oldest first with today last; the week runs Monday to Sunday. */
    static StreakActivity.Snapshot load(Context context) {
        StreakActivity.Snapshot snapshot = new StreakActivity.Snapshot();
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int goal = GoalMinutesStore.getGoalMinutes(context);
        snapshot.goalMinutes = goal;
        snapshot.streakDays = ReadingStreakStore.refresh(context);
        snapshot.longestStreak = ReadingStreakStore.getLongest(prefs);

        Calendar today = Calendar.getInstance();
        boolean any = false;
        // Index 0 is 29 days before today and index 29 is today. Each day is made by cloning now
        // and shifting DAY_OF_YEAR, which also crosses month and year ends.
        for (int i = 0; i < 30; i++) {
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_YEAR, i - 29);
            snapshot.dayMillis[i] = day.getTimeInMillis();
            snapshot.dailyMinutes[i] = ReadingStreakStore.minutesOn(context, day);
            if (snapshot.dailyMinutes[i] > 0) any = true;
        }
        // This week, Monday first: index of today and which days were read.
        int todayIndex = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (+5)%7 maps Monday to 0 and Sunday to
        // 6. On a Wednesday todayIndex is 2, monthMinutes holds 2, and readFlags[0..2] come from
        // dailyMinutes[27..29]; later days of the week keep their default.
        snapshot.monthMinutes = todayIndex;
        for (int d = 0; d <= todayIndex; d++) {
            snapshot.readFlags[d] = snapshot.dailyMinutes[29 - todayIndex + d] > 0;
        }
        // weekMinutes holds only today's minutes.
        snapshot.weekMinutes = snapshot.dailyMinutes[29];

        // The calendar month: year, month, today's day and minutes per day.
        snapshot.daysRead = today.get(Calendar.YEAR);
        // booksRead receives MONTH, which is zero-based, so January is stored as 0.
        snapshot.booksRead = today.get(Calendar.MONTH);
        snapshot.pagesRead = today.get(Calendar.DAY_OF_MONTH);
        int[] month = new int[today.getActualMaximum(Calendar.DAY_OF_MONTH)];
        int total = 0;
        int activeDays = 0;
        // Only days 1 through today are read; the entries after today stay 0, although the array
        // spans the whole month.
        for (int d = 1; d <= snapshot.pagesRead; d++) {
            Calendar day = (Calendar) today.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            month[d - 1] = ReadingStreakStore.minutesOn(context, day);
            total += month[d - 1];
            if (month[d - 1] > 0) activeDays++;
        }
        snapshot.extraMinutes = month;
        // bestDay receives the month-to-date total and averageMinutes the count of days with any
        // reading.
        snapshot.bestDay = total;
        snapshot.averageMinutes = activeDays;

        snapshot.hasData = any;
        // The reward hint shows while today's streak reward can still be taken.
        snapshot.isMonthView = ReadingStreakStore.isActive(prefs, 0);
        return snapshot;
    }
}
