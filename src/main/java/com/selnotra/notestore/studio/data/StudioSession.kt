package com.selnotra.notestore.studio.data

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import com.selnotra.notestore.BookBoard

object StudioSession {
    /**
     * Stored ids that are blank or "0" count as no author and give null.
     */
    fun getAuthorId(context: Context): String? {
        val raw = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            .getString("author_id", null)
            ?.trim()
        return raw?.takeIf { it.isNotEmpty() && it != "0" }
    }

    fun isAuthorVerified(profile: AuthorProfile?): Boolean = profile?.isAuthorVerified == true

    /**
     * Any failure fetching the user id, including errors, gives "" so callers check one value.
     */
    fun getUserId(): String = try {
        BookBoard.currentUserId()
    } catch (e: Throwable) {
        null
    } ?: ""

    suspend fun ensureAuthor(application: Application): String {
        val userId = getUserId().trim()
        // Throws IllegalStateException before any network call when no user is signed in.
        check(userId.isNotEmpty()) { "no user id" }
        return try {
            StudioApi.fetchAuthorId(userId).also { authorId ->
                if (authorId.isBlank() || authorId == "0") error("no author")
                PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
                    .edit()
                    .putString("author_id", authorId)
                    .apply()
            }
        } catch (e: StudioApi.HttpError) {
            // A NO_AUTHOR server reply becomes the same "no author" error as an empty id; other
            // HTTP errors are rethrown.
            if (e.message.orEmpty().contains("NO_AUTHOR", true)) error("no author") else throw e
        }
    }
}
