package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.webdl.WebDlState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The in-app browser opens a link; a file the page hands to the web view is saved into the app's downloads folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Test
    public void fileHandedByThePageIsSavedToDownloads() throws Exception {
        String link = "https://archive.org/download/prideandprejudice1342/prideandprejudice1342.pdf";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Downloader.class).putExtra("data", link);
        Downloader browser = Robolectric.buildActivity(Downloader.class, open).setup().get();
        assertEquals(link, shadowOf(browser.webView).getLastLoadedUrl());

        // A PDF is no page: the web view hands it to its download listener.
        shadowOf(browser.webView).getDownloadListener()
                .onDownloadStart(link, Downloader.userAgent, "", "application/pdf", -1);
        TestServer.await(() -> browser.getViewModel().state.getValue() instanceof WebDlState.Done);

        File saved = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "prideandprejudice1342.pdf");
        assertEquals(saved, ((WebDlState.Done) browser.getViewModel().state.getValue()).getFile());
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), 0, 4, StandardCharsets.US_ASCII));
    }
}
