/*
 * Calls the receiver's onReceive directly with an explicit intent and checks that it shows the
 * widget_added toast.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The widget-pinned callback the dashboard hands to requestPinAppWidget tells the reader. */
@RunWith(RobolectricTestRunner.class)
public class WidgetClickReceiverTest {

    @Test
    public void pinnedCallbackTellsTheReader() {
        Context context = RuntimeEnvironment.getApplication();
        new WidgetClickReceiver().onReceive(context, new Intent(context, WidgetClickReceiver.class));
        // Idling runs a toast posted to the main thread before the latest toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.widget_added), ShadowToast.getTextOfLatestToast());
    }
}
