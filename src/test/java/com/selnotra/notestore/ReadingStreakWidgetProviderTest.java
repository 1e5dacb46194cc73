/*
 * Stores reading time for today and yesterday in the reading_time preferences, sends the provider
 * the widget update broadcast for one placed widget, and checks the streak it shows and keeps.
 * Keys are reading_time_ followed by ReadingStreakStore.dayKey of the day, so the test builds them
 * the same way the store does. With 12 minutes today, 40 yesterday and nothing before, the count
 * is 2. The provider must also leave that count where getStreak on the MyPref preferences reads
 * it.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

/**
 * The reading-streak widget: on the launcher's update broadcast it counts the days in a row from
 * the stored reading time (today and yesterday read, the day before not) and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingStreakWidgetProviderTest {

    @Test
    public void updateShowsDaysInARowFromReadingTime() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        android.content.SharedPreferences.Editor e =
                context.getSharedPreferences("reading_time", Context.MODE_PRIVATE).edit();
        // Values are milliseconds, so 12 * 60000 is 12 minutes.
        e.putLong("reading_time_" + ReadingStreakStore.dayKey(day), 12 * 60000L);
        day.add(Calendar.DAY_OF_YEAR, -1);
        e.putLong("reading_time_" + ReadingStreakStore.dayKey(day), 40 * 60000L);
        e.commit();

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadow = Shadows.shadowOf(manager);
        int id = shadow.createWidget(ReadingStreakWidgetProvider.class, R.layout.widget_reading_streak);
        // onReceive is called directly with the update action and the widget id, as the launcher's
        // broadcast would deliver them.
        new ReadingStreakWidgetProvider().onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));

        View view = shadow.getViewFor(id);
        // The expected text comes from the same plural resource, so the check follows the wording
        // for a count of 2.
        assertEquals(context.getResources().getQuantityString(R.plurals.days, 2, 2),
                ((TextView) view.findViewById(R.id.widget_streak_days)).getText().toString());
        assertEquals(2, ReadingStreakStore.getStreak(context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)));
    }
}
