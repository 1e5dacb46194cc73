/*
 * Drives the in-app browser's article download without a real page. The test fires onPageFinished,
 * answers the article check with "1", taps download and answers the page script with a JSON
 * description of the page. It then waits for the view model's Done state and reads the saved
 * EPUB's entries.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.webdl.WebDlState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A page of the in-app browser that reads as an article: a tap on the download button saves the
 * page as an EPUB in the downloads folder. Robolectric's web view runs no script, so the test hands
 * the page scripts' answers to their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebArticleEpubTest {
    @Test
    public void articlePageIsSavedAsEpub() throws Exception {
        String link = "https://essays.example.org/lighthouse";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Downloader.class).putExtra("data", link);
        Downloader browser = Robolectric.buildActivity(Downloader.class, open).setup().get();
        WebView web = browser.webView;
        // Starts the browser's page check; idling the main looper lets the script evaluation it
        // queues be recorded.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        shadowOf(Looper.getMainLooper()).idle();
        // The check's answer "1" is what must set isArticlePage, which is asserted next.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertTrue(browser.isArticlePage);

        // The tap queues a second script evaluation, whose callback is now the last one.
        TestServer.tap(browser.downloadButton);
        // The theme's wrapper holds the article beside a sidebar: its class only contains a clutter word.
        StringBuilder html = new StringBuilder("<div class=\"content-sidebar-wrap\"><main class=\"content\"><h1>The Lighthouse Keeper</h1>");
        for (int i = 1; i <= 6; i++) {
            html.append("<p>Night ").append(i).append(": the keeper climbed the hundred steps, trimmed the wick, wound")
                    .append(" the clockwork and watched the beam sweep the grey water until dawn came over the cliffs.</p>");
        }
        html.append("</main><aside class=\"sidebar\">Popular posts</aside></div>");
        // The title under t carries a " | Essays" suffix that the saved file name drops, as
        // checked below.
        JSONObject page = new JSONObject().put("t", "The Lighthouse Keeper | Essays").put("a", "Ada Marsh")
                .put("l", "en").put("n", "").put("h", html.toString());
        // A WebView hands evaluation results to its callback JSON-encoded, so the page object is
        // passed as a quoted JSON string.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(page.toString()));
        // Saving runs off the calling thread, so the test waits until the view model reaches Done.
        TestServer.await(() -> browser.getViewModel().state.getValue() instanceof WebDlState.Done);

        File saved = ((WebDlState.Done) browser.getViewModel().state.getValue()).getFile();
        // The file goes to the app-specific downloads folder and is named after the article
        // heading.
        assertEquals(new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "The Lighthouse Keeper.epub"), saved);
        Map<String, String> entries = new HashMap<>();
        String first = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(saved))) {
            // Entries are read in stored order, so the first name seen is the zip's first entry.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (first == null) first = e.getName();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                zip.transferTo(out);
                entries.put(e.getName(), out.toString(StandardCharsets.UTF_8.name()));
            }
        }
        assertEquals("mimetype", first);
        assertEquals("application/epub+zip", entries.get("mimetype"));
        // The value under a becomes the book's dc:creator.
        assertTrue(entries.get("OEBPS/content.opf").contains("<dc:creator>Ada Marsh</dc:creator>"));
        // The sixth paragraph on the first chapter page shows that the wrapper with the sidebar
        // word in its class was kept, not dropped as clutter.
        assertTrue(entries.get("OEBPS/c1.xhtml").contains("Night 6: the keeper climbed the hundred steps"));
    }

}
