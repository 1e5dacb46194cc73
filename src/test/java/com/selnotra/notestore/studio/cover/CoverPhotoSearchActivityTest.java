/*
 * Drives the stock-photo search screen from a cps_query extra through to its result. The screen
 * starts searching on its own, and the test polls the view model's UI state until results arrive.
 * It then lays out the result grid by hand so that its first row exists, taps that row, and taps
 * the button in the preview dialog that opens. The screen must finish with RESULT_OK and a
 * cps_path extra naming a non-empty file. The find helper walks the view tree to reach both the
 * grid and the dialog's button.
 */
package com.selnotra.notestore.studio.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The cover studio's stock-photo search (CoverStudioAction opens it with cps_query): a photo found is downloaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class CoverPhotoSearchActivityTest {

    /**
     * Searches depth-first, children in index order, and returns the first view that is an
     * instance of type, the root included; it returns null when no view matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void aFoundPhotoIsDownloadedAndReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverPhotoSearchActivity.class).putExtra("cps_query", "sea");
        CoverPhotoSearchActivity screen = Robolectric.buildActivity(CoverPhotoSearchActivity.class, intent).setup().get();
        // The first poll calls getValue() directly, so the UI state must already hold a value once
        // setup has returned.
        TestServer.await(() -> !screen.getViewModel().getUiState().getValue().getResults().isEmpty());
        StockPhoto photo = screen.getViewModel().getUiState().getValue().getResults().get(0);
        assertTrue(photo.toString(), photo.getPhotographer().contains("Shore"));

        RecyclerView grid = find(screen.getWindow().getDecorView(), RecyclerView.class);
        // Without an explicit measure and layout the grid would have no child rows and
        // getChildAt(0) would be null. Exact specs of 1080 by 1920 give it a fixed, phone-sized
        // area to fill.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        TestServer.tap(grid.getChildAt(0));
        // Tapping a result opens a preview dialog, and the first MaterialButton found in that
        // dialog is the one that takes the photo.
        Dialog preview = ShadowDialog.getLatestDialog();
        TestServer.tap(find(preview.getWindow().getDecorView(), MaterialButton.class));
        // The photo is downloaded before the screen closes, so the test waits until finish has
        // been called and only then reads the result code and extras.
        TestServer.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File file = new File(shadowOf(screen).getResultIntent().getStringExtra("cps_path"));
        assertTrue(file.length() > 0);
    }
}
