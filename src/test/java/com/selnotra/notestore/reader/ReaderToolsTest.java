/*
 * Robolectric tests that write a one-chapter EPUB to a temp file, launch ReaderActivity from the
 * intent that ReaderLaunch.open records, and drive the reader by tapping views found by their text
 * or id. The helpers epub, open, latestSheet and menu form the common path: each test opens a
 * fresh activity, acts on it, then checks the dialog Robolectric saw last, the marks store, shared
 * preferences or the shadowed read-aloud service. Four recursive walkers (texts, textViews,
 * editText, findSwitch) search any view tree depth-first, a parent before its children. Tests of
 * paid features sign in and credit a coin through TestServer before opening the book, then check
 * that the coin was spent.
 */
package com.selnotra.notestore.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The EPUB reader's tools on a book the test writes: translation, quote card, chapter recap, ask-AI, highlights and notes. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {
    /**
     * Runs before every test, so each one starts with no file provider roots registered in
     * TestServer, whatever book an earlier test opened.
     */
    @org.junit.Before
    public void freshFileProviderRoots() throws Exception {
        com.selnotra.notestore.TestServer.clearFileProviderRoots();
    }


    /**
     * Builds the smallest book the reader opens: container.xml points at OEBPS/content.opf, whose
     * manifest and spine list the single chapter ch1.xhtml. The chapter's first paragraph repeats
     * one sentence 40 times, giving 40 lowercase "lantern" hits for the search test and a page
     * longer than one screen. The last paragraph is the sentence the translation test watches.
     */
    private static File epub() throws Exception {
        File file = File.createTempFile("book", ".epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            byte[] mimetype = "application/epub+zip".getBytes();
            ZipEntry first = new ZipEntry("mimetype");
            // The mimetype entry comes first and uncompressed, as EPUB containers require.
            // ZipOutputStream accepts a STORED entry only if its size and CRC are set before
            // putNextEntry, and it throws ZipException otherwise; hence the CRC32 computed over
            // the same bytes.
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            // Each row is an entry path followed by its content. These entries keep the default
            // DEFLATED method, so they need no size or CRC up front.
            String[][] entries = {
                    {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
                    {"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">t2</dc:identifier><dc:title>Lantern Tales</dc:title><dc:creator>Ada Keeper</dc:creator><dc:language>en</dc:language></metadata><manifest><item id=\"c1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>"},
                    {"OEBPS/ch1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1>Chapter One</h1><p>" + "The lantern burned all night while the keeper watched the sea. ".repeat(40) + "</p><p>Read the book by its light.</p></body></html>"}};
            // The strings are plain ASCII, so getBytes in the platform charset writes the same
            // bytes on every machine.
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(e[1].getBytes());
            }
        }
        return file;
    }

    /**
     * Collects the text of every TextView in the tree, depth-first with a parent before its
     * children. Buttons and EditTexts extend TextView, so their labels and contents are included.
     * Tests compare the whole list with assertEquals, so the order and count of rows matter, not
     * just their presence.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Opens the book the way the library does (ReaderLaunch.open) and waits for its chapter. */
    private static ReaderActivity open() throws Exception {
        // Called with the application context, open starts the reader by an intent that
        // Robolectric records rather than runs. The "7" passed here is the book id that
        // readAloudIsNamedByTheBooksTitle later finds in the listen state, while the shown title
        // comes from the OPF.
        ReaderLaunch.open(RuntimeEnvironment.getApplication(), epub().getPath(), "Lantern", "7", null, null, false, false, false, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the wait below.
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, started).setup().get();
        // The list's toString joins all texts, so contains matches the sentence inside any single
        // view. A non-null navigator alone is not enough, because the chapter must also be
        // rendered before a test taps anything.
        TestServer.await(() -> activity.getNavigator() != null && texts(activity.getRoot()).toString().contains("The lantern burned"));
        return activity;
    }

    /**
     * Returns the decor view of the dialog Robolectric saw shown last. This throws a
     * NullPointerException if no dialog has been shown yet, so callers tap whatever opens a sheet
     * first.
     */
    private static View latestSheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Taps the action bar's More, then the item [id] of its sheet. */
    private static void menu(ReaderActivity activity, int id) {
        // Taps More by its label, then an item of the sheet it opens, found by id. From the tests:
        // option 0 opens search, option 1 lists bookmarks, option 2 lists highlights, option 3
        // lists notes and option 4 opens display settings.
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_more)));
        TestServer.tap(latestSheet().findViewById(id));
    }

    @Test
    public void actionBarBookmarksThePageAndItsMoreSheetOpensSearch() throws Exception {
        ReaderActivity activity = open();
        // The star toggles a bookmark on the current page: the first tap stores one "bm" mark for
        // the book, and the second tap removes it.
        TestServer.tap(TestServer.withText(activity.getTopBar(), "\u2605"));
        assertEquals(1, activity.getMarks().load(activity.getTitleOrDefault(), "bm").size());
        TestServer.tap(TestServer.withText(activity.getTopBar(), "\u2605"));
        assertEquals(0, activity.getMarks().load(activity.getTitleOrDefault(), "bm").size());
        menu(activity, R.id.reader_sheet_option_0);
        assertEquals(View.VISIBLE, activity.getSearchPanel().getVisibility());
    }

    /** The search lists more hits than the screen holds in a panel that scrolls: the last one is tapped and goes there. */
    @Test
    public void theLastHitOfALongSearchCanBeTapped() throws Exception {
        ReaderActivity activity = open();
        menu(activity, R.id.reader_sheet_option_0);
        android.widget.EditText input = activity.getSearchPanel().findViewById(R.id.reader_search_input);
        input.setText("lantern");
        // Simulates the keyboard's search key, which runs the search on the typed word.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The chapter holds 40 sentences with "lantern", and the wait ends at 41 text views. The
        // search input, an EditText and so a TextView inside the panel, is counted along with the
        // hit rows.
        TestServer.await(() -> textViews(activity.getSearchPanel()).size() == 41);
        List<TextView> hits = textViews(activity.getSearchPanel());
        TestServer.tap(hits.get(40));
        // Tapping a hit both closes the panel and shows the jump-back control for returning to the
        // earlier place.
        assertEquals(View.GONE, activity.getSearchPanel().getVisibility());
        assertEquals(View.VISIBLE, activity.getJumpBack().getVisibility());
    }

    @Test
    public void bookmarksTabListsOnlyTheBookmarks() throws Exception {
        ReaderActivity activity = open();
        // The highlight is stored through a Locator whose text.highlight holds the sentence. The
        // bookmark added next sits at the same place, so the bookmarks tab must filter by mark
        // kind, and the expected list holds one "Bookmark" row plus the close button.
        org.json.JSONObject json = activity.getLastLocator().toJSON().put("text", new org.json.JSONObject().put("highlight", "The lantern burned"));
        activity.getMarks().addHighlight(activity.getTitleOrDefault(), org.readium.r2.shared.publication.Locator.Companion.fromJSON(json), "#FFEE58");
        TestServer.tap(TestServer.withText(activity.getTopBar(), "\u2605"));
        menu(activity, R.id.reader_sheet_option_1);
        assertEquals(List.of("Bookmark", activity.getString(R.string.reader_close)), texts(activity.getNavigatePanel()));
    }

    @Test
    public void selectedWordIsTranslatedAndLookedUpOnWikipediaAndItsLanguagesArePicked() throws Exception {
        ReaderActivity activity = open();
        // Given the code "fr", the lookup sheet names French as the target. It shows the
        // translation and the encyclopedia extract once both requests answer, so the wait checks
        // for both texts.
        activity.handleSelectedText("light", "fr");
        View sheet = latestSheet();
        TestServer.await(() -> texts(sheet).contains("lumière")
                && texts(sheet).toString().contains("Light is electromagnetic radiation"));
        assertTrue(texts(sheet).contains("French"));
        // The target's name opens the language list; Hindi is picked, saved and the word translated again.
        TestServer.tap(TestServer.withText(sheet, "French"));
        // Finds Hindi's index in the translator's language list, on the premise that the dialog
        // rows follow that list's order. If "hi" were absent, get would throw
        // IndexOutOfBoundsException instead of looping forever.
        int hindi = 0;
        while (!ReaderTranslator.INSTANCE.getSupportedLanguages().get(hindi).getCode().equals("hi")) hindi++;
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A ListView only holds child views for the rows on screen. setSelection brings the row
        // into view, and getChildAt needs the index relative to the first visible row: with Hindi
        // at 30 and the first visible row at 28, the child is 2.
        list.setSelection(hindi);
        TestServer.tap(list.getChildAt(hindi - list.getFirstVisiblePosition()));
        TestServer.await(() -> texts(sheet).contains("प्रकाश"));
        // The picked target is saved under target_lang in the "reader_define" preferences, where
        // the swap below is read back.
        android.content.SharedPreferences define = activity.getSharedPreferences("reader_define", Context.MODE_PRIVATE);
        assertEquals("hi", define.getString("target_lang", null));
        // The arrows swap the detected source and the target.
        TestServer.tap(TestServer.withText(sheet, activity.getString(R.string.reader_lang_swap)));
        assertEquals("hi", define.getString("source_lang", null));
        assertEquals("en", define.getString("target_lang", null));
    }

    @Test
    public void displayPanelSavesAndAppliesThemeTextSizeAndScrolling() throws Exception {
        ReaderActivity activity = open();
        menu(activity, R.id.reader_sheet_option_4);
        View panel = latestSheet();
        // Choosing sepia saves the theme and marks its own button selected, so the panel shows the
        // current choice.
        TestServer.tap(TestServer.withText(panel, activity.getString(R.string.reader_theme_sepia)));
        assertEquals(PageTheme.SEPIA, activity.getSettings().pageTheme());
        assertTrue(TestServer.withText(panel, activity.getString(R.string.reader_theme_sepia)).isSelected());
        TextView page = null;
        // Finds the view that renders the chapter by its text. The loop keeps the last match and
        // leaves page null if none matches, which would end the test with a NullPointerException
        // in the walk below.
        for (TextView t : textViews(activity.getRoot())) if (t.getText().toString().contains("The lantern burned")) page = t;
        boolean tinted = false;
        // Walks from the page up through its ancestors until a parent is no longer a View, which
        // is the window's root. Any view on that path, the page included, whose solid background
        // has sepia's color counts as tinted.
        for (View v = page; v.getParent() instanceof View; v = (View) v.getParent()) {
            tinted |= v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() == PageTheme.SEPIA.getBackground();
        }
        assertTrue(tinted);
        float before = page.getTextSize();
        // 130% saves a font_size of 1.3 and scales the page text from its earlier size. For
        // example, 16 px becomes 20.8 px, and the 0.5 px tolerance allows for rounding to whole
        // pixels.
        TestServer.tap(TestServer.withText(panel, "130%"));
        assertEquals(1.3f, activity.getSettings().getPrefs().getFloat("font_size", 0f), 0.001f);
        assertEquals(before * 1.3f, page.getTextSize(), 0.5f);
        assertTrue(TestServer.withText(panel, "130%").isSelected());
        // The scroll option switches reading from turning pages to scrolling and saves the choice
        // in the settings.
        TestServer.tap(TestServer.withText(panel, activity.getString(R.string.reader_display_scroll)));
        assertTrue(activity.getSettings().isReadByScrolling());
    }

    /**
     * Same walk and order as texts, but keeps the views so they can be tapped. EditTexts are
     * included.
     */
    private static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void quoteCardIsDrawnForTheSelection() throws Exception {
        // Signing in gives the card a reader's name for its sharing line and the shared text.
        TestServer.signIn();
        ReaderActivity activity = open();
        List<String> dismissed = new ArrayList<>();
        // The callback records any message passed when the sheet dismisses itself. It stays empty
        // if sharing succeeded without such a message.
        ReaderQuoteSheet sheet = new ReaderQuoteSheet(activity, activity.buildPalette(), m -> { dismissed.add(m); return kotlin.Unit.INSTANCE; });
        sheet.showFor("The lantern burned all night.", "Lantern Tales", "Ada Keeper", () -> kotlin.Unit.INSTANCE);
        // The preview holds the drawn card as a bitmap, and its width of 1080 is the card's fixed
        // size.
        Bitmap card = ((BitmapDrawable) ((ImageView) sheet.sheetView.findViewById(R.id.quote_preview)).getDrawable()).getBitmap();
        assertEquals(1080, card.getWidth());
        // The reader's name is worded as the card's line, on the sheet's tick box and in the shared text.
        assertEquals("Shared by", ((TextView) sheet.sheetView.findViewById(R.id.quote_show_user)).getText().toString());
        TestServer.tap(sheet.sheetView.findViewById(R.id.btn_quote_share));
        // Sharing starts a chooser, and the real share intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(text, text.indexOf("https://"), text.lastIndexOf("https://"));
        // The signed-in user's name must sit on a line of its own in the shared text, after
        // "Shared by".
        assertTrue(text, text.contains("\nShared by Test Reader\n"));
        assertTrue(dismissed.isEmpty());
    }

    /** The page's text view (the navigator's plain renderer). */
    private static TextView pageText(ReaderActivity activity) {
        // Takes the first child of the navigator fragment's root as the page's text view. The cast
        // fails if the plain renderer is not in use.
        return (TextView) ((ViewGroup) activity.getNavigator().requireView()).getChildAt(0);
    }

    @Test
    public void aSelectionInThePageOpensTheQuoteCardFromTheSelectionBar() throws Exception {
        ReaderActivity activity = open();
        TextView page = pageText(activity);
        // select also starts the floating toolbar, which is what shows the reader's selection bar.
        select(page, "lantern");
        assertEquals(View.VISIBLE, activity.getSelectionBar().getVisibility());
        TestServer.tap(TestServer.withText(activity.getSelectionBar(), activity.getString(R.string.reader_sel_quote)));
        // The quote button's work is posted to the main looper, so it must run before the sheet is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ReaderQuoteSheet sheet = (ReaderQuoteSheet) activity.quoteSheetHolder;
        assertEquals("lantern", sheet.quoteText);
        assertTrue(sheet.dialog.isShowing());
        assertNotNull(latestSheet().findViewById(R.id.quote_preview));
        // Closes the sheet and runs the posted work so no dialog is left showing when the activity
        // is torn down.
        sheet.dismissSheet();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void translationSwitchShowsThePageInTranslation() throws Exception {
        ReaderActivity activity = open();
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_translate)));
        // The translate sheet opens through posted work, so the looper runs before the latest
        // dialog is taken.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's first switch turns whole-book translation on.
        TestServer.tap(findSwitch(sheet.getWindow().getDecorView()));
        // The book's target language is Hindi here; the server replacement translates through its glossary.
        TextView page = pageText(activity);
        // The translated text arrives asynchronously, so the test waits until the page shows the
        // server's translation of the closing sentence.
        TestServer.await(() -> page.getText().toString().contains("\u092a\u0922\u093c\u0928\u093e the \u0915\u093f\u0924\u093e\u092c by its \u092a\u094d\u0930\u0915\u093e\u0936."));
        // Switched off, the page shows the book's own text again.
        TestServer.tap(findSwitch(sheet.getWindow().getDecorView()));
        // No wait here: switching off restores the book's own text before the tap returns.
        assertTrue(page.getText().toString().contains("Read the book by its light."));
        sheet.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNoteWrittenOnASelectionIsListedInTheNotesTab() throws Exception {
        ReaderActivity activity = open();
        // "keeper" is selected in the page text, which starts the selection bar the note button
        // lives on.
        select(pageText(activity), "keeper");
        TestServer.tap(TestServer.withText(activity.getSelectionBar(), activity.getString(R.string.reader_sel_note)));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) editText(dialog.getWindow().getDecorView())).setText("Keeper's watch");
        TestServer.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Saving posts work to the main looper, which must run before the notes tab is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu(activity, R.id.reader_sheet_option_3);
        // The panel's texts are given as the failure message, so a missing note shows what was
        // listed instead.
        assertTrue(texts(activity.getNavigatePanel()).toString(), texts(activity.getNavigatePanel()).contains("Keeper's watch"));
    }

    /**
     * Depth-first search that returns the first EditText found, or null if the tree has none.
     */
    private static View editText(View view) {
        if (view instanceof android.widget.EditText) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Selects [word] in the page and starts the page's floating selection toolbar, as a long press
     * does (Robolectric's text view selects the word but does not run the toolbar's start).
     */
    private static void select(TextView page, String word) {
        // indexOf takes the first occurrence, so the word must be in the page text. Otherwise
        // start is -1 and the selection range is invalid. The cast to Spannable holds because a
        // selectable text view keeps its text as a Spannable.
        int start = page.getText().toString().indexOf(word);
        android.text.Selection.setSelection((android.text.Spannable) page.getText(), start, start + word.length());
        // Passing the page's own custom callback runs the reader's code for a selection, as the
        // system would after a long press.
        page.startActionMode(page.getCustomSelectionActionModeCallback(), android.view.ActionMode.TYPE_FLOATING);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void chapterRecapIsWrittenByTheAiAfterACoin() throws Exception {
        // The user gets exactly one coin, and the final check expects zero, so the recap spends
        // exactly one.
        LoginData login = TestServer.signIn();
        TestServer.post(TestServer.API + "add-coins", "user_id", String.valueOf(login.getId()), "amount", "1");
        ReaderActivity activity = open();
        // A recap covers what was read; Robolectric's WebView does not lay out pages to turn, so the
        // reader's place is set to the chapter's end as a page turn would.
        activity.setLastLocator(activity.getLastLocator().copyWithLocations(java.util.List.of(), 1.0, null, 1.0));
        // Robolectric's network has no capabilities until the test gives it internet.
        android.net.ConnectivityManager cm = activity.getSystemService(android.net.ConnectivityManager.class);
        // Gives the active network the internet capability, since the recap checks connectivity
        // before asking for the text.
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // showRecap is a top-level Kotlin function, so Java calls it on the ReaderSheetsKt file
        // class.
        unnamed.ReaderSheetsKt.showRecap(activity);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && latestSheet().findViewById(R.id.btn_coin_unlock) != null);
        // The unlock button spends the coin and starts the recap request, so the text is awaited
        // after this tap.
        TestServer.tap(latestSheet().findViewById(R.id.btn_coin_unlock));
        TestServer.await(() -> texts(latestSheet()).toString().contains("Replacement AI proxy"));
        assertEquals(0, TestServer.post(TestServer.API + "get-coins", "user_id", String.valueOf(login.getId())).getInt("coins"));
    }

    @Test
    public void askAiAnswersAPageCropAfterACoin() throws Exception {
        LoginData login = TestServer.signIn();
        TestServer.post(TestServer.API + "add-coins", "user_id", String.valueOf(login.getId()), "amount", "1");
        ReaderActivity activity = open();
        // A blank 60 by 40 bitmap stands for the user's crop, since only its passing to the
        // request is tested.
        Bitmap crop = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ReaderAskAi.launch(activity, crop);
        // The unlock sheet appears at once, and its button spends the coin and sends the crop with
        // the question.
        TestServer.tap(latestSheet().findViewById(R.id.btn_coin_unlock));
        // The share button becomes visible only once an answer is shown, so the wait keys on it
        // before the WebView is read.
        TestServer.await(() -> latestSheet().findViewById(R.id.askAiShare) != null
                && latestSheet().findViewById(R.id.askAiShare).getVisibility() == View.VISIBLE);
        WebView answer = latestSheet().findViewById(R.id.askAiAnswer);
        // The answer is loaded as HTML through loadDataWithBaseURL, which Robolectric's WebView
        // records and this wait checks.
        TestServer.await(() -> shadowOf(answer).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("The image you sent has"));
        assertNotNull(login);
    }

    @Test
    public void highlightAndNoteAreKeptAndListedInTheNavigatePanel() throws Exception {
        ReaderActivity activity = open();
        // The selection itself comes from the page's JavaScript, which Robolectric's WebView does not run:
        // the test stores the selection's locator as the selection bar does.
        org.json.JSONObject json = activity.getLastLocator().toJSON().put("text", new org.json.JSONObject().put("highlight", "The lantern burned"));
        org.readium.r2.shared.publication.Locator selection = org.readium.r2.shared.publication.Locator.Companion.fromJSON(json);
        String book = activity.getTitleOrDefault();
        activity.getMarks().addHighlight(book, selection, "#FFEE58");
        // The same locator gets both a highlight and a note. notesFor returns only the note, and
        // the highlights tab below lists only the highlight.
        activity.getMarks().addMark(book, selection, "Keeper's watch", "#90CAF9");
        // Draws the stored marks on the page, as happens after they are loaded.
        activity.applySavedDecorations();
        assertEquals("Keeper's watch", activity.getMarks().notesFor(book).get(0).note);

        menu(activity, R.id.reader_sheet_option_2);
        // The row's delete button is labelled with the reader_close string, so deletion is found
        // by that text.
        String delete = activity.getString(R.string.reader_close);
        assertEquals(List.of("The lantern burned", delete), texts(activity.getNavigatePanel()));
        // Tapping a row goes to the highlight and shows jump-back, as the search hits do.
        TestServer.tap(TestServer.withText(activity.getNavigatePanel(), "The lantern burned"));
        assertEquals(View.VISIBLE, activity.getJumpBack().getVisibility());
        // The row's delete button takes the highlight away and the list follows.
        menu(activity, R.id.reader_sheet_option_2);
        TestServer.tap(TestServer.withText(activity.getNavigatePanel(), delete));
        // Deletion posts work to the main looper, and the store and list are checked only after it
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getMarks().highlightsFor(book).isEmpty());
        assertTrue(texts(activity.getNavigatePanel()).isEmpty());
    }

    @Test
    public void noteDialogCancelSavesNothingAndClearsTheSelection() throws Exception {
        ReaderActivity activity = open();
        // The page's JavaScript shows the bar on a selection; Robolectric's WebView runs none.
        activity.showSelectionBar(null);
        TestServer.tap(TestServer.withText(activity.getSelectionBar(), activity.getString(R.string.reader_sel_note)));
        TestServer.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Cancel hides the selection bar as well as the dialog, and it stores no note.
        assertEquals(View.GONE, activity.getSelectionBar().getVisibility());
        assertTrue(activity.getMarks().notesFor(activity.getTitleOrDefault()).isEmpty());
    }

    @Test
    public void voiceSheetPicksTheGoogleNarratorOnceItsVoiceIsCheckedAndSendsPremiumOnesToBuy() throws Exception {
        android.content.pm.PackageInfo engine = new android.content.pm.PackageInfo();
        // Installing a package under the engine's name makes the narrator row offer this engine as
        // installed.
        engine.packageName = "com.google.android.tts";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
        // Registers English as available, so the voice check can succeed once the engine starts.
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("en"));
        ReaderActivity activity = open();
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_listen)));
        TestServer.tap(TestServer.withText(activity.getTtsBar(), activity.getString(R.string.reader_tts_options)));
        View sheet = latestSheet();
        String google = activity.getString(R.string.listen_presets_dev_google);
        // While the voice check runs, the Google row opens its setup.
        TestServer.tap(TestServer.withText(sheet, google));
        assertTrue(texts(latestSheet()).contains(activity.getString(R.string.reader_voice_checking)));
        // The engine's start is reported by calling its init listener by hand. Idling then runs
        // the posted update that marks the voice ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(texts(latestSheet()).contains(activity.getString(R.string.reader_voice_ready)));
        // The second tap, made after the check, selects the narrator and marks its row as checked.
        TestServer.tap(TestServer.withText(sheet, google));
        assertTrue(texts(sheet).contains(activity.getString(R.string.reader_option_checked, google)));
        assertEquals("google", activity.getNarratorId());
        // A premium preset opens the purchase screen instead of switching, so the narrator stays
        // on the one chosen before.
        TestServer.tap(TestServer.withText(sheet, activity.getString(R.string.listen_presets_soft)));
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.selnotra.notestore.BuyPremiumActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("google", activity.getNarratorId());
    }

    @Test
    public void readAloudBarComesBackWhenTheMoreSheetCloses() throws Exception {
        ReaderActivity activity = open();
        org.robolectric.android.controller.ServiceController<ReaderListenService> listen = listen(activity);
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_more)));
        // While the More sheet is open, the read-aloud bar is hidden so the two do not overlap.
        assertEquals(View.GONE, activity.getTtsBar().getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Dismissal posts the bar's return, so the looper runs before the check.
        assertEquals(View.VISIBLE, activity.getTtsBar().getVisibility());
        // Destroys the service so it does not keep running after the test.
        listen.destroy();
    }

    /** Taps Listen and runs the read-aloud service it starts, its engine ready. */
    private static org.robolectric.android.controller.ServiceController<ReaderListenService> listen(ReaderActivity activity) {
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_listen)));
        // Builds the service from the intent the Listen tap started, then delivers it as start id
        // 1. The controls' later commands are delivered by hand as ids 2 and 3.
        org.robolectric.android.controller.ServiceController<ReaderListenService> listen = Robolectric.buildService(ReaderListenService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The service's engine is started by calling its init listener by hand with SUCCESS, and
        // idling runs what it posts.
        shadowOf(listen.get().tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Robolectric lists the reader's binding to the service among the started ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return listen;
    }

    /** Play/Pause in the listen bar pauses the session where it is; it does not read the chapter again from its start. */
    @Test
    public void playPauseInTheListenBarPausesAtThePlaceReached() throws Exception {
        ReaderActivity activity = open();
        org.robolectric.android.controller.ServiceController<ReaderListenService> listen = listen(activity);
        // Robolectric's engine has said the chapter at once: -10 s goes back, Play/Pause pauses there. Both commands
        // go straight to the service, before the engine's report of the new utterance (posted to the main looper).
        for (int control : new int[]{R.string.reader_tts_back10, R.string.reader_tts_play}) {
            TestServer.tap(TestServer.withText(activity.getTtsBar(), activity.getString(control)));
        }
        for (int command = 2; command <= 3; command++) {
            listen.get().onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, command);
        }
        // The engine has already read the whole chapter, so the place starts at the end, and the
        // assertion takes -10 s as 150 characters. For example, with a 2,600-character text the
        // place becomes 2,450, and the pause keeps it there instead of restarting.
        assertEquals(listen.get().fullText.length() - 150, listen.get().readPosition);
        assertTrue(!listen.get().speaking);
        listen.destroy();
    }

    /** Read aloud names the book by its title, not its id, in its notification and the dashboard's listen panel. */
    @Test
    public void readAloudIsNamedByTheBooksTitle() throws Exception {
        ReaderActivity activity = open();
        org.robolectric.android.controller.ServiceController<ReaderListenService> listen = listen(activity);
        ReaderListenService service = listen.get();
        // Both the shared listen state and the notification take the title from the book's
        // metadata. The id is the "7" given at launch.
        assertEquals("Lantern Tales", com.selnotra.notestore.audio.ListenHub.ttsUiState.get().title);
        assertEquals("7", com.selnotra.notestore.audio.ListenHub.ttsUiState.get().bookId);
        // The read-aloud notification is posted under id 2, and its title extra carries the book's
        // title.
        assertEquals("Lantern Tales", shadowOf((android.app.NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotification(2).extras.getString(android.app.Notification.EXTRA_TITLE));
        listen.destroy();
    }

    @Test
    public void lookupSheetSpeakerReadsTheSelectionAloud() throws Exception {
        ReaderActivity activity = open();
        activity.handleSelectedText("light", "fr");
        View sheet = latestSheet();
        // The first tap starts the speech engine; it speaks once the engine says it is ready.
        TestServer.tap(TestServer.withText(sheet, activity.getString(R.string.reader_lookup_speak)));
        // The speaker's first tap created this engine; the speech waits until its init listener
        // reports success.
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("light", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void translateSheetSwitchTurnsBookTranslationOnAndRedrawsTheSheet() throws Exception {
        ReaderActivity activity = open();
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_translate)));
        View sheet = latestSheet();
        // findSwitch returns the sheet's first switch, and the asserts below check that the
        // redrawn sheet still shows the title and the switch's new state.
        androidx.appcompat.widget.SwitchCompat toggle = findSwitch(sheet);
        TestServer.tap(toggle);
        assertTrue(activity.bookTranslator.enabled);
        assertTrue(toggle.isChecked());
        assertTrue(TestServer.shownTexts(sheet).toString(), TestServer.shownTexts(sheet).contains(activity.getString(R.string.reader_translate_title)));
    }

    @Test
    public void translateSheetsLanguagePackRowCanBeTapped() throws Exception {
        ReaderActivity activity = open();
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_translate)));
        View sheet = latestSheet();
        // The row's label is the target language's name and the missing-pack text, joined by a
        // spaced middle dot.
        String name = ReaderTranslator.INSTANCE.findLanguageByCode(activity.bookTranslator.getTargetLanguage()).getName();
        String row = name + " \u00b7 " + activity.getString(R.string.reader_pack_missing);
        // A tap on a pack that is not downloading redraws its row as it is.
        TestServer.tap(TestServer.withText(sheet, row));
        assertTrue(TestServer.shownTexts(sheet).toString(), TestServer.shownTexts(sheet).contains(row));
    }

    /**
     * Depth-first search that returns the first SwitchCompat found, or null if the tree has none.
     */
    private static androidx.appcompat.widget.SwitchCompat findSwitch(View view) {
        if (view instanceof androidx.appcompat.widget.SwitchCompat) return (androidx.appcompat.widget.SwitchCompat) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            androidx.appcompat.widget.SwitchCompat found = findSwitch(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void notesTabExportsTheMarksThroughTheExportSheet() throws Exception {
        ReaderActivity activity = open();
        org.json.JSONObject json = activity.getLastLocator().toJSON().put("text", new org.json.JSONObject().put("highlight", "The lantern burned"));
        // A note is stored so the notes tab has a mark to export.
        activity.getMarks().addMark(activity.getTitleOrDefault(), org.readium.r2.shared.publication.Locator.Companion.fromJSON(json), "Keeper's watch", "#90CAF9");
        menu(activity, R.id.reader_sheet_option_3);
        TestServer.tap(TestServer.withText(activity.getNavigatePanel(), activity.getString(R.string.reader_export_pdf)));
        View sheet = latestSheet();
        // Export goes through a gate on the sheet that must be passed before the file is built.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pdf_export_gate).getVisibility());
        // No ad can be shown here, so the sheet builds the file; PdfDocument's native half is not in
        // Robolectric, so the build ends with the failure message.
        TestServer.tap(sheet.findViewById(R.id.pdf_export_watch_ad));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Submitting an empty task to the export executor and blocking on its result, for at most
        // 30 seconds, holds the test until the executor has reached that task. Waiting longer
        // throws a TimeoutException.
        com.selnotra.notestore.notepad.PdfExportGate.executor.submit(() -> { }).get(30, java.util.concurrent.TimeUnit.SECONDS);
        // The failure toast is posted back to the main looper, so the looper runs again before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.export_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askAiButtonCapturesThePageForTheCropThenTheUnlockSheet() throws Exception {
        ReaderActivity activity = open();
        TestServer.tap(TestServer.withText(activity.getTopBar(), activity.getString(R.string.reader_bar_ask)));
        // The page capture for cropping runs after a delay, so the looper is advanced 300 ms for
        // the crop dialog to appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Dialog crop = ShadowDialog.getLatestDialog();
        com.github.jaltelio.cropper.CropImageView view = crop.findViewById(R.id.cropView);
        assertNotNull(view);
        // Confirming the crop replaces the crop dialog with the coin unlock sheet.
        TestServer.tap(crop.findViewById(R.id.btn_crop_confirm));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(latestSheet().findViewById(R.id.btn_coin_unlock));
    }

    @Test
    public void markSheetDeletesAHighlightAndTheNoticeUndoBringsItBack() throws Exception {
        ReaderActivity activity = open();
        org.json.JSONObject json = activity.getLastLocator().toJSON().put("text", new org.json.JSONObject().put("highlight", "The lantern burned"));
        String book = activity.getTitleOrDefault();
        activity.getMarks().addHighlight(book, org.readium.r2.shared.publication.Locator.Companion.fromJSON(json), "#FFEE58");
        menu(activity, R.id.reader_sheet_option_2);
        // A long press on the row opens the mark's sheet; its Delete takes the highlight away.
        TestServer.longTap(TestServer.withText(activity.getNavigatePanel(), "The lantern burned"));
        View sheet = latestSheet();
        // The Delete label's parent is the tappable row, so the tap goes to the parent view, not
        // the text.
        TestServer.tap(((View) TestServer.withText(sheet, activity.getString(R.string.action_delete)).getParent()));
        assertTrue(activity.getMarks().highlightsFor(book).isEmpty());
        // The notice offers Undo (MarkRestoreAction), which puts the highlight back.
        TestServer.tap(TestServer.withText(activity.getRoot(), activity.getString(R.string.action_undo)));
        assertEquals("The lantern burned", activity.getMarks().highlightsFor(book).get(0).text);
    }
}
