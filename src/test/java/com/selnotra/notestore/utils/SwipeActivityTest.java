package com.selnotra.notestore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.R;
import com.selnotra.notestore.SplashScreenActivity;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.onboarding.StartWithBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** A first run from the launcher: onboarding by visible taps (language, country, which its button then reads, goal, reminder, theme), "start with a book", the dashboard; Next on the last page without a country asks for it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeActivityTest {

    /** Taps the shown view that reads [text], once the screen has drawn its frames a second on (the pages' slide settles). */
    private static void tapText(View page, String text) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = page.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) { TestServer.tap(v); return; }
        throw new AssertionError("no shown view reads " + text);
    }

    /** Picks the first row of the picker sheet just opened. */
    private static void pickFirstRow() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        TestServer.tap(rows.getChildAt(0));
    }

    @Test
    public void firstRunGoesThroughOnboardingToTheDashboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TestServer.await(() -> { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); return splash.handled; });
        Intent onboarding = Shadows.shadowOf(splash).getNextStartedActivity();
        ActivityController<SwipeActivity> controller = Robolectric.buildActivity(SwipeActivity.class, onboarding).setup();

        // Page 0: the language (picking it restarts the screen in it), the news question, then the country it reveals.
        tapText(controller.get().viewPager, controller.get().onboardAdapter.languageName);
        pickFirstRow();
        SwipeActivity activity = controller.get();
        tapText(activity.viewPager, "Yes");
        tapText(activity.viewPager, "Choose country");
        pickFirstRow();
        String country = activity.onboardAdapter.selectedCountry;
        assertTrue(TestServer.shownTexts(activity.viewPager).contains(activity.onboardAdapter.countryName));
        TestServer.tap(activity.mTvSwipeNext);
        tapText(activity.viewPager, "45 min");
        TestServer.tap(activity.mTvSwipeNext);
        tapText(activity.viewPager, "08:00");
        TestServer.tap(activity.mTvSwipeNext);
        tapText(activity.viewPager, "Dark");
        TestServer.tap(activity.mTvSwipeNext);
        TestServer.tap(activity.mTvSwipeNext);

        assertTrue(SharedPrefUtils.getBool(activity, "swipe", "showswipe", false));
        assertEquals(country, activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("selectedCountry", null));
        assertEquals(45, GoalMinutesStore.getGoalMinutes(activity));
        assertEquals(8, activity.getSharedPreferences("reading_reminder_pref", Context.MODE_PRIVATE).getInt("morning_hour", -1));
        assertEquals(2, SharedPrefUtils.getPrefs(activity, "theme").getInt("theme_mode", -1));
        Intent start = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StartWithBookActivity.class.getName(), start.getComponent().getClassName());

        StartWithBookActivity pick = Robolectric.buildActivity(StartWithBookActivity.class, start).setup().get();
        TestServer.tap(pick.findViewById(R.id.start_not_now));
        assertEquals(DashboardActivity.class.getName(), Shadows.shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastPageWithoutACountryAsksForIt() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        TestServer.tap(activity.mTvSwipeSkip);
        TestServer.tap(activity.mTvSwipeNext);
        assertTrue(activity.onboardAdapter.countryMissing);
        assertFalse(SharedPrefUtils.getBool(activity, "swipe", "showswipe", false));
        ViewGroup ready = (ViewGroup) activity.onboardAdapter.pages.get(4);
        assertTrue(((TextView) ready.getChildAt(1)).getText().toString().contains("Please choose your country on the first page."));
    }
}
