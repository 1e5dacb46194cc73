/*
 * Runs the admin list with two tabs: registered authors and verification requests. loadRows starts
 * both fetches in the shared viewModel and attaches observers to both LiveData streams. reloadRows
 * reads the current values and turns the selected tab into rows, tab counts and loading, error or
 * empty states, applying the search query on the client. Tapping a row opens a dialog of actions:
 * profile, copy id or ban for an author; profile, document viewing, report or verify for a
 * request. Paging applies only to the authors tab, and refresh touches only the selected tab.
 */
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
import android.content.Context
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import com.selnotra.notestore.dashboard.PrivacyActivity
import unnamed.AdminAuthorsStateObserver
import unnamed.AdminFragmentAction
import unnamed.DialogActionListener
import unnamed.DialogClickDispatcher

class AdminAuthorsFragment : AdminRowsFragment() {
    override fun getTabTitles(): List<String> {
        return listOf(StudioUi.getString(R.string.authors), StudioUi.getString(R.string.verification_requests))
    }

    override fun getSearchHint(): String = StudioUi.getString(R.string.search_authors)

    override fun reloadRows() {
        // Every call rebuilds the selected tab from the viewModel's current values rather than
        // from an incoming change.
        if (!isAdded) return

        // Dynamic Tab Labeling for Verifications
        val vData = viewModel.verification.value?.dataOrNull()
        // The verification tab label gets a count whenever that list is available, even while the
        // authors tab is selected; for example, three requests give "(3)" after the label. Until
        // then the label keeps its plain title.
        if (vData != null) {
            val label = StudioUi.getString(R.string.verification_requests)
            setTabTitle(1, "$label (${vData.size})")
        }

        if (selectedTab == 0) {
            when (val uiState = viewModel.authors.value) {
                // null means no load has reported yet. Both null and Loading clear the list, so
                // stale rows never show under the spinner.
                null, is UiState.Loading -> {
                    state.showLoading()
                    adapter.submitList(emptyList())
                }
                is UiState.Error -> {
                    // The retry callback runs AdminFragmentAction with kind 0, and the offline
                    // flag selects the error variant.
                    state.showErrorState({ AdminFragmentAction(this, 0).invoke() }, uiState.offline)
                    adapter.submitList(emptyList())
                }
                is UiState.Data -> {
                    val pages = uiState.value
                    val countText = pages.total
                    // Shows the larger of the server total and the rows already loaded. For
                    // example, a total of 40 with 45 items loaded shows 45.
                    val availableCount = maxOf(countText, pages.items.size.toLong())
                    val tabText = "${StudioUi.getString(R.string.authors)} (${StudioAnalytics.formatCount(availableCount)})"
                    setTabTitle(0, tabText)

                    // Search is done on the client over loaded pages only, matching name, id or
                    // email.
                    val filteredAuthors = pages.items.filter { matchesQuery(it.name, it.id, it.email) }
                    
                    // Keys are prefixed with "a" here and "v" in the request tab, so keys from the
                    // two tabs stay distinct in the adapter.
                    val authorRows = filteredAuthors.map { author ->
                        val key = author.id
                        RowAdapter.Row(
                            key = "a$key",
                            icon = R.drawable.ic_account_box_24dp,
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
                    
                    // An empty result shows a search-specific message while a query is active, and
                    // the no-authors message otherwise.
                    if (authorRows.isNotEmpty()) {
                        state.hide()
                    } else if (query.isNotBlank()) {
                        state.showState(
                            R.drawable.ic_search_24dp,
                            StudioUi.getString(R.string.admin_empty_search),
                            null, null, null
                        )
                    } else {
                        state.showState(
                            R.drawable.ic_authors_empty,
                            StudioUi.getString(R.string.admin_empty_authors),
                            null, null, null
                        )
                    }

                    // While searching, fetch more pages when few rows were loaded and more are available
                    if (query.isNotBlank() && pages.hasMore && pages.items.size < 10) {
                        // The check counts all loaded items, not filtered rows. With 10 or more
                        // items loaded it stops fetching even when none of them match; with 4
                        // loaded and hasMore true it asks for another page.
                        viewModel.moreAuthors()
                    }
                }
            }
        } else {
            when (val uiState = viewModel.verification.value) {
                null, is UiState.Loading -> {
                    state.showLoading()
                    adapter.submitList(emptyList())
                }
                is UiState.Error -> {
                    state.showErrorState({ AdminFragmentAction(this, 2).invoke() }, uiState.offline)
                    adapter.submitList(emptyList())
                }
                is UiState.Data -> {
                    val requests = uiState.value
                    // A Data state with a null list is handled apart from an empty list. It shows
                    // an explanatory state whose button runs AdminFragmentAction kind 1, and
                    // returns before any filtering.
                    if (requests == null) {
                        adapter.submitList(emptyList())
                        state.showState(
                            R.drawable.ic_notification_important_24dp,
                            StudioUi.getString(R.string.admin_verify_requests_title),
                            StudioUi.getString(R.string.admin_verify_requests_desc),
                            StudioUi.getString(R.string.authors),
                            { AdminFragmentAction(this, 1).invoke() }
                        )
                        return
                    }
                    // Requests match on name, email or author id.
                    val filteredRequests = requests.filter {
                        matchesQuery(it.name, it.email, it.authorId)
                    }
                    
                    // The subtitle names the documents that pass hasValue. For example, an aadhar
                    // and a certificate give those two labels joined by a comma, and no documents
                    // give information_not_available. submittedAt is appended after a bullet only
                    // when it is not blank.
                    val verificationRows = filteredRequests.map { request ->
                        val docs = listOfNotNull(
                            if (AuthorProfile.hasValue(request.aadhar)) StudioUi.getString(R.string.aadhar) else null,
                            if (AuthorProfile.hasValue(request.pan)) StudioUi.getString(R.string.pan) else null,
                            if (AuthorProfile.hasValue(request.certificate)) StudioUi.getString(R.string.certificate) else null
                        ).joinToString(", ").ifEmpty { StudioUi.getString(R.string.information_not_available) }
                        
                        // Keyed by author id with a "v" prefix, keeping these keys apart from the
                        // author tab's "a" keys.
                        val key = "v${request.authorId}"
                        RowAdapter.Row(
                            key = key,
                            icon = R.drawable.ic_notification_important_24dp,
                            title = request.name.ifBlank { StudioUi.getFormattedString(R.string.author_fallback, request.authorId) },
                            subtitle = listOf(docs, request.submittedAt).filter { it.isNotBlank() }.joinToString(" \u2022 "),
                            payload = request,
                            tint = R.color.studio_error,
                            tintBg = R.color.studio_info_bg
                        )
                    }
                    adapter.submitList(verificationRows)
                    
                    if (verificationRows.isNotEmpty()) {
                        state.hide()
                    } else {
                        state.showState(
                            R.drawable.ic_verification_24dp,
                            StudioUi.getString(R.string.admin_empty_verifications),
                            null, null, null
                        )
                    }
                }
            }
        }
    }

    override fun loadRows() {
        // Both tabs are requested up front without refresh, so the verification count can reach
        // its tab title before that tab is opened.
        viewModel.loadAuthors(false)
        viewModel.loadVerification(false)
        // The observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and attached again on the next loadRows.
        viewModel.authors.observe(viewLifecycleOwner) { AdminAuthorsStateObserver(this, 0).invoke(it) }
        viewModel.verification.observe(viewLifecycleOwner) { AdminAuthorsStateObserver(this, 1).invoke(it) }
    }

    override fun onRowClicked(row: RowAdapter.Row) {
        // Branches on the payload type, so rows from both tabs share one click handler.
        when (val payload = row.payload) {
            is AdminAuthor -> {
                val authorId = payload.id
                val ctx = requireContext()
                val authorName = payload.name.ifBlank {
                    StudioUi.getFormattedString(R.string.author_fallback, authorId)
                }
                // The item order must match the which indexes below: 0 is the profile, 1 copies
                // the id and 2 bans the author.
                val items = arrayOf<CharSequence>(
                    StudioUi.getString(R.string.author_profile),
                    StudioUi.getString(R.string.copy_author_id),
                    StudioUi.getString(R.string.ban_author)
                )
                MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_NoteStore_AlertDialog)
                    .setTitle(authorName)
                    .setItems(items, DialogInterface.OnClickListener { _, which ->
                            when (which) {
                                // Passing the AdminAuthor sends its document and image fields as
                                // extras, which the profile screen uses as fallbacks.
                                0 -> openProfile(authorId, payload)
                                1 -> copyText(authorId, authorId)
                                2 -> confirmBanAuthor(authorId, authorName)
                            }
                        })
                    .setNegativeButton(StudioUi.getString(R.string.close), null)
                    .show()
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
                    .setTitle(payload.name.ifBlank { StudioUi.getFormattedString(R.string.author_fallback, authorId) })
                    .setItems(items.toTypedArray(), DialogInterface.OnClickListener { _, which ->
                            if (which == 0) {
                                // No AdminAuthor exists here, so the profile opens with empty
                                // fallback extras.
                                openProfile(authorId)
                            } else {
                                val doc = docs[which - 1]
                                // Opens the document using its label resource and stored value;
                                // the completion callback does nothing.
                                StudioApi.openDocument(ctx, doc.first, doc.second) {}
                            }
                        })
                    .setPositiveButton(StudioUi.getString(R.string.report)) { _, _ -> reportRequest(ctx, payload) }
                    .setNegativeButton(StudioUi.getString(R.string.mark_verified)) { _, _ -> markVerified(payload) }
                    .setNeutralButton(StudioUi.getString(R.string.close), null)
                    .show()
            }
        }
    }

    override fun onLoadMore() {
        // Only the authors tab pages, so load-more is ignored on the verification tab.
        if (selectedTab == 0) {
            viewModel.moreAuthors()
        }
    }

    override fun onRowsRefreshed() {
        // Refresh reloads only the selected tab, passing true.
        if (selectedTab == 0) {
            viewModel.loadAuthors(true)
            return
        }
        viewModel.loadVerification(true)
    }

    /**
     * author is optional; when it is null, every document and image extra is an empty string.
     */
    private fun openProfile(authorId: String, author: AdminAuthor? = null) {
        startActivity(
            AdminAuthorProfileActivity.createIntent(
                requireContext(), authorId, author?.aadhar.orEmpty(), author?.pan.orEmpty(),
                author?.certificate.orEmpty(), author?.image.orEmpty()
            )
        )
    }

    private fun copyText(label: String, text: String) = StudioUi.copyText(requireContext(), text)

    /** Accounts are banned on the server's user administration page, opened after confirming. */
    private fun confirmBanAuthor(authorId: String, authorName: String) {
        // The confirm lambda runs only after the admin accepts. It opens PrivacyActivity with the
        // server's user administration page address in its data extra.
        StudioUi.showConfirmDialog(
            requireContext(), StudioUi.getString(R.string.ban_author), authorName, StudioUi.getString(R.string.ban_author), true,
        ) {
            startActivity(
                Intent(requireContext(), PrivacyActivity::class.java)
                    .putExtra("data", "https://api.notes.example/public/uploads/sellerapp/users_admin.php")
            )
        }
    }

    /** Rejects the request with a reason the admin types in. */
    private fun reportRequest(context: Context, request: VerificationRequest) {
        // Delegates to DialogActionListener with kind 0, calling its click handler directly with a
        // newly created dialog that is never shown and button index 0.
        DialogActionListener(this, request, 0.toByte()).onClick(AlertDialog.Builder(context).create(), 0)
    }

    /** Verifies the author after a confirmation. */
    private fun markVerified(request: VerificationRequest) {
        // Delegates to DialogClickDispatcher with kind 1, calling its click handler with a null
        // dialog and index 0.
        DialogClickDispatcher(requireContext(), request, this, 1.toByte()).onClick(null, 0)
    }

    companion object
}
