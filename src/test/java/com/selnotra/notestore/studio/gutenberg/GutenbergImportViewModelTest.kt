/*
 * Checks GutenbergImportViewModel's selection rules directly, without an activity. The books and
 * their duplicate answers are set by hand, then toggleVisible is called twice, first to select and
 * then to clear.
 */
package com.selnotra.notestore.studio.gutenberg

import android.app.Application
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.data.StudioApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The import screen's selection rules: books the library already holds cannot be picked. */
@RunWith(RobolectricTestRunner::class)
class GutenbergImportViewModelTest {

    @Test
    fun selectAllSkipsBooksTheLibraryHolds() {
        val app = RuntimeEnvironment.getApplication() as Application
        TestServer.startProviders()
        val vm = GutenbergImportViewModel(app)
        vm.books = listOf(GBook(1, "Emma", "Austen", "en"), GBook(2, "Ivanhoe", "Scott", "en"), GBook(3, "Kim", "Kipling", ""))
        // Book 1's duplicate answer marks it as already held, which blocks it, as the assert on
        // books[0] confirms.
        vm.dupInfo[1] = vm.dupInfoFrom(StudioApi.DuplicateCheck("1", 5, "Emma", true, true))
        // Book 2's answer reports no match, which leaves it free to pick.
        vm.dupInfo[2] = vm.dupInfoFrom(StudioApi.DuplicateCheck("0", 0, "", false, false))
        // Book 3 has no duplicate answer yet, so it is still being checked.
        vm.toggleVisible()
        // Only book 2 ends up selected: book 1 is blocked, and book 3 cannot be toggled while it
        // is still being checked.
        assertEquals(setOf(2), vm.selected)
        assertTrue(vm.itemFor(vm.books[0]).isBlocked)
        assertFalse(vm.itemFor(vm.books[2]).canToggle)
        // A second call, made when every pickable book is already selected, clears the whole
        // selection.
        vm.toggleVisible()
        assertTrue(vm.selected.isEmpty())
    }
}
