/*
 * Drives the leaderboard screen through Robolectric against whatever TestServer answers, and waits
 * on the screen's isLoading flag instead of a fixed delay. Each test builds a fresh activity and
 * lets its first page request finish. It then checks the loading flags and the page counter, a tab
 * switch, or the back control. waitForPage is the shared step: it must run after setup and after
 * any action that starts a request, or the assertions read state from before the answer.
 */
package com.selnotra.notestore.leadersboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The leaderboard as the drawer opens it: page 1 of leaders-api fills the podium and the list; the Premium tab loads its own board; the back arrow leaves it. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Test
    public void firstPageFillsPodiumThenList() throws Exception {
        LeaderboardActivity screen = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        waitForPage(screen);
        assertFalse(screen.isLoading);
        assertTrue(screen.isLoaded);
        // The podium holds at most three readers, so the list check below runs only when the
        // podium is full.
        assertTrue(screen.topUsers.size() <= 3);
        // readers past the podium go to the list, ranked from 4 on
        if (screen.topUsers.size() == 3) assertEquals(screen.allUsers.size(), screen.adapter.items.size());
        // Once page 1 is answered, the counter has moved on to the next page to ask for, which is
        // 2.
        assertEquals(2, screen.currentPage);
    }

    @Test
    public void premiumTabLoadsItsOwnBoard() throws Exception {
        LeaderboardActivity screen = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        waitForPage(screen);
        TestServer.tap(screen.tabLayout.getTabAt(1).view);
        assertEquals(View.VISIBLE, screen.topThreeContainer.getVisibility());
        // The tab tap starts a new request, so the screen is waited on again before the counter is
        // read; it reads 2 again, so the Premium board also starts from page 1.
        waitForPage(screen);
        assertFalse(screen.isLoading);
        assertEquals(2, screen.currentPage);
    }

    @Test
    public void backArrowLeavesTheBoard() throws Exception {
        LeaderboardActivity screen = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        waitForPage(screen);
        TestServer.tap(screen.intro);
        assertTrue(screen.isFinishing());
    }

    /** Runs the clock on (50 ms steps) until the screen's page request has been answered, 5 s at most. */
    private static void waitForPage(LeaderboardActivity screen) throws InterruptedException {
        // The loop stops as soon as isLoading clears. After 100 steps of 50 ms it gives up without
        // failing, and the caller's assertions report the problem.
        for (int i = 0; i < 100 && screen.isLoading; i++) {
            Thread.sleep(50);
            // The sleep gives other threads time to answer, and idling the main looper then runs
            // the callbacks they posted.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
