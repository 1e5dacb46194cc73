package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.StreakReminderReceiver;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Calendar;

/**
 * Saves the time picked for the morning reminder (mode 0) or the streak reminder (any other mode),
 * then updates the label and shows a toast.
 */
public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final byte mode;
    public final SettingActivity activity;
    public final SharedPreferences preferences;

    public ReminderTimeListener(SettingActivity settingActivity, SharedPreferences sharedPreferences, byte mode) {
        this.mode = mode;
        this.activity = settingActivity;
        this.preferences = sharedPreferences;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        switch (this.mode) {
            case 0:
                int i3 = SettingActivity.INITIAL_STATE;
                this.preferences.edit().putInt("morning_hour", i).putInt("morning_minute", i2).apply();
                if (DashboardActivity.currentInstance != null) {
                    String uname = BookBoard.getUserName();
                    if (uname != null && !uname.isEmpty()) {
                        // Reschedules only when there is a live dashboard and a non-empty user
                        // name.
                        DashboardActivity.currentInstance.scheduleContinueNotification(uname, true);
                    }
                }
                this.activity.morningTimeText.setText(SettingActivity.formatTime(i, i2));
                CustomToast toast = new CustomToast(this.activity.getApplicationContext());
                toast.message = LocaleHelper.getString(2131956336);
                toast.show();
                return;
            default:
                int i4 = SettingActivity.INITIAL_STATE;
                boolean timeChanged = this.preferences.getInt("streak_hour", 20) != i || this.preferences.getInt("streak_minute", 45) != i2;
                this.preferences.edit().putInt("streak_hour", i).putInt("streak_minute", i2).apply();
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("streak", 0);
                // If no value is stored, it defaults to 0, so the first pick always schedules the
                // alarm.
                long j = sharedPreferences.getLong("alarm_last_set", 0L);
                Calendar now = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(j);
                // Reschedule the streak alarm at most once a day, unless the chosen time changed.
                if (now.get(1) != calendar.get(1) || now.get(6) != calendar.get(6) || timeChanged) {
                    Intent intent = new Intent(this.activity, StreakReminderReceiver.class);
                    // Request code 9090 with FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE replaces any
                    // earlier streak alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.activity, 9090, intent, 201326592);
                    SharedPreferences prefs = this.activity.getSharedPreferences("reading_reminder_pref", 0);
                    // Falls back to 20:45 if no time is stored.
                    int h = prefs.getInt("streak_hour", 20);
                    int m = prefs.getInt("streak_minute", 45);
                    Calendar target = Calendar.getInstance();
                    target.set(11, h);
                    target.set(12, m);
                    target.set(13, 0);
                    target.set(14, 0);
                    long targetTime = target.getTimeInMillis();
                    long now2 = System.currentTimeMillis();
                    // If the time has already passed today, the alarm moves to tomorrow. For
                    // example, picking 08:00 at 09:00 fires at 08:00 the next day.
                    if (targetTime <= now2) {
                        target.add(5, 1);
                    }
                    long trigger = target.getTimeInMillis();
                    AlarmManager am = (AlarmManager) this.activity.getSystemService("alarm");
                    if (am != null) {
                        // RTC_WAKEUP alarm that can also fire in idle mode.
                        am.setAndAllowWhileIdle(0, trigger, pendingIntent);
                    }
                    sharedPreferences.edit().putLong("alarm_last_set", System.currentTimeMillis()).apply();
                }
                this.activity.streakTimeText.setText(SettingActivity.formatTime(i, i2));
                CustomToast streakToast = new CustomToast(this.activity.getApplicationContext());
                streakToast.message = LocaleHelper.getString(2131956356);
                streakToast.show();
                return;
        }
    }
}
