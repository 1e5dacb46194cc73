/*
 * Reads every saved draft off the main thread, sorts them newest first and lists them in one card.
 * A row opens the wizard with the draft's id. The list reloads on each resume and on
 * pull-to-refresh.
 */
package com.selnotra.notestore.studio.author

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The studio's local publish drafts (the More tab's Drafts row), newest first; a row continues
 * its draft in the publish wizard.
 */
class BookDraftActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_drafts)

    /**
     * Pull-to-refresh reloads the drafts.
     */
    override fun stopRefreshing() = load()

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows drafts changed in the wizard when the author returns.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // Any read failure yields an empty list, shown as zero drafts. Sorting by updatedAt
            // happens back on the main thread.
            val drafts = withContext(Dispatchers.IO) {
                runCatching { DraftStore(application).loadAll() }.getOrDefault(emptyList())
            }.sortedByDescending { it.updatedAt }
            swipeRefresh.isRefreshing = false
            showContent { render(drafts) }
        }
    }

    private fun render(drafts: List<PublishDraft>) {
        if (drafts.isEmpty()) {
            // No drafts shows a single note with the count 0 instead of an empty card.
            StudioUi.addNoteLine(content, StudioUi.format(R.string.studio_drafts_sub, "0"))
            return
        }
        val card = StudioUi.addCard(content, false)
        drafts.forEachIndexed { index, draft ->
            if (index > 0) card.addView(StudioUi.inflateBlankView(card))
            card.addView(StudioUi.inflateActionRow(card, R.drawable.ic_books_24, draft.displayTitle(),
                draft.categoryName.ifBlank { null }, R.color.section_navigation, R.color.section_navigation_bg) {
                startActivity(PublishWizardActivity.createIntent(this, draft.id))
            })
        }
    }
}
