/*
 * Opens the dashboard on one tab at a time against the test server and checks what each tab's
 * fragment shows. dashboardOn signs in, clears the fragments HomeFragment keeps in static fields,
 * marks the guides seen, builds the dashboard and taps the tab. Tests then wait on adapter
 * contents, because shelves fill after setup. Study, Notes and the fifth tab are reached through
 * those static fields, while Home is read from the activity. Other helpers check that a link opens
 * a category list holding a given book, and draw frames so the pager's slide completes.
 */
package com.selnotra.notestore.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;
import com.selnotra.notestore.viewBook.ViewBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The dashboard's tabs, each opened by a tap on its tab: each fills its shelves from the server's dashboard and shows them (an empty shelf hides only itself, Retry only shows when nothing loaded); Home's links, category rows and streak line open their lists; offline, Study and Notes show only their error. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

    /**
     * Tab index 4 exists only once the pager adapter reports five tabs, so that case waits before
     * tapping; other indexes are tapped at once.
     */
    private DashboardActivity dashboardOn(int tab) throws Exception {
        TestServer.signIn();
        // The pager keeps the tabs it made in static fields, which outlive an earlier test's dashboard.
        HomeFragment.studyFragment = null;
        HomeFragment.notesFragment = null;
        HomeFragment.funFragment = null;
        TestServer.guidesSeen();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        if (tab == 4) TestServer.await(() -> dashboard.pagerAdapter.tabCount == 5);
        TestServer.tap(dashboard.tabLayout.getTabAt(tab).view);
        return dashboard;
    }

    /**
     * Returns true when any element is a BookDescriptionModel with exactly this name. An element
     * of another type throws ClassCastException, and a book whose name is null never matches.
     */
    private static boolean has(List<?> books, String name) {
        for (Object b : books) if (name.equals(((BookDescriptionModel) b).getName())) return true;
        return false;
    }

    @Test
    public void homeShowsTheServersShelves() throws Exception {
        DashboardActivity dashboard = dashboardOn(0);
        // Featured items arrive after setup, so the shelf is read only once it holds at least one
        // book.
        TestServer.await(() -> dashboard.getHomeFragment().featuredBooksAdapter.items.size() > 0);
        HomeFragment home = dashboard.getHomeFragment();
        assertTrue(has(home.featuredBooksAdapter.items, "Pride and Prejudice"));
        assertTrue(home.heroTitle.getText().length() > 0);
        // A new reader has no shelf books: the shelf hides with its title.
        TestServer.await(() -> home.recommendedAdapter.loaded);
        assertFalse(home.recommendedTitle.isShown());
    }

    @Test
    public void studyShowsTheServersShelves() throws Exception {
        DashboardActivity dashboard = dashboardOn(1);
        // The tab over the Study page names it.
        assertEquals("Study", dashboard.tabLayout.getTabAt(1).getText().toString());
        // The null checks come first because the fragment and its adapter are created only after
        // the tab is tapped.
        TestServer.await(() -> HomeFragment.studyFragment != null && HomeFragment.studyFragment.popularAdapter != null
                && HomeFragment.studyFragment.popularAdapter.bookList.size() > 0);
        assertTrue(has(HomeFragment.studyFragment.popularAdapter.bookList, "Light and Motion"));
        // An empty shelf hides only its own section.
        assertTrue(HomeFragment.studyFragment.popularList.isShown());
        assertFalse(HomeFragment.studyFragment.retryButton1.isShown());
        // The study section's own books only: not the notes of the next tab.
        assertFalse(has(HomeFragment.studyFragment.popularAdapter.bookList, "Algebra Notes"));
    }

    @Test
    public void notesShowsTheServersShelves() throws Exception {
        DashboardActivity dashboard = dashboardOn(2);
        assertEquals("Notes", dashboard.tabLayout.getTabAt(2).getText().toString());
        TestServer.await(() -> HomeFragment.notesFragment != null && HomeFragment.notesFragment.popularAdapter != null
                && HomeFragment.notesFragment.popularAdapter.items.size() > 0);
        assertTrue(has(HomeFragment.notesFragment.popularAdapter.items, "Algebra Notes"));
        assertTrue(HomeFragment.notesFragment.popularRecycler.isShown());
        assertFalse(HomeFragment.notesFragment.retryButton.isShown());
        assertFalse(has(HomeFragment.notesFragment.popularAdapter.items, "Light and Motion"));
    }

    @Test
    public void shortsTabAppearsAndShowsTheShorts() throws Exception {
        // The fifth tab's fragment is reached through HomeFragment.funFragment, and the first book
        // of its feed is the server's story.
        dashboardOn(4);
        TestServer.await(() -> HomeFragment.funFragment != null && HomeFragment.funFragment.feedAdapter != null
                && HomeFragment.funFragment.feedAdapter.books.size() > 0);
        assertEquals("The River Stone", HomeFragment.funFragment.feedAdapter.books.get(0).getName());
    }

    @Test
    public void aTapOnAShortShowsItsStorySheet() throws Exception {
        dashboardOn(4);
        TestServer.await(() -> HomeFragment.funFragment != null && HomeFragment.funFragment.feedAdapter != null
                && HomeFragment.funFragment.feedAdapter.books.size() > 0);
        // Taps the first laid-out child of the feed list; the story sheet shows as a dialog, which
        // is read back through ShadowDialog.
        TestServer.tap(HomeFragment.funFragment.feedList.getChildAt(0));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.storyTitle);
        assertEquals("The River Stone", title.getText().toString());
    }

    /** A tap on [link] opens a category's books: the list the server gives for it holds [book]. */
    private static void opensCategoryWith(DashboardActivity dashboard, View link, String book) throws Exception {
        TestServer.tap(link);
        // getNextStartedActivity takes the intent off the queue, so each call of this helper sees
        // only the start its own tap caused.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CategoryBooksActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is replayed into a real CategoryBooksActivity, so the list the
        // server gives for its extras can be checked.
        CategoryBooksActivity list = Robolectric.buildActivity(CategoryBooksActivity.class, started).setup().get();
        TestServer.await(() -> !list.adapter.items.isEmpty());
        assertTrue(has(list.adapter.items, book));
    }

    @Test
    public void homeLinksCategoryRowsAndStreakLineOpenTheirLists() throws Exception {
        DashboardActivity dashboard = dashboardOn(0);
        HomeFragment home = dashboard.getHomeFragment();
        // All three shelves must hold items before any link is tapped. Idling a second afterwards
        // lets pending main-thread work run so their rows are in place.
        TestServer.await(() -> home.categoryAdapter.getItemCount() > 0 && home.classicAdapter.getItemCount() > 0 && home.premiumAdapter.books.size() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TestServer.tap(home.popularLink);
        Intent shelf = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ViewBookActivity.class.getName(), shelf.getComponent().getClassName());
        assertEquals("popular_book", shelf.getStringExtra("type"));
        // A category row, then the Classic and Premium links, each open their category's books.
        opensCategoryWith(dashboard, home.authorsRecycler.getChildAt(0), "Pride and Prejudice");
        opensCategoryWith(dashboard, home.classicLink, "The Monsoon Letters");
        opensCategoryWith(dashboard, home.premiumLink, "The Lantern Garden");

        // A tap on searchBox is expected to start StreakActivity, so this field is the streak line
        // named in the class comment.
        TestServer.tap(home.searchBox);
        assertEquals(StreakActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnAPremiumRowOpensItsBook() throws Exception {
        DashboardActivity dashboard = dashboardOn(0);
        HomeFragment home = dashboard.getHomeFragment();
        TestServer.await(() -> home.premiumAdapter.books.size() > 0 && home.premiumRecycler.getChildCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first premium book is read before the tap so its id can be compared with the
        // intent's book_id; the default of -1 makes a missing extra fail.
        BookDescriptionModel book = (BookDescriptionModel) home.premiumAdapter.books.get(0);
        TestServer.tap(home.premiumRecycler.getChildAt(0).findViewById(R.id.book_cover_card));
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity", started.getComponent().getClassName());
        assertEquals(book.getBookId(), started.getIntExtra("book_id", -1));
    }

    /** The pager slides to the tapped tab's page over the frames drawn a second on. */
    private static void slide(DashboardActivity dashboard) {
        // Each of two rounds idles the main looper for a second and then draws the whole window
        // into a 1080 by 2200 bitmap; these draws stand in for the frames the pager's slide runs
        // on.
        for (int frame = 0; frame < 2; frame++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            dashboard.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void offlineStudyAndNotesShowOnlyTheirErrorAndRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved first so it can be restored later in the test, bringing the
        // device back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network before the dashboard is built means its first loads already
        // see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DashboardActivity dashboard = dashboardOn(1);
        slide(dashboard);
        StudyFragment study = HomeFragment.studyFragment;
        TestServer.await(() -> study.errorLayout.isShown());
        // The list compared is exactly the error layout's two texts, the open-my-books string
        // followed by Retry, in that order.
        List<String> error = Arrays.asList(dashboard.getString(R.string.reading_insights_action_open_my_books), "Retry");
        assertEquals(error, TestServer.shownTexts(study.rootView));
        // Retry while still offline must leave the same error in place, with no shelf appearing.
        TestServer.tap(study.retryButton1);
        assertEquals(error, TestServer.shownTexts(study.rootView));

        // Tapping the Notes tab and sliding again moves the pager, so NotesFragment is created and
        // laid out.
        TestServer.tap(dashboard.tabLayout.getTabAt(2).view);
        slide(dashboard);
        NotesFragment notes = HomeFragment.notesFragment;
        TestServer.await(() -> notes.errorLayout.isShown());
        assertEquals(error, TestServer.shownTexts(notes.rootView));
        // Back online, Retry brings the shelves in place of the error.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        TestServer.tap(notes.retryButton);
        TestServer.await(() -> notes.popularAdapter.items.size() > 0);
        assertTrue(notes.popularRecycler.isShown());
        assertFalse(notes.retryButton.isShown());
    }
}
