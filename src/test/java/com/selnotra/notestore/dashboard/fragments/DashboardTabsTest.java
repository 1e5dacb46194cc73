package com.selnotra.notestore.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The dashboard's tabs, each opened by a tap on its tab: each fills its shelves from the server's dashboard and shows them (an empty shelf hides only itself, Retry only shows when nothing loaded). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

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

    private static boolean has(List<?> books, String name) {
        for (Object b : books) if (name.equals(((BookDescriptionModel) b).getName())) return true;
        return false;
    }

    @Test
    public void homeShowsTheServersShelves() throws Exception {
        DashboardActivity dashboard = dashboardOn(0);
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
        TestServer.tap(HomeFragment.funFragment.feedList.getChildAt(0));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.storyTitle);
        assertEquals("The River Stone", title.getText().toString());
    }
}
