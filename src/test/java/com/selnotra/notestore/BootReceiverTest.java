/*
 * Calls BootReceiver.onReceive directly with a boot intent, then turns every alarm the shadow
 * AlarmManager holds back into its saved intent. It checks which reminders were armed for three
 * states of the saved settings.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** After a reboot the continue-reading, streak and widget alarms are armed again from the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    /**
     * Each PendingIntent's saved intent is what its alarm would deliver, so its action, extras and
     * target component can be compared.
     */
    private List<Intent> bootAndCollect(Context context) {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Intent> fired = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(am).getScheduledAlarms()) {
            fired.add(Shadows.shadowOf(alarm.operation).getSavedIntent());
        }
        return fired;
    }

    @Test
    public void rebootRearmsTheSavedAlarms() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored continue-alarm request together with a last book id is what leads to the
        // continue-reading alarm for book 15.
        context.getSharedPreferences("alarm_pref", Context.MODE_PRIVATE).edit()
                .putInt("continue_alarm_req", 42).putString("last_book_id", "15").commit();
        context.getSharedPreferences("streak", Context.MODE_PRIVATE).edit().putLong("alarm_last_set", 1L).commit();

        List<Intent> fired = bootAndCollect(context);
        // There are three alarms: continue-reading, streak, and the widget refresh that is armed
        // even when nothing is saved.
        assertEquals(3, fired.size());
        boolean continueReading = false, streak = false;
        for (Intent i : fired) {
            if ("BOOK_CONTINUE_NOTIFICATION".equals(i.getAction())) {
                // This is a plain assignment, so only the last continue-reading intent's book id
                // decides the flag.
                continueReading = "15".equals(i.getStringExtra("notification-book-id"));
            }
            if (i.getComponent() != null && StreakReminderReceiver.class.getName().equals(i.getComponent().getClassName())) {
                streak = true;
            }
        }
        assertTrue("continue-reading reminder for the last book", continueReading);
        assertTrue("streak reminder", streak);
    }

    @Test
    public void nothingSavedArmsOnlyTheWidgetRefresh() {
        List<Intent> fired = bootAndCollect(RuntimeEnvironment.getApplication());
        assertEquals(1, fired.size());
        // With both preference files empty, the widget refresh is the only alarm.
        assertEquals("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_REFRESH", fired.get(0).getAction());
    }

    @Test
    public void streakIsRearmedWithoutAContinueReadingAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, so this is the same streak file as in the first test.
        context.getSharedPreferences("streak", 0).edit().putLong("alarm_last_set", 1L).commit();
        boolean streak = false;
        for (Intent i : bootAndCollect(context)) {
            streak |= i.getComponent() != null && StreakReminderReceiver.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("streak reminder", streak);
    }
}
