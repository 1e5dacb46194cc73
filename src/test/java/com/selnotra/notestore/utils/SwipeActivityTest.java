package com.selnotra.notestore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnotra.notestore.onboarding.StartWithBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Onboarding: Next on the last page with a country chosen ends it and opens "start with a book". */
@RunWith(RobolectricTestRunner.class)
public class SwipeActivityTest {

    @Test
    public void lastPageNeedsACountryThenEndsOnboarding() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        activity.mTvSwipeSkip.performClick();
        ShadowLooper.idleMainLooper();
        int last = activity.viewPager.getAdapter().getCount() - 1;
        assertEquals(last, activity.viewPager.getCurrentItem());

        activity.mTvSwipeNext.performClick();
        assertTrue(activity.onboardAdapter.countryMissing);
        assertFalse(SharedPrefUtils.getBool(activity, "swipe", "showswipe", false));

        activity.onboardAdapter.selectedCountry = "DE";
        activity.mTvSwipeNext.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SharedPrefUtils.getBool(activity, "swipe", "showswipe", false));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StartWithBookActivity.class.getName(), next.getComponent().getClassName());
    }
}
