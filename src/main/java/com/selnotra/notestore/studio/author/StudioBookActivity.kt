package com.selnotra.notestore.studio.author

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.AuthorAnalytics
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.SaleRow
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioApi.DeleteResult
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.StudioBookObserver

class StudioBookActivity : StudioScrollActivity() {
    data class Detail(val book: StudioBook, val sale: SaleRow?, val analytics: AuthorAnalytics?) {
        // The merged page body reads the sale row as sales.
        val sales: SaleRow? get() = sale
    }
    private val viewModelDelegate = viewModels<VM>()
    val viewModel get() = viewModelDelegate.value
    internal fun bookViewModel() = viewModel
    private var resumed = false
    /**
     * Returning from the files screen, with any result, forces a reload since files may have
     * changed.
     */
    @JvmField val filesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.load(force = true)
    }

    class VM(app: Application) : AndroidViewModel(app) {
        private val uiState = MutableLiveData<UiState<Detail>>()
        val uiStateView: LiveData<UiState<Detail>> = uiState
        val loading = MutableLiveData<Boolean>(false)
        val deleteResult = MutableLiveData<Event<DeleteResult>>()
        var book: StudioBook? = null

        fun reload(force: Boolean) = load(force)

        fun load(force: Boolean = false) {
            // Nothing loads until onCreate has set the book.
            val current = book ?: return
            // Without force, an already loaded screen is not refetched, so onCreate after a
            // configuration change reuses the retained data.
            if (!force && uiState.value is UiState.Data) return
            // A reload keeps the current data on screen instead of switching back to Loading.
            if (uiState.value !is UiState.Data) uiState.value = UiState.Loading
            viewModelScope.launch {
                uiState.value = try {
                    UiState.Data(coroutineScope {
                        val languages = async {
                            try { StudioApi.getLanguages() } catch (_: Throwable) { null }
                        }
                        // Published books are shown as passed in; others are refetched and merged with the passed values.
                        val bookDeferred = async {
                            if (current.state == BookState.PUBLISHED) return@async current
                            val detail = try {
                                StudioApi.getBook(current.bookId)
                            } catch (_: Throwable) {
                                return@async current
                            } ?: return@async current
                            detail.copy(
                                name = detail.name.ifBlank { current.name },
                                authorName = current.authorName,
                                category = current.category.ifBlank { detail.category },
                                language = sanitizeText(current.language)
                                    .ifBlank { sanitizeText(detail.language) }
                                    .ifBlank { detail.language.ifBlank { current.language } },
                                languageId = detail.languageId.ifBlank { current.languageId },
                                downloads = current.downloads,
                                reviews = current.reviews,
                                rating = current.rating,
                                status = detail.status.ifBlank { current.status },
                                reason = detail.reason.ifBlank { current.reason },
                                state = if (detail.status.isBlank() && current.state != BookState.PUBLISHED) {
                                    current.state
                                } else {
                                    detail.state
                                }
                            )
                        }
                        val saleDeferred = async {
                            try { StudioApi.getSales(StudioSession.getUserId()).firstOrNull { it.bookId == current.bookId } }
                            catch (_: Throwable) { null }
                        }
                        val analyticsDeferred = async {
                            try {
                                // An author id is created on demand when none is stored; any
                                // failure here only hides analytics.
                                val authorId = StudioSession.getAuthorId(getApplication())
                                    ?: StudioSession.ensureAuthor(getApplication())
                                StudioApi.getAnalytics(authorId)
                            } catch (_: Throwable) { null }
                        }
                        // The screen waits for all four requests; language, sale and analytics
                        // failures become null, and a failed book fetch falls back to the passed
                        // book, so only applyLanguages or coroutine failures reach the Error
                        // state.
                        val book = StudioApi.applyLanguages(bookDeferred.await(), languages.await())
                        Detail(book, saleDeferred.await(), analyticsDeferred.await())
                    })
                } catch (t: Throwable) {
                    UiState.Error(StudioUi.isNetworkError(t), t.message)
                }
            }
        }

        fun delete(target: StudioBook) {
            loading.value = true
            viewModelScope.launch {
                // A thrown error is reported as FAILED, so loading is always reset and one event
                // always posted.
                val result = try { StudioApi.deleteBook(target.bookId) } catch (_: Throwable) { DeleteResult.FAILED }
                loading.value = false
                deleteResult.value = Event(result)
            }
        }

        companion object {
            // Blank values and values made only of digits count as missing.
            private fun sanitizeText(value: String): String = if (value.isBlank() || value.all { it.isDigit() }) "" else value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val book = StudioBookJson.fromJson(intent.getStringExtra("studio_book"))
        // Without a parsable book with a positive id the screen closes at once.
        if (book == null || book.bookId <= 0) return finish()
        viewModel.book = book
        viewModel.uiStateView.observe(this, Observer { StudioBookObserver(this, 0).invoke(it) })
        viewModel.deleteResult.observe(this, Observer { StudioBookObserver(this, 1).invoke(it) })
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // The first onResume follows onCreate, which already loaded; later resumes force a
        // refresh.
        if (resumed) viewModel.load(force = true)
        resumed = true
    }

    override fun stopRefreshing() {
        viewModel.load(force = true)
    }

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_book_title)

    fun filesCard(layout: LinearLayout): View {
        val view = StudioUi.inflateActionRow(
            layout,
            R.drawable.ic_book_files,
            StudioUi.getString(R.string.studio_book_files),
            StudioUi.getString(R.string.studio_book_files_desc),
            R.color.studio_error,
            R.color.studio_error_bg
        ) { viewModel.book?.let { openFiles(it) } }
        view.findViewById<TextView>(R.id.studio_book_delete_text)?.setTextColor(getColor(R.color.studio_error))
        return view
    }

    /** The action card under a rejected book's review note (the merged page body's name). */
    fun createActionCard(layout: LinearLayout): View = filesCard(layout)

    fun openFiles(book: StudioBook) {
        // Books that the files screen rejects get a toast instead of navigation.
        if (StudioFilesActivity.canManage(book)) {
            val intent = Intent(this, StudioFilesActivity::class.java).putExtra("files_book", StudioBookJson.toJson(book))
            filesLauncher.launch(intent)
            return
        }
        StudioUi.showToast(this, StudioUi.getString(R.string.studio_file_opened))
    }

    companion object {
        /** The stability flag the merged action bodies read (StudioBookActions); unused. */
        @JvmField val `$stable`: Int = 0
        const val defaultCode = 0
        const val requestCode = 0
    }
}
