package com.selnotra.notestore.studio.admin

import android.content.DialogInterface
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.AdminAuthor
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.VerificationRequest
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.RowAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AdminAuthorsFragment : AdminRowsFragment() {
    override fun tabs(): List<String> {
        return listOf(StudioUi.getString(R.string.authors), StudioUi.getString(R.string.verification_requests))
    }

    override fun hint(): String = StudioUi.getString(R.string.search_authors)

    override fun reloadRows() {
        if (!isAdded) return

        // Dynamic Tab Labeling for Verifications
        val vData = viewModel.requestsState.value?.dataOrNull()
        if (vData != null) {
            val label = StudioUi.getString(R.string.verification_requests)
            setTabTitle(1, "$label (${vData.size})")
        }

        if (selectedTab == 0) {
            when (val uiState = viewModel.authorsState.value) {
                null, is UiState.Loading -> {
                    state().showLoading()
                    adapter.submitList(emptyList())
                }
                is UiState.Error -> {
                    state().showErrorState({ refresh() }, uiState.offline)
                    adapter.submitList(emptyList())
                }
                is UiState.Data -> {
                    val pages = uiState.value
                    val countText = pages.total
                    val availableCount = maxOf(countText, pages.items.size.toLong())
                    val tabText = "${StudioUi.getString(R.string.authors)} (${StudioAnalytics.formatCount(availableCount)})"
                    setTabTitle(0, tabText)

                    val filteredAuthors = pages.items.filter { matchesQuery(it.name, it.id, it.email) }
                    
                    val authorRows = filteredAuthors.map { author ->
                        val key = author.id
                        RowAdapter.Row(
                            key = "a$key",
                            iconRes = R.drawable.ic_account_box_24dp,
                            title = author.name.ifBlank { StudioUi.getFormattedString(R.string.author_fallback, key) },
                            subtitle = StudioUi.getFormattedString(
                                R.string.author_summary,
                                key,
                                StudioAnalytics.formatStat(author.bookCount),
                                StudioAnalytics.formatStat(author.saleCount)
                            ),
                            payload = author,
                            imageUrl = StudioApi.imageUrl(author.image).ifEmpty { null }
                        )
                    }
                    adapter.submitList(authorRows)
                    
                    if (authorRows.isNotEmpty()) {
                        state().hide()
                    } else if (query.isNotBlank()) {
                        state().showState(
                            R.drawable.ic_search_24dp,
                            StudioUi.getString(R.string.admin_empty_search),
                            null, null, null
                        )
                    } else {
                        state().showState(
                            2131231706,
                            StudioUi.getString(R.string.admin_empty_authors),
                            null, null, null
                        )
                    }

                    // While searching, fetch more pages when few rows were loaded and more are available
                    if (query.isNotBlank() && pages.hasMore && pages.loadedCount < 10) {
                        viewModel.moreAuthors()
                    }
                }
            }
        } else {
            when (val uiState = viewModel.requestsState.value) {
                null, is UiState.Loading -> {
                    state().showLoading()
                    adapter.submitList(emptyList())
                }
                is UiState.Error -> {
                    state().showErrorState({ refresh() }, uiState.offline)
                    adapter.submitList(emptyList())
                }
                is UiState.Data -> {
                    val requests = uiState.value
                    if (requests == null) {
                        adapter.submitList(emptyList())
                        state().showState(
                            R.drawable.ic_notification_important_24dp,
                            StudioUi.getString(2131951858),
                            StudioUi.getString(2131951859),
                            StudioUi.getString(R.string.authors),
                            { refresh() }
                        )
                        return
                    }
                    val filteredRequests = requests.filter {
                        matchesQuery(it.name, it.email, it.authorId)
                    }
                    
                    val verificationRows = filteredRequests.map { request ->
                        val docs = listOfNotNull(
                            if (AuthorProfile.hasValue(request.aadhar)) StudioUi.getString(R.string.aadhar) else null,
                            if (AuthorProfile.hasValue(request.pan)) StudioUi.getString(R.string.pan) else null,
                            if (AuthorProfile.hasValue(request.certificate)) StudioUi.getString(R.string.certificate) else null
                        ).joinToString(", ").ifEmpty { StudioUi.getString(R.string.information_not_available) }
                        
                        val key = "v${request.authorId}"
                        RowAdapter.Row(
                            key = key,
                            iconRes = R.drawable.ic_notification_important_24dp,
                            title = request.name.ifBlank { StudioUi.getFormattedString(R.string.author_fallback, request.authorId) },
                            subtitle = listOf(docs, request.submittedAt).filter { it.isNotBlank() }.joinToString(" \u2022 "),
                            payload = request,
                            titleTextColor = R.color.studio_error,
                            iconTintColor = 2131100916
                        )
                    }
                    adapter.submitList(verificationRows)
                    
                    if (verificationRows.isNotEmpty()) {
                        state().hide()
                    } else {
                        state().showState(
                            R.drawable.ic_verification_24dp,
                            StudioUi.getString(R.string.admin_empty_verifications),
                            null, null, null
                        )
                    }
                }
            }
        }
    }

    override fun observeData() {
        viewModel.loadAuthors(false)
        viewModel.loadRequests(false)
        viewModel.authorsState.observe(viewLifecycleOwner) { reloadRows() }
        viewModel.requestsState.observe(viewLifecycleOwner) { reloadRows() }
    }

    override fun rowClick(row: RowAdapter.Row) {
        when (val payload = row.payload) {
            is AdminAuthor -> {
                val authorId = payload.id
                val ctx = requireContext()
                val authorName = payload.name.ifBlank {
                    StudioUi.getFormattedString(R.string.author_fallback, authorId)
                }
                val items = arrayOf<CharSequence>(
                    StudioUi.getString(R.string.author_profile),
                    StudioUi.getString(R.string.copy_author_id),
                    StudioUi.getString(R.string.ban_author)
                )
                MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_NoteStore_AlertDialog)
                    .p(authorName)
                    .apply {
                        a.r = items
                        a.t = DialogInterface.OnClickListener { _, which ->
                            when (which) {
                                0 -> openProfile(authorId, payload)
                                1 -> copyText(authorId, authorId)
                                2 -> confirmBanAuthor(authorId, authorName)
                            }
                        }
                    }
                    .k(StudioUi.getString(R.string.close), null)
                    .j()
            }
            is VerificationRequest -> {
                val authorId = payload.authorId
                val ctx = requireContext()
                
                // Documents present in the request
                val docs = mutableListOf<Pair<Int, String>>()
                if (AuthorProfile.hasValue(payload.aadhar)) docs.add(R.string.aadhar to payload.aadhar)
                if (AuthorProfile.hasValue(payload.pan)) docs.add(R.string.pan to payload.pan)
                if (AuthorProfile.hasValue(payload.certificate)) docs.add(R.string.certificate to payload.certificate)
                
                val items = mutableListOf<CharSequence>(StudioUi.getString(R.string.author_profile))
                items.addAll(docs.map { (resId, _) ->
                    StudioUi.getFormattedString(R.string.view_document, StudioUi.getString(resId))
                })

                MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_NoteStore_AlertDialog)
                    .p(payload.name.ifBlank { StudioUi.getFormattedString(R.string.author_fallback, authorId) })
                    .apply {
                        a.r = items.toTypedArray()
                        a.t = DialogInterface.OnClickListener { _, which ->
                            if (which == 0) {
                                openProfile(authorId)
                            } else {
                                val doc = docs[which - 1]
                                StudioApi.openDocument(ctx, doc.first, doc.second) {}
                            }
                        }
                    }
                    .n(StudioUi.getString(R.string.report)) { _, _ -> reportRequest(ctx, payload) }
                    .k(StudioUi.getString(R.string.mark_verified)) { _, _ -> markVerified(payload) }
                    .l(StudioUi.getString(R.string.close))
                    .j()
            }
        }
    }

    override fun onLoadMore() {
        if (selectedTab == 0) {
            viewModel.moreAuthors()
        }
    }

    override fun refresh() {
        if (selectedTab == 0) {
            viewModel.loadAuthors(true)
            return
        }
        viewModel.loadRequests(true)
    }

    companion object
}
