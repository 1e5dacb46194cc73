package com.selnotra.notestore.reader

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.readium.r2.navigator.epub.EpubNavigatorFragment

class AttachNavigatorPaginationListener(
    private val activity: ReaderActivity
) : EpubNavigatorFragment.PaginationListener {
    override fun onPageLoaded() {
        ReaderActivity.wrapWebViews(activity.root)
        activity.injectSelectionCss()
        // A new page drops the last page's translation batch; with translation on it is translated too.
        activity.translationBatch?.cancel()
        activity.translationBatch = null
        activity.translatePage()
        if (!activity.isLoadingPack) {
            // The flag is set before anything else and never cleared here, so only the first page
            // load after it is reset can schedule a recap offer.
            activity.isLoadingPack = true
            if (!activity.isTranslating && !activity.isBookmarked && !activity.isAdFreeLazy.value) {
                // Any earlier recap job is cancelled so at most one runs.
                activity.detachJob?.cancel()
                activity.detachJob = activity.lifecycleScope.launch {
                    activity.scheduleRecapOffer()
                }
            }
        }
        return
    }
}
