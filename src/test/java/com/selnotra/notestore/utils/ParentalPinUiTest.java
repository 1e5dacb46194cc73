package com.selnotra.notestore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parental PIN as Settings turns it on and off: the keypad sheet takes a new PIN twice, a
 * wrong PIN does not disable it, the right one does.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalPinUiTest {

    private static void type(String digits) {
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.pin_0).getRootView();
        int[] ids = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4,
                R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (char c : digits.toCharArray()) TestServer.tap(root.findViewById(ids[c - '0']));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void createThenDisableWithTheRightPinOnly() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Notestore_BottomSheet);
        final int[] done = {0};

        ParentalPinUi.showCreatePin(activity, () -> done[0]++);
        type("4821");
        type("4821");
        assertTrue(ParentalPinStore.isPinEnabled(activity));
        assertEquals(1, done[0]);

        ParentalPinUi.showDisablePin(activity, () -> done[0]++);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type("1111");
        assertTrue(ParentalPinStore.isPinEnabled(activity));
        assertTrue(sheet.isShowing());
        type("4821");
        assertFalse(ParentalPinStore.isPinEnabled(activity));
        assertEquals(2, done[0]);
    }
}
