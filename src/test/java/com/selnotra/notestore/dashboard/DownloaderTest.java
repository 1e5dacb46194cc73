/*
 * Drives the in-app browser Downloader through its address bar, page menu, options sheet and
 * download paths. open builds the activity from a "data" link, optionally reports the page as
 * finished, and drains the main looper. Files reach the download view model in two ways: a
 * page-scan result delivered through DownloadCallback, or the web view's download listener. Tests
 * wait for the view model's state to become WebDlState.Done, then check the file saved under the
 * app's external Downloads directory. The download button path instead enqueues the page with the
 * platform DownloadManager.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.webdl.WebDlState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.DownloadCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The in-app browser opens a link; a file the page hands to the web view is saved into the app's downloads folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private static final String PAGE = "https://archive.org/details/prideandprejudice1342";
    private static final String PDF = "https://archive.org/download/prideandprejudice1342/prideandprejudice1342.pdf";

    /** The browser on link; finished: the page's load has ended (Robolectric's web view then keeps the page scripts' javascript: URL as its URL). */
    private static Downloader open(String link, boolean finished) {
        // The link travels in the "data" extra, the same key the drawer's intent is replayed into
        // below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Downloader.class).putExtra("data", link);
        Downloader browser = Robolectric.buildActivity(Downloader.class, open).setup().get();
        // Unfinished pages skip this callback; the menu and download-file tests open the browser
        // that way.
        if (finished) shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, link);
        // Runs whatever the activity posted during setup and the finish callback before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /** A tap on the address opens it for editing; a typed address loads with Go and the toolbar shows the address again. */
    @Test
    public void typedAddressLoadsThePage() {
        Downloader browser = open(PAGE, true);
        TestServer.tap(browser.tvAddress);
        assertEquals(View.VISIBLE, browser.etAddress.getVisibility());
        assertEquals("archive.org/details/prideandprejudice1342", browser.etAddress.getText().toString());

        browser.etAddress.setText("gutenberg.org/ebooks/1342");
        browser.etAddress.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://gutenberg.org/ebooks/1342", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.GONE, browser.etAddress.getVisibility());
        assertEquals(View.VISIBLE, browser.tvAddress.getVisibility());
    }

    /** Opened from the dashboard's drawer with no link, the address bar asks for words or an address; typed words are searched. */
    @Test
    public void drawerOpensTheBrowserAndTypedWordsAreSearched() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The first-run flags as SwipeNextClickListener leaves them.
        app.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("showswipe", true).commit();
        app.getSharedPreferences("start_with_book", Context.MODE_PRIVATE).edit().putBoolean("pending", true).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirsthome", false).commit();
        TestServer.guidesSeen();
        com.selnotra.notestore.DashboardActivity dashboard = Robolectric.buildActivity(com.selnotra.notestore.DashboardActivity.class).setup().get();
        TestServer.tap(dashboard.menuButton);
        // The drawer slides in over the frames drawn a second on.
        for (int frame = 0; frame < 2; frame++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            dashboard.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2200, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        TestServer.tap(dashboard.navigationView.findViewById(R.id.nav_downloads));
        // The dashboard's started intent is replayed into a new Downloader; it carries no link, so
        // the address bar shows the hint.
        Downloader browser = Robolectric.buildActivity(Downloader.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();

        String hint = browser.getString(R.string.web_address_hint);
        assertEquals(hint, browser.tvAddress.getText().toString());
        TestServer.tap(browser.tvAddress);
        assertEquals(hint, browser.etAddress.getHint().toString());
        browser.etAddress.setText("pride and prejudice");
        browser.etAddress.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Words that are not an address become a search query with spaces encoded as %20; the "&"
        // shows more parameters follow.
        assertTrue(shadowOf(browser.webView).getLastLoadedUrl().contains("/search?q=pride%20and%20prejudice&"));
        assertEquals(View.VISIBLE, browser.tvAddress.getVisibility());
    }

    /** The page menu copies the link; its page options open the page in the device's browser. */
    @Test
    public void pageMenuCopiesLinkAndOpensInBrowser() {
        Downloader browser = open(PAGE, false);
        TestServer.tap(browser.btnMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Popup rows are tapped by their title, looked up through the item id.
        TestServer.tapPopupRow(menu.getMenu().findItem(3).getTitle());
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TestServer.tap(browser.btnMenu);
        TestServer.tapPopupRow(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(7).getTitle());
        TestServer.tap(browser.optionsSheet.findViewById(R.id.option_open_browser));
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());
        // Dismissing the sheet and draining the looper must clear the activity's reference to it.
        browser.optionsSheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(browser.optionsSheet);
    }

    /** A book file the page links to is listed by the page menu; a tap downloads it and the download sheet shows it done. */
    @Test
    public void fileFoundOnThePageIsDownloaded() throws Exception {
        Downloader browser = open(PAGE, false);
        String found = "[{\"u\":\"" + PDF + "\",\"t\":\"Pride and Prejudice\"}]";
        // A page-scan result arrives JSON-encoded, as evaluateJavascript delivers strings, so the
        // array text is quoted first. One file listed gives a count of "1".
        new DownloadCallback(browser.activeRequestId, browser, (byte) 0).onReceiveValue(org.json.JSONObject.quote(found));
        assertEquals("1", browser.filesPill.getText().toString());

        TestServer.tap(browser.btnMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        TestServer.tapPopupRow(menu.getMenu().findItem(1).getTitle());
        // The sheet lists the file under its title plus the extension from its link.
        TestServer.tap(TestServer.withText(browser.webDownloadSheet.findViewById(R.id.web_files), "Pride and Prejudice.pdf"));
        TestServer.await(() -> browser.getViewModel().state.getValue() instanceof WebDlState.Done);

        // The download sheet's window must show the "downloaded" string once the state is Done.
        assertTrue(TestServer.shownTexts(browser.downloadSheet.getWindow().getDecorView()).contains(browser.getString(R.string.downloaded)));
        File saved = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Pride and Prejudice.pdf");
        // The first four bytes prove a PDF was saved, not an error page.
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), 0, 4, StandardCharsets.US_ASCII));
        // The history holds the link exactly once.
        assertEquals(List.of(PDF), browser.downloadHistory);
    }

    /** Android 13 and later have no storage permission to grant: the download button hands the page to the download manager. */
    @Test
    public void downloadButtonEnqueuesThePage() {
        Downloader browser = open(PAGE, true);
        TestServer.tap(browser.downloadButton);
        DownloadManager manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, and the one stored under downloadId, points at the page.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(PAGE, shadowOf(shadowOf(manager).getRequest(browser.downloadId)).getUri().toString());
    }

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

        // With no title the file is named after the link's last path segment, unlike the
        // title-based name above.
        File saved = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "prideandprejudice1342.pdf");
        assertEquals(saved, ((WebDlState.Done) browser.getViewModel().state.getValue()).getFile());
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), 0, 4, StandardCharsets.US_ASCII));
    }
}
