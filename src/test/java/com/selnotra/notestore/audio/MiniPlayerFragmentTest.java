/*
 * Drives the dashboard's mini player from the shared ExoPlayerManager state. The bar starts hidden
 * and becomes visible once a book is loaded, even while it is paused. A tap on the bar starts
 * PremiumAudioActivity with the playing file's path as "audio_url". A MiniPlayerFragment then
 * added into the same container shows the manager's title, and its play button sets the paused
 * player back to play-when-ready.
 */
package com.selnotra.notestore.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.DashboardActivity;

import org.junit.After;
import com.selnotra.notestore.TestServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's mini player while an audiobook plays: the bar shows, its tap reopens the audio screen, the mini player fragment resumes it. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerFragmentTest {
    /** A player an earlier test left belongs to that test's Application: dropped, not released (its release would wait on Robolectric's paused clock). */
    @Before
    public void dropStalePlayer() {
        TestServer.dropStalePlayer();
    }

    /**
     * Releases the static player so the paused book does not carry into another test.
     */
    @After
    public void release() {
        ExoPlayerManager.releasePlayer();
    }

    @Test
    public void dashboardMiniPlayerFollowsThePlayingAudiobook() throws Exception {
        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Nothing is loaded yet, so the container must start hidden; this separates the visibility
        // change below from the dashboard's initial layout.
        assertEquals(View.GONE, dashboard.playerContainer.getVisibility());
        String path = PremiumAudioActivityTest.audio(".mp3", 3).getPath();
        ExoPlayerManager.currentTitle = "Sea Stories";
        ExoPlayerManager.play(RuntimeEnvironment.getApplication(), path);
        // Paused at once (the shadowed audio output plays far faster than real time); a paused book still shows in the bar.
        ExoPlayerManager.player.pause();
        // Polls with the main looper moving 50 ms a round until the dashboard notices the loaded
        // player and shows the bar.
        PremiumAudioActivityTest.awaitPlayer(() -> dashboard.playerContainer.getVisibility() == View.VISIBLE);
        TestServer.tap(dashboard.playerContainer);
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PremiumAudioActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("audio_url"));

        MiniPlayerFragment mini = new MiniPlayerFragment();
        // commitNow attaches the fragment synchronously, so titleView and playButton exist for the
        // next lines.
        dashboard.getSupportFragmentManager().beginTransaction().add(dashboard.playerContainer.getId(), mini).commitNow();
        assertEquals("Sea Stories", mini.titleView.getText().toString());
        TestServer.tap(mini.playButton);
        // The player was paused above, so true here can only come from the fragment's play button.
        assertTrue(ExoPlayerManager.player.getPlayWhenReady());
    }
}
