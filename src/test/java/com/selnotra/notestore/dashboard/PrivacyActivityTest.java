/*
 * Runs the web page screen under Robolectric in two cases. With an address in the "data" extra,
 * the shadow web view records that address as its last loaded URL. Without the extra, setup leaves
 * the activity finishing.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The in-app web page as Studio's menu opens it: the address in "data" is loaded; none closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void loadsTheGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("data", "https://app-site.example/terms/");
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // Robolectric's web view fetches nothing; its shadow only records the last URL passed to
        // it, and that record is what is compared here.
        assertEquals("https://app-site.example/terms/", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noAddressClosesTheScreen() {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
