/*
 * Builds the search screen with the query in the "KEY" extra and polls the view model until no
 * source section is still loading. It then checks the adapter's rows: a Gutenberg header, a footer
 * in last place, and a result row keyed GUTENBERG:1342 whose tap shows a dialog.
 */
package com.selnotra.notestore.dashboard

import android.content.Intent
import android.os.Looper
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.search.SearchRow
import com.selnotra.notestore.search.SearchSource
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dashboard hands a query to the search screen, which lists each source's hits; a Gutenberg hit opens its sheet. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun dashboardQueryShowsSectionsAndOpensASheet() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("KEY", "Pride")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 30_000
        // The poll lasts at most 30 seconds, idling the main looper so posted results are
        // delivered. If the deadline passes, the loop simply ends and the assertions report the
        // rows as they stand.
        while (activity.viewModel.uiState.value.sections.values.any { it.loading } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.adapter.currentList
        assertTrue(rows.toString(), rows.any { it is SearchRow.Header && it.source == SearchSource.GUTENBERG })
        assertTrue(rows.last() is SearchRow.Footer)
        val index = rows.indexOfFirst { it is SearchRow.Result && it.hit.key == "GUTENBERG:1342" }
        // Measuring and laying out at a 20000-pixel height makes the RecyclerView bind rows down
        // to the result's index, so its view holder exists.
        activity.rvResults.measure(0, 0); activity.rvResults.layout(0, 0, 1080, 20000)
        TestServer.tap(activity.rvResults.findViewHolderForAdapterPosition(index)!!.itemView)
        assertTrue(activity.activeDialog!!.isShowing)
    }
}
