package unnamed;

import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.streak.ReadingHeatmapView;

import java.util.Calendar;

/**
 * Day taps on the streak screen's month heatmap: the tapped day of this month is shown in the
 * selected-day line, as a bar tap does.
 */
public final class AppOpenCallback implements ReadingHeatmapView.OnDaySelectedListener {

    public final StreakActivity activity;

    public AppOpenCallback(StreakActivity streakActivity) {
        this.activity = streakActivity;
    }

    @Override
    public final void onDaySelected(int day) {
        StreakActivity activity = this.activity;
        int daysBack = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - day;
        // The last visible bar is today; a day outside the visible bars is ignored there.
        int size = activity.monthView ? 30 : 7;
        activity.updateSelectedDay(size - 1 - daysBack);
    }
}
