/*
 * Tests the cover studio activity and its static helpers under Robolectric. openOnTags builds the
 * studio through newIntent with the tags "sea, storm" and no design, and the two photo-search
 * tests share it. The first test instead passes a CoverDesign and also checks parseResult, which
 * turns a result code and extras into a result object, or null for a cancelled studio.
 * CoverPick.searchQueries is tested on its own, without an activity.
 */
package com.selnotra.notestore.studio.cover

import android.app.Activity
import android.content.Intent
import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.robolectric.shadows.ShadowDialog
import com.selnotra.notestore.studio.ui.StudioUi
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import com.selnotra.notestore.studio.write.CoverDesign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The cover studio as the writer and the publish wizard open it. */
@RunWith(RobolectricTestRunner::class)
class CoverStudioActivityTest {

    /** The studio for a new book with tags and no design yet. */
    private fun openOnTags(): CoverStudioActivity {
        val app = RuntimeEnvironment.getApplication()
        val out = java.io.File(app.cacheDir, "cover.jpg").absolutePath
        // The cache-dir path is where a saved cover would be written. The last argument is the
        // comma-separated tag list, and its first tag becomes the first photo query.
        val intent = CoverStudioActivity.newIntent(app, "The Lighthouse Keeper", "", "Ana", out, null, null, "Fiction", "", "sea, storm")
        return Robolectric.buildActivity(CoverStudioActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensOnTheGivenDesignAndReadsItsResult() {
        val app = RuntimeEnvironment.getApplication()
        val out = java.io.File(app.cacheDir, "cover.jpg")
        val design = CoverDesign(template = "classic", title = "Old")
        val intent = CoverStudioActivity.newIntent(app, "Salt", "", "Ana", out.absolutePath, design, null, "Fiction", "A sea story")
        val activity = Robolectric.buildActivity(CoverStudioActivity::class.java, intent).setup().get()
        // A content container with children shows that the studio built its editing UI from the
        // given design.
        assertEquals(true, activity.content.childCount > 0)

        // A cancelled studio gives nothing; a saved one gives its path, size and design back.
        assertNull(CoverStudioActivity.parseResult(Activity.RESULT_CANCELED, Intent()))
        // The extras use the cs_res_* and cs_design keys that parseResult reads. The design
        // travels as its JSON string and comes back with its title intact.
        val result = CoverStudioActivity.parseResult(Activity.RESULT_OK, Intent().putExtra("cs_res_path", out.absolutePath)
            .putExtra("cs_res_w", 1000).putExtra("cs_res_h", 1600).putExtra("cs_design", design.toJson().toString()))!!
        assertEquals(1600, result.height)
        assertEquals("Old", result.design.title)
    }

    @Test
    fun photoSearchQueriesEndWithTheGenericOne() {
        // With the tags "sea, storm" and an empty description, the first query is the first tag,
        // "sea", and the list still ends on the fixed generic query.
        val queries = CoverPick.searchQueries("The Lighthouse Keeper", "Fiction", "", "sea, storm")
        assertEquals("sea", queries.first())
        assertEquals("abstract texture background", queries.last())
    }

    /** The free-photos row opens the stock-photo search on the book's own words (its first tag). */
    @Test
    fun photoSearchStartsFromTheBooksTags() {
        val activity = openOnTags()
        var row = TestServer.withText(activity.content, StudioUi.getString(R.string.browse_free_photos))
        // The label text sits inside the clickable row, so the loop climbs parents until it
        // reaches one that has a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        TestServer.tap(row)
        // The row does not search by itself: it starts the stock-photo search activity, and the
        // test reads that activity's cps_query extra from the shadow's queue of started
        // activities.
        assertEquals("sea", shadowOf(activity).nextStartedActivity.getStringExtra("cps_query"))
    }

    /** The button under the preview opens the one-tap sheet; the photo it finds, used, is the cover's. */
    @Test
    fun oneTapSheetPutsAFoundPhotoOnTheCover() {
        val activity = openOnTags()
        TestServer.tap(TestServer.withText(activity.content, StudioUi.getString(R.string.cover_studio_photo_search)))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val use = TestServer.withText(sheet.window!!.decorView, StudioUi.getString(R.string.cs_one_tap_use))
        // The use button stays disabled until the sheet's search has found a photo, so waiting for
        // it to become enabled is waiting for the search.
        TestServer.await { use.isEnabled }
        // The sheet shows a credit line for the found photo, naming its photographer and its
        // source.
        assertTrue(TestServer.shownTexts(sheet.window!!.decorView).contains("Photo: A. Shore \u00b7 openverse"))
        TestServer.tap(use)
        // Pending main-looper work, such as dismissing the sheet, runs here before the checks read
        // any state.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        // Using the photo copies its credit into the build config and points photoPath at a file
        // that exists on disk.
        assertEquals("A. Shore", activity.buildConfig.photoCredit)
        assertTrue(java.io.File(activity.buildConfig.photoPath).isFile)
    }
}
