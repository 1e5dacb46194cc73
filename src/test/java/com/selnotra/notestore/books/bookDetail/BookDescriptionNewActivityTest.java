/*
 * Opens BookDescriptionNewActivity in Robolectric against the test server, mostly on book 102, and
 * checks what each control of the detail page starts or stores. Every launch calls
 * TestServer.guidesSeen before the activity is built. Most tests wait for bookModel, which is
 * filled once the server's book arrives, before touching anything. Results are read from the
 * shadow's started intents, the latest dialog or toast, shared preferences, ShelfStatusStore, or
 * the server itself. formatCount is tested on its own as a static method.
 */
package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.library.ShelfStatusStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The book detail: a signed-in reader sees the server's book and wishes it on the server; a guest's wish asks to sign in first and sends nothing; the header and bottom padding clear the system bars; the print-edition link, publisher line, free-read row (its unlock showing its status), tip and the ⋮ menu's rows (share on WhatsApp, feedback, add to shelf, staff's notice to followers) and the premium button do their jobs; a book the server lacks says so. */
@RunWith(RobolectricTestRunner.class)
public class BookDescriptionNewActivityTest {
    @Test
    public void serverBookShownAndWishedOnServer() throws Exception {
        // Signing in makes the page act for a reader; the id is kept to query that reader's
        // wishlist.
        String uid = String.valueOf(TestServer.signIn().getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 102);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        TestServer.await(() -> activity.bookModel != null);
        assertEquals("Emma", activity.titleView.getText().toString());

        // toggleFavourite is called directly with the loaded model, not through a view tap.
        activity.toggleFavourite(activity.bookModel, activity);
        // The wish is sent asynchronously, so the wishlist is polled until it holds exactly one
        // entry.
        TestServer.await(() -> TestServer.post(TestServer.API + "user-wishlist-book", "user_id", uid).getJSONArray("data").length() == 1);
        assertEquals(102, TestServer.post(TestServer.API + "user-wishlist-book", "user_id", uid).getJSONArray("data").getJSONObject(0).getInt("book_id"));
    }

