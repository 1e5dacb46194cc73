/*
 * Opens BookPreviewActivity on a pending StudioBook built in the test, then walks through a
 * reviewer's approval. The views helper flattens the view tree so the book's title can be found
 * among all the TextViews. The approval goes through the AlertDialog that confirmApprove shows,
 * and the opener is expected to receive RESULT_OK with preview_action set to "approve".
 */
package com.selnotra.notestore.studio.preview

import com.selnotra.notestore.TestServer
import android.app.Activity
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.button.MaterialButton
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A reviewer previews a pending book the way the review screen opens it (ReviewNavigationAction kind 0). */
@RunWith(RobolectricTestRunner::class)
class BookPreviewActivityTest {

    /**
     * Lists a view and all of its descendants, depth-first, with each parent before its children.
     */
    private fun views(v: View): List<View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    @Test
    fun pendingBookShowsItsPageAndReviewerApproves() {
        val app = RuntimeEnvironment.getApplication()
        val book = StudioBook(bookId = 77, name = "Tide Tables", authorName = "R. Okafor", price = 40.0,
            description = "A year on the estuary.", state = BookState.PENDING)
        // createIntent gets the book itself and true, and with these arguments the bottom bar must
        // be visible.
        val activity = Robolectric.buildActivity(BookPreviewActivity::class.java,
            BookPreviewActivity.createIntent(app, book, true)).setup().get()
        // Lets main-looper work queued during setup run before the views are read.
        ShadowLooper.idleMainLooper()

        val texts = views(activity.content).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(texts.contains("Tide Tables"))
        assertEquals(View.VISIBLE, activity.bottomBar.visibility)
        // Approving answers the review screen and closes the preview.
        activity.confirmApprove()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The positive button is the one that confirms the approval.
        TestServer.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // AlertDialog delivers a button's click through its handler on the main looper.
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("approve", shadowOf(activity).resultIntent.getStringExtra("preview_action"))
        assertTrue(activity.isFinishing)
    }
}
