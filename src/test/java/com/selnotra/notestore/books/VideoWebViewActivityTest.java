/*
 * Builds a finished download task by hand, pointing at a short audio file named .mp4, and passes
 * it to FileDownloader.openDownloadedFile from a plain BaseActivity. That call is left to pick the
 * screen. The captured intent must be flagged for offline viewing. It is then used to launch
 * VideoWebViewActivity, whose title and player are checked against the task and the local file.
 */
package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.audio.PremiumAudioActivityTest;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A downloaded video book, opened from the downloads (FileDownloader.openDownloadedFile), plays in the video screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewActivityTest {
    @Test
    public void playsTheDownloadedVideoBook() throws Exception {
        // No video encoder runs here: the file is a sound-only WAV under an .mp4 name (the player sniffs the container).
        File video = PremiumAudioActivityTest.audio(".mp4", 4);
        DownloadTask task = new DownloadTask("55", "Harbour Lights", null, "purchased", "https://cdn.example/videos/55.mp4");
        task.taskId = "w-55";
        task.savedDir = video.getParent();
        task.filename = video.getName();
        // savedDir and filename together locate the local file; 3 is the same status the other
        // tests wait for once a download has completed.
        task.status = 3;
        BaseActivity downloads = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Robolectric starts nothing here: the shadow records the intent, and
        // getNextStartedActivity hands it back.
        FileDownloader.openDownloadedFile(downloads, task);
        Intent started = shadowOf(downloads).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("is_offlineview", false));

        VideoWebViewActivity activity = Robolectric.buildActivity(VideoWebViewActivity.class, started).setup().get();
        assertEquals("Harbour Lights", activity.titleView.getText().toString());
        // The player is created and prepared asynchronously, so the test polls until a duration is
        // known.
        PremiumAudioActivityTest.awaitPlayer(() -> activity.player != null && activity.player.getDuration() > 0);
        // The 4 passed to audio gives a 4000 ms clip; a 50 ms tolerance absorbs container
        // rounding.
        assertEquals(4000, activity.player.getDuration(), 50);
        // The media item must play the local file, not the task's remote address.
        assertEquals(video.getPath(), activity.player.getCurrentMediaItem().localConfiguration.uri.getPath());
    }
}