    @Test
    public void guestWishlistTapGoesToSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 1);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        // With no one signed in, an empty model is passed; only the navigation that follows is
        // checked.
        BookDescriptionModel book = new BookDescriptionModel();
        activity.toggleFavourite(book, activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one screen is started, sign-in, and nothing else after it, so the guest path
        // sends no wish.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void headerAndBottomPaddingTakeTheSystemBars() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 1);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        View insetsRoot = activity.findViewById(com.selnotra.notestore.R.id.insetsRoot);
        // Base values are read first so the checks are relative to the layout's own sizes.
        int rootHeight = insetsRoot.getLayoutParams().height;
        int barMargin = ((ViewGroup.MarginLayoutParams) activity.topBar.getLayoutParams()).topMargin;
        int scrollBottom = activity.scrollView.getPaddingBottom();
        // A 60 px status bar at the top and a 40 px navigation bar at the bottom.
        WindowInsets bars = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 40)).build();
        // Dispatched twice: the asserts then prove the bars are added to the base values once, not
        // on every dispatch.
        for (int pass = 0; pass < 2; pass++) insetsRoot.dispatchApplyWindowInsets(bars);
        assertEquals(rootHeight + 60, insetsRoot.getLayoutParams().height);
        assertEquals(barMargin + 60, ((ViewGroup.MarginLayoutParams) activity.topBar.getLayoutParams()).topMargin);
        assertEquals(scrollBottom + 40, activity.scrollView.getPaddingBottom());
    }

    @Test
    public void downloadCountsAreShownCompact() {
        // Below a thousand the number is shown whole; from there it takes one decimal with K, or M
        // for millions.
        assertEquals("950", BookDescriptionNewActivity.formatCount(950));
        assertEquals("1.2K", BookDescriptionNewActivity.formatCount(1200));
        assertEquals("3.4M", BookDescriptionNewActivity.formatCount(3400000));
    }

    /**
     * Launches book 102 without signing in and returns once the server's book has arrived.
     */
    private static BookDescriptionNewActivity openEmma() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 102);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        TestServer.await(() -> activity.bookModel != null);
        return activity;
    }

    @Test
    public void printEditionLinkSearchesThePrintBook() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.findViewById(com.selnotra.notestore.R.id.edition));
        Intent shop = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The shop link is a VIEW intent whose "keywords" query holds the book title; the full URI
        // is printed on failure.
        assertTrue(shop.getData().toString(), shop.getData().getQueryParameter("keywords").contains("Emma"));
    }

    @Test
    public void publisherLineShowsThePublisherSheet() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.publisherView);
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.selnotra.notestore.R.id.messageTextView);
        // The publisher sheet must show some non-blank message.
        assertTrue(message.getText().toString().trim().length() > 0);
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(com.selnotra.notestore.R.id.whatsappButton));
        // The sheet's whatsappButton starts an intent with the mailto scheme.
        assertEquals("mailto", Shadows.shadowOf(activity).getNextStartedActivity().getData().getScheme());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void tipSlidesIn() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        ShadowChoreographer.setPaused(true); // the next frames would run the slide-in to its end
        TestServer.tap(activity.popupLayout);
        // With frames paused, the animation is still attached right after the tap.
        assertNotNull(activity.popupLayout.getAnimation());
        ShadowChoreographer.setPaused(false);
        // Frames resume, and clearing the animation keeps it from running on after the test.
        activity.popupLayout.clearAnimation();
    }

    @Test
    public void freeReadRowAsksForTheRewardedAd() throws Exception {
        // The ads SDK starts on the page's own executor; it is held until the row has been tapped once.
        java.util.concurrent.CountDownLatch adsStart = new java.util.concurrent.CountDownLatch(1);
        // The page's SDK start, queued later on EXECUTOR, waits behind this task until the latch
        // is counted down or 30 s pass.
        com.selnotra.notestore.utils.MobileAdsInitHelper.EXECUTOR.execute(() -> { try { adsStart.await(30, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException ignored) { } });
        BookDescriptionNewActivity activity = openEmma();
        // Until the page has gathered ad consent the row can only say so.
        TestServer.tap(activity.freeReadLayout);
        // The toast text is the ads_consent_required string.
        assertEquals(activity.getString(com.selnotra.notestore.R.string.ads_consent_required), ShadowToast.getTextOfLatestToast());
        adsStart.countDown();
        // Once the ads SDK has started, "Read with Ad" takes the row's place and asks for the rewarded ad.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.await(() -> activity.freeReadLayout.getVisibility() == View.GONE && com.google.android.libraries.ads.mobile.sdk.MobileAds.isInitialized());
        TestServer.tap(activity.readWithAdButton);
        // No ad can be shown here: the reader is let through to the book.
        TestServer.await(() -> !activity.isRewardAdLoading && activity.unlockedLayout.getVisibility() == View.VISIBLE);
        // The status must read ad_watched and be laid out with a nonzero height, not merely set.
        assertEquals(activity.getString(com.selnotra.notestore.R.string.ad_watched), activity.adStatusView.getText().toString());
        assertTrue(activity.adStatusView.isShown() && activity.adStatusView.getHeight() > 0);
    }

    @Test
    public void addToShelfFromTheMenuPutsTheBookOnTheChosenShelf() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.findViewById(com.selnotra.notestore.R.id.moreTarget));
        // tapPopupRow picks the row of the open popup menu by its text.
        TestServer.tapPopupRow("Add to shelf");
        ShadowLooper.idleMainLooper();
        // option_add_later is the choice that files the book under the WANT status.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(com.selnotra.notestore.R.id.option_add_later));
        boolean wanted = false;
        // The loop ORs over every WANT entry, since other books may already be on that shelf.
        for (ShelfStatusStore.Entry e : ShelfStatusStore.getEntriesByStatus(activity, ShelfStatusStore.Status.WANT)) wanted |= "102".equals(e.bookId);
        assertTrue(wanted);
    }

    @Test
    public void menuRowsShareOnWhatsAppAndOpenFeedback() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.findViewById(com.selnotra.notestore.R.id.moreTarget));
        TestServer.tapPopupRow("Share on WhatsApp");
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share is addressed to the com.whatsapp package only.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("share-book?id=102"));

        // The menu is reopened before choosing the next row.
        TestServer.tap(activity.findViewById(com.selnotra.notestore.R.id.moreTarget));
        TestServer.tapPopupRow("Feedback");
        Intent feedback = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selnotra.notestore.dashboard.FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The book is passed to feedback as the serializable extra "bookdetail".
        assertNotNull(feedback.getSerializableExtra("bookdetail"));
    }

    /** Staff's ⋮ row tells the signed-in author's followers about the book; the server's answer is toasted. */
    @Test
    public void staffRowTellsFollowersAboutTheBook() throws Exception {
        try {
            // post parses the reply as an object; the JSONException thrown here is ignored, and
            // only the server-side effect of this call matters.
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(TestServer.signIn().getId()));
        } catch (org.json.JSONException answeredWithAnArray) {
        }
        // studio_admin set in the default preferences is what puts the staff row in the menu.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply();
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.findViewById(com.selnotra.notestore.R.id.moreTarget));
        TestServer.tapPopupRow("Tell followers about this book");
        String sent = activity.getString(com.selnotra.notestore.R.string.book_notify_sent);
        // The notice is sent asynchronously, so the test polls until the latest toast is
        // book_notify_sent.
        TestServer.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void premiumButtonOpensPremium() throws Exception {
        BookDescriptionNewActivity activity = openEmma();
        TestServer.tap(activity.buyButtonMaterial);
        // The premium button starts BuyPremiumActivity.
        assertEquals(com.selnotra.notestore.BuyPremiumActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A book the server doesn't have: the sheet says so and its Close button leaves the page. */
    @Test
    public void missingBookSheetSaysSoAndCloses() throws Exception {
        // Book 999 does not exist on the test server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", 999);
        TestServer.guidesSeen();
        BookDescriptionNewActivity activity = Robolectric.buildActivity(BookDescriptionNewActivity.class, intent).setup().get();
        // This page's own sheet (a page of an earlier test may still answer late and show its sheet).
        TestServer.await(() -> activity.bottomSheet != null && activity.bottomSheet.isShowing());
        // The sheet must show the book_title_is_not_available text.
        assertNotNull(TestServer.withText(activity.bottomSheet.getWindow().getDecorView(), activity.getString(com.selnotra.notestore.R.string.book_title_is_not_available)));
        TestServer.tap(activity.bottomSheet.findViewById(com.selnotra.notestore.R.id.closeButton));
        // Close finishes the page itself.
        assertTrue(activity.isFinishing());
    }
}
