package com.selnotra.notestore.studio.core

import android.preference.PreferenceManager
import com.selnotra.notestore.BookBoard

/**
 * Whether the signed-in account may use the admin console. Only a signed-in account whose
 * session the server marked as staff ("studio_admin") is an admin; everyone else gets the
 * author studio.
 */
object AdminAccess {
    @JvmStatic
    fun isAdmin(): Boolean = try {
        BookBoard.isLoggedIn() &&
            PreferenceManager.getDefaultSharedPreferences(BookBoard.instance).getBoolean("studio_admin", false)
    } catch (_: Throwable) {
        false
    }
}
