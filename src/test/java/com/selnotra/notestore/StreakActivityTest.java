/*
 * Checks the streak count against reading time kept in the "reading_time" preferences, stored as
 * one long per day in milliseconds under a key built by ReadingStreakStore.dayKey. Most tests seed
 * those entries with read, open StreakActivity and wait through streakShown for its background
 * snapshot. One test produces the reading instead by keeping a text reader in front for five
 * minutes of looper time. Another also checks the month's stat rows and that "Share stats" starts
 * a chooser for a PNG.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Calendar;

/** The streak screen (opened from Home) counts the days read in a row from the stored reading time. */
@RunWith(RobolectricTestRunner.class)
public class StreakActivityTest {

    /**
     * Stores the minutes for the day daysAgo before today as milliseconds, so 12 minutes becomes
     * 720000. commit writes synchronously, so the entry is stored before the screen is built.
     */
    private static void read(Context context, int daysAgo, int minutes) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        context.getSharedPreferences("reading_time", Context.MODE_PRIVATE).edit()
                .putLong("reading_time_" + ReadingStreakStore.dayKey(day), minutes * 60000L).commit();
    }

    /**
     * The text is read only once snapshot is non-null, because the count is worked out on the
     * screen's executor and shown with that snapshot.
     */
    private static String streakShown() throws Exception {
        StreakActivity screen = Robolectric.buildActivity(StreakActivity.class).setup().get();
        TextView days = screen.findViewById(R.id.streak_days_value);
        // The numbers are counted on the screen's executor and shown with its snapshot.
        TestServer.await(() -> screen.snapshot != null);
        return days.getText().toString();
    }

    /** A book read for five minutes (its reader in front, then left) counts as today's reading: Home's goal and streak line and the streak screen show it. */
    @Test
    public void fiveMinutesInAReaderCountTodayAndStartTheStreak() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        java.io.File book = java.io.File.createTempFile("book", ".txt");
        java.nio.file.Files.write(book.toPath(), "The lantern burned all night.".getBytes());
        android.content.Intent open = new android.content.Intent(context, com.selnotra.notestore.utils.TxtReaderActivity.class)
                .putExtra("book_id", "-1").putExtra("data", book.getPath()).putExtra("file_path", book.getPath());
        org.robolectric.android.controller.ActivityController<?> reader = Robolectric.buildActivity(com.selnotra.notestore.utils.TxtReaderActivity.class, open).setup();
        // Advancing the paused main looper by five minutes is the reading itself. pause then ends
        // the session, and 300000 ms divided by 60000 gives the expected 5.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        reader.pause();
        assertEquals(5, BookBoard.instance.getTodayReadingTime() / 60000L);
        assertEquals(1, ReadingStreakStore.getStreak(context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)));
        assertEquals("1", streakShown());
    }

    @Test
    public void threeDaysInARowShowAStreakOfThree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        read(context, 0, 12);
        read(context, 1, 30);
        read(context, 2, 5);
        read(context, 4, 40); // a gap on day 3 ends the streak
        assertEquals("3", streakShown());
    }

    @Test
    public void aStreakEndingYesterdayStillCountsBeforeTodaysReading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored for today, so yesterday and the day before still show a streak of 2
        // instead of being broken by today's empty day.
        read(context, 1, 10);
        read(context, 2, 10);
        assertEquals("2", streakShown());
    }

    /** The month's numbers under the calendar each sit beside the label naming them; "Share stats" shares the stats card. */
    @Test
    public void monthNumbersReadBesideTheirLabelsAndTheStatsCardIsShared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears FileProvider roots cached for an earlier test's Application before the share
        // below builds its image URI.
        TestServer.clearFileProviderRoots();
        read(context, 0, 25);
        StreakActivity screen = Robolectric.buildActivity(StreakActivity.class).setup().get();
        TestServer.await(() -> screen.snapshot != null);
        assertEquals(Arrays.asList("Time read", "25 min"), TestServer.shownTexts(screen.findViewById(R.id.stat_total_read)));
        // 25 minutes in the month is expected to show as the "Light" level.
        assertEquals(Arrays.asList("Reading level", "Light"), TestServer.shownTexts(screen.findViewById(R.id.stat_daily)));
        assertEquals(Arrays.asList("Active days", "1"), TestServer.shownTexts(screen.findViewById(R.id.stat_active)));

        TestServer.tap(TestServer.withText(screen.getWindow().getDecorView(), "Share stats"));
        TestServer.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the share intent itself is carried in its
        // EXTRA_INTENT.
        Intent send = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
    }
}
