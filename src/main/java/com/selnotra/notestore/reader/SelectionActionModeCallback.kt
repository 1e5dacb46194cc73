package com.selnotra.notestore.reader

import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Empties the floating selection toolbar's menu and refreshes the in-app
 * selection bar instead.
 */
internal class SelectionActionModeCallback(
    private val activity: ReaderActivity,
) : android.view.ActionMode.Callback {
    /**
     * Returning true keeps the action mode alive with an empty menu, so the text selection stays
     * while the system toolbar shows nothing.
     */
    override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
        menu.clear()
        activity.refreshSelection()
        return true
    }

    /**
     * Clears again because the system may refill the menu before each redraw.
     */
    override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
        menu.clear()
        activity.refreshSelection()
        return true
    }

    override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem) = false

    /**
     * In landscape the selection bar and banner are left untouched.
     */
    override fun onDestroyActionMode(mode: android.view.ActionMode) {
        if (activity.isLandscape) return

        activity.selectionBar.visibility = View.GONE
        activity.updateBanner()
    }
}
