/*
 * Runs the public-domain path through the UI. It opens the search screen with a query extra and
 * waits for the Gutenberg hit's row, then taps that row to open its sheet. It waits for the view
 * model to report the file resolved, taps the sheet's button, and checks the reader intent that
 * follows. The reader gets the book's title and a path into the pd_downloads folder.
 */
package com.selnotra.notestore.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A public-domain hit's sheet finds the Gutenberg EPUB, downloads it into the cache and opens it in the reader. */
@RunWith(RobolectricTestRunner.class)
public class PublicDomainDownloaderTest {
    @Test
    public void gutenbergHitDownloadsAndOpensTheEpub() throws Exception {
        Intent query = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("KEY", "Pride");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        TestServer.await(() -> indexOf(search.getAdapter().getCurrentList()) >= 0);
        // Robolectric does not lay out the list by itself, so measuring it and laying it out in a
        // frame 20000 pixels tall creates view holders down to the hit's position.
        search.getRvResults().measure(0, 0);
        search.getRvResults().layout(0, 0, 1080, 20000);
        // The index is looked up again because the list can change between the await and the tap.
        TestServer.tap(search.getRvResults().findViewHolderForAdapterPosition(indexOf(search.getAdapter().getCurrentList())).itemView);

        // The sheet resolves the file first; its button then downloads it.
        TestServer.await(() -> search.getViewModel().downloadState.getValue() instanceof DownloadState.Ready);
        TestServer.tap(search.getActiveDialog().findViewById(R.id.btn_cancel));
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);

        Intent reader = shadowOf(search).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Pride and Prejudice", reader.getStringExtra("reader.title"));
        File epub = new File(reader.getStringExtra("reader.file_path"));
        assertEquals("pd_downloads", epub.getParentFile().getName());
        byte[] bytes = Files.readAllBytes(epub.toPath());
        // An EPUB is a zip archive, so it starts with the bytes P and K. A length above 100 also
        // rules out an empty or stub file.
        assertTrue(bytes.length > 100 && bytes[0] == 'P' && bytes[1] == 'K');
    }

    /**
     * Returns the position of the result row keyed GUTENBERG:1342, skipping rows that are not
     * results. It returns -1 while no such row exists, which the await treats as "not yet".
     */
    private static int indexOf(List<SearchRow> rows) {
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i) instanceof SearchRow.Result && ((SearchRow.Result) rows.get(i)).getHit().getKey().equals("GUTENBERG:1342")) return i;
        return -1;
    }
}
