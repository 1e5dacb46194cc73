/*
 * Builds the maintenance screen from an intent with four extras and checks two of the labels it
 * fills. It then taps retry through TestServer and waits until checkInProgress is false before
 * reading which activity was started.
 */
package com.selnotra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The maintenance screen as the splash opens it; Retry asks the server, which is open, and goes on to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class UnderMaintainanceActivityTest {
    @Test
    public void showsTheLockAndRetryLetsTheReaderIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnderMaintainanceActivity.class);
        intent.putExtra("maint_title", "Upgrading");
        intent.putExtra("maint_message", "Back soon");
        intent.putExtra("maint_from", "10:00");
        intent.putExtra("maint_to", "11:00");
        UnderMaintainanceActivity screen = Robolectric.buildActivity(UnderMaintainanceActivity.class, intent).setup().get();
        assertEquals("Upgrading", ((TextView) screen.findViewById(R.id.tv_maint_title)).getText().toString());
        // The from and to extras share one view and are joined as 10:00 - 11:00.
        assertEquals("10:00 - 11:00", ((TextView) screen.findViewById(R.id.tv_maint_from)).getText().toString());

        TestServer.tap(screen.retryButton);
        // The check finishes off the test thread; reading the started activity before the flag
        // clears would give null and make the component lookup below throw.
        TestServer.await(() -> !screen.checkInProgress);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
