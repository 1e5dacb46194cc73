package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.CancellationException
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.Access

/**
 * Resolves access from the server, publishes it, and starts the first page load only when access
 * is allowed and nothing is loaded or loading.
 */
internal suspend fun GutenbergImportViewModel.checkAccess() {
    access = try {
        val response = StudioApi.fetchGutenbergAccess()
        when {
            response == null -> Access.ERROR
            !response.ready -> Access.NOT_READY
            !response.allowed -> Access.DENIED
            else -> Access.ALLOWED
        }
    } catch (error: CancellationException) {
        // Rethrown so coroutine cancellation is not reported as an access error.
        throw error
    } catch (_: Exception) {
        Access.ERROR
    }
    publish()
    if (access == Access.ALLOWED && books.isEmpty() && !loading) loadPage(reset = true)
}
