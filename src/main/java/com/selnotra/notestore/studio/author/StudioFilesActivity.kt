package com.selnotra.notestore.studio.author

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.publish.PublishIssues
import com.selnotra.notestore.studio.publish.UploadScheduler
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.CoverCompressor
import com.selnotra.notestore.utils.CoverFit
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StudioFilesObserver
import unnamed.StudioPickMediaClickListener

/**
 * The book's media manager.
 *
 * A cover is compressed and uploaded the moment it's picked ([VM.uploadCover]);
 * a file or sample is queued for background upload once it's confirmed
 * ([VM.queueFile]). Published books can only be managed by an admin.
 */
class StudioFilesActivity : StudioScrollActivity() {

    class VM(
        app: Application
    ) : AndroidViewModel(app) {

        var book: StudioBook? = null

        val bookData = MutableLiveData<UiState<StudioBook>>()

        /** Which slot is mid-upload (0 = none, 1 = cover, 2 = sample cover). */
        val uploadMode = MutableLiveData(0)

        val messages = MutableLiveData<Event<String>>()

        /** Becomes true the moment a cover or the file changes. */
        var changed = false

        fun dataOrNull(): StudioBook? = bookData.value?.dataOrNull()

        /**
         * The key shared by the draft, the unique work and the saved upload state, e.g. book 42
         * gives "files_42"; with no book it is "files_0".
         */
        fun tag() = "files_${book?.bookId ?: 0}"

        /**
         * Refresh the book record, but keep showing what we have while it loads.
         */
        fun loadBook() {
            val id = book ?: return
            // Loading is only shown when there is no data yet, so a refresh never blanks the
            // cards.
            if (bookData.value !is UiState.Data<*>) {
                bookData.value = UiState.Loading
            }
            viewModelScope.launch {
                // If the request fails, the book passed in is shown again as data, so the screen
                // never stays in a loading state.
                val fresh = runCatching { StudioApi.getBook(id.bookId) }.getOrNull()
                // A blank name from the server keeps the one already known.
                bookData.value = UiState.Data(
                    fresh?.copy(name = fresh.name.ifBlank { id.name }) ?: id
                )
            }
        }

        /**
         * Compress a picked cover and upload it straight away. The slot's
         * spinner is cleared whether it worked or not.
         */
        fun uploadCover(uri: Uri, book: StudioBook, sample: Boolean) {
            viewModelScope.launch {
                val ok = try {
                    val jpeg = withContext(Dispatchers.IO) {
                        val fitted = if (sample) {
                            val app = getApplication<Application>()
                            val bitmap = try {
                                // The sample cover is decoded within 1280×720 and then fitted to
                                // exactly that size, so it always leaves as a 16:9 image.
                                CoverCompressor.decodeScaled({ app.contentResolver.openInputStream(uri) }, 1280, 720)
                            } catch (t: Throwable) {
                                null
                            }
                            if (bitmap != null) {
                                try {
                                    CoverFit.fit(bitmap, 1280, 720)
                                } catch (t: Throwable) {
                                    null
                                } finally {
                                    // Freed right away rather than left to the GC.
                                    bitmap.recycle()
                                }
                            } else null
                        } else {
                            val app = getApplication<Application>()
                            CoverCompressor.compress { app.contentResolver.openInputStream(uri) }
                        }
                        val bytes = fitted?.bytes
                        // Checked again before anything is sent.
                        if (bytes != null && CoverCompressor.isAcceptable("studio cover #${book.bookId}", bytes)) bytes
                        else null
                    }
                    jpeg != null && StudioApi.uploadCover(book.bookId, jpeg, sample)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    false
                }
                // The slot is cleared before the toast so the card re-renders without its
                // "uploading" text, on success and failure alike.
                uploadMode.value = 0
                if (ok) {
                    changed = true
                    messages.value = Event(StudioUi.getString(R.string.studio_cover_uploaded))
                    loadBook()
                } else {
                    messages.value = Event(StudioUi.getString(R.string.studio_cover_upload_failed))
                }
            }
        }

        /**
         * Hand a confirmed file to the upload queue.
         */
        fun queueFile(
            app: Application,
            book: StudioBook,
            fmt: String,
            sample: Boolean,
            uri: Uri,
            name: String,
            size: Long,
        ) {
            viewModelScope.launch {
                val store = DraftStore(app)
                // A saved draft is only built on while an upload for this book is
                // still running; if that can't be checked, assume it is.
                val mid = withContext(Dispatchers.IO) {
                    try {
                        val infos = WorkManager.getInstance(app)
                            .getWorkInfosForUniqueWork(UploadScheduler.uniqueWorkName(tag())).get()
                        // Any job for this book's unique work that is not yet finished counts as
                        // still running.
                        infos.any { !it.state.isFinished }
                    } catch (e: Exception) {
                        // On an error the saved draft is kept, so an upload that may still be
                        // running never loses its data.
                        true
                    }
                }
                val seed = store.load(tag())
                // A fresh draft uses the current time as its starting progress stamp and takes the
                // title, format and id from the book.
                val base = if (seed != null && mid) seed else PublishDraft(
                    id = tag(),
                    title = book.name,
                    fileType = fmt,
                    serverBookId = book.bookId,
                    createdAt = System.currentTimeMillis(),
                )
                // The book's price is carried over when it has one.
                val grafted = if (book.price > 0.0) base.copy(price = book.price) else base
                // Only the picked slot's fields are written, so a draft being built on keeps
                // whatever the other slot already holds.
                val draft = if (sample) grafted.copy(
                    sampleUri = uri.toString(), sampleName = name, sampleSize = size,
                    // a sample without a known book format takes the picked file's
                    fileType = grafted.fileType.ifBlank { fmt },
                )
                else grafted.copy(
                    fileUri = uri.toString(), fileName = name, fileSize = size,
                    fileType = fmt,
                )
                // If saving fails, nothing is enqueued and the book is not marked changed.
                try {
                    store.save(draft)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    messages.value = Event(StudioUi.getString(R.string.studio_file_queue_failed))
                    return@launch
                }
                // This book's entry in the upload state is removed before the new job is enqueued,
                // so the new run does not find the previous run's entry.
                app.getSharedPreferences("studio_upload_state", Context.MODE_PRIVATE)
                    .edit().remove(tag()).apply()
                // The job replaces any unique work already queued under this tag, so there is at
                // most one upload per book.
                UploadScheduler.enqueueUpload(app, tag(), replace = true)
                changed = true
            }
        }
    }

    private val vm: VM by viewModels()

    fun getViewModel(): VM = vm

    /**
     * Saved with the instance state because the picker's result can arrive after the activity has
     * been recreated.
     */
    @JvmField var backRequested = false
    @JvmField var uploadWork: WorkInfo? = null

    /** Whether the cover picker was opened for the sample (banner) slot. */
    internal val isBanner get() = backRequested

    /** The single cover picker; [backRequested] says which slot it was opened for. */
    @JvmField val pickCover = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val book = vm.dataOrNull()
        if (uri != null && book != null) {
            // The slot is marked busy before the upload starts, so the card shows its spinner text
            // at once.
            vm.uploadMode.value = if (backRequested) 2 else 1
            vm.uploadCover(uri, book, backRequested)
        }
    }

    /**
     * The crop screen a picked cover goes through (DispatchingListener opens it for a picked
     * image); its result goes to [FilePickResultCallback] variant 0, which uploads the cropped
     * cover to the slot the picker was opened for.
     */
    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        FilePickResultCallback(this, 0.toByte()).onActivityResult(result)
    }

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) vm.loadBook()
        }

    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val book = vm.dataOrNull()
        if (uri != null && book != null) onFilePicked(book, false, uri)
    }

    private val pickSample = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val book = vm.dataOrNull()
        if (uri != null && book != null) onFilePicked(book, true, uri)
    }

    /** The file and sample pickers under the names the picker action (FilePickerAction) uses. */
    @JvmField val openFileLauncher = pickFile
    @JvmField val importFileLauncher = pickSample

    override fun finish() {
        // RESULT_OK is set only when a cover or file changed; otherwise the caller gets the
        // default result.
        if (!vm.changed) return super.finish()
        setResult(RESULT_OK)
        super.finish()
    }

    /** Reloads the book. */
    override fun stopRefreshing() = vm.loadBook()

    override fun getScreenTitle(): String {
        return StudioUi.getString(R.string.studio_files_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val book = StudioBookJson.fromJson(intent.getStringExtra("files_book"))
        if (book == null || book.bookId <= 0) {
            finish(); return
        }

        // Published books are managed by admins only.
        if (!canManage(book)) {
            StudioUi.showToast(this, StudioUi.getString(R.string.studio_files_live_title))
            finish(); return
        }

        // Restored before any picker result is delivered, so the result goes to the slot that
        // opened the picker.
        if (savedInstanceState != null) backRequested = savedInstanceState.getBoolean(BUNDLE_BACK)

        // Each of these sources re-renders the whole screen; openPicker does nothing until the
        // book's data is present.
        vm.bookData.observe(this) { StudioFilesObserver(this, 0).invoke(it) }

        vm.uploadMode.observe(this) { StudioFilesObserver(this, 1).invoke(it) }

        vm.messages.observe(this) { StudioFilesObserver(this, 2).invoke(it) }

        // Tracks whether an upload for this book is still running.
        UploadScheduler.observeUpload(vm.getApplication<Application>(), vm.tag())
            .observe(this) { StudioFilesObserver(this, 3).invoke(it) }

        // vm.book is only null the first time the view model is used, so a recreated activity
        // keeps its state and does not reload.
        if (vm.book == null) {
            vm.book = book
            vm.loadBook()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_BACK, backRequested)
    }

    fun buildCard(label: String, url: String?, sample: Boolean): LinearLayout {
        // Only the card whose slot is uploading shows the spinner text.
        val busy = vm.uploadMode.value == if (sample) 2 else 1

        val previewW = StudioUi.dp(if (sample) 128 else 96, this)
        val previewH = StudioUi.dp(if (sample) 72 else 150, this)

        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            isClickable = true
            isFocusable = true
        }

        // The typed array is recycled right after the drawable is read from it.
        val ta = obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        card.background = ta.getDrawable(0)
        ta.recycle()

        card.setPadding(0, StudioUi.dp(4, this), 0, StudioUi.dp(4, this))
        card.contentDescription = label
        card.setOnClickListener(StudioPickMediaClickListener(this, sample))

        // The cover is portrait, the sample cover 16:9; both sit in a frame of
        // the same height so the row stays even.
        val preview = ShapeableImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(StudioUi.dp(10, this@StudioFilesActivity).toFloat()).build()
            setBackgroundColor(getColor(R.color.background_color))
        }

        card.addView(
            FrameLayout(this).apply { addView(preview, FrameLayout.LayoutParams(previewW, previewH, Gravity.CENTER)) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StudioUi.dp(150, this))
        )

        if (url != null) {
            StudioUi.loadImage(preview, url, previewW, previewH)
        } else {
            preview.setImageResource(R.drawable.ic_auth_book)
            // The placeholder is drawn at its own size instead of being cropped.
            preview.scaleType = ImageView.ScaleType.CENTER
        }

        card.addView(TextView(this).apply {
            text = label
            gravity = Gravity.CENTER_HORIZONTAL
            textSize = 13f
            setTextColor(getColor(R.color.primary_text_color))
            setPadding(0, StudioUi.dp(8, this@StudioFilesActivity), 0, 0)
        })

        card.addView(TextView(this).apply {
            text = StudioUi.getString(
                when {
                    busy -> R.string.studio_uploading
                    url != null -> R.string.studio_tap_to_replace
                    else -> R.string.studio_not_used
                }
            )
            gravity = Gravity.CENTER_HORIZONTAL
            textSize = 12f
            setTextColor(getColor(if (busy) R.color.light_blue_color else R.color.secondary_text_color))
        })

        return card
    }

    /** A cover slot's card (the merged files page body's name for [buildCard]). */
    fun filePreview(label: String, url: String?, sample: Boolean): LinearLayout = buildCard(label, url, sample)

    /** The book's known format (the merged files page body's name for [suggestFileName]). */
    fun fileExtension(book: StudioBook): String = suggestFileName(book)

    fun openPicker() {
        val book = vm.dataOrNull() ?: return
        renderPreservingScroll {
            content.addView(buildCard(StudioUi.getString(R.string.studio_cover), book.coverFile.takeIf { StudioBook.isUsable(it) }?.let(StudioApi::coverUrl), false))
            content.addView(buildCard(StudioUi.getString(R.string.studio_sample_cover), book.backCoverFile.takeIf { StudioBook.isUsable(it) }?.let(StudioApi::coverUrl), true))
            content.addView(Button(this).apply {
                text = StudioUi.getString(R.string.studio_add_file)
                setOnClickListener { pickFile.launch(arrayOf("*/*")) }
            })
            content.addView(Button(this).apply {
                text = StudioUi.getString(R.string.studio_upload_sample_button)
                setOnClickListener { pickSample.launch(arrayOf("*/*")) }
            })
        }
    }

    /**
     * The book's format as far as it is known; empty while an upload is still
     * running or when nothing says which format it is.
     */
    fun suggestFileName(book: StudioBook): String {
        // A job that is still running hides the format, so no sample format is enforced while an
        // upload is in progress.
        val work = uploadWork?.takeUnless { it.state.isFinished }
        if (work == null) {
            // A stored format wins, e.g. " EPUB " gives "epub".
            val wire = book.format.lowercase(Locale.ROOT).trim()
            if (wire.isNotBlank()) return wire

            // No stored format: fall back to the file's extension.
            val ext = book.filePath.substringAfterLast('.', "").lowercase(Locale.ROOT)
            if (ext.length in 2..4) return ext
        }
        return ""
    }

    fun onFilePicked(book: StudioBook, sample: Boolean, uri: Uri) {
        lifecycleScope.launch {
            val picked = withContext(Dispatchers.IO) {
                // Off the main thread: a provider query can be slow.
                var name = ""
                var size = -1L
                try {
                    contentResolver.query(
                        uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            name = cursor.getString(0) ?: ""
                            if (!cursor.isNull(1)) size = cursor.getLong(1)
                        }
                    }
                } catch (e: Throwable) {
                }

                // No size in the row: ask the provider for the file's length.
                if (size < 0) {
                    size = try {
                        // If no descriptor can be opened, or it throws, the size is taken as 0.
                        contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
                    } catch (e: Throwable) {
                        0L
                    }
                }

                // Without a display name, fall back to the URI's last segment.
                if (name.isEmpty()) {
                    val seg = uri.lastPathSegment ?: ""
                    // The last segment may still hold a provider path, e.g. "primary:Docs/a.pdf"
                    // becomes "a.pdf"; a segment without '/' stays as it is.
                    name = name.ifEmpty { seg.substringAfterLast('/', seg) }
                }

                val mime = try {
                    contentResolver.getType(uri)
                } catch (e: Throwable) {
                    null
                }
                // The size is never negative here; an unknown size is passed on as 0.
                Triple(name, if (size >= 0) size else 0L, mime)
            }
            val (name, size, mime) = picked

            val detected = PublishValidator.detectFormat(name, mime)
            val expected = suggestFileName(book)
            // A sample has to be in the book's own format.
            val forced = sample && detected != null
                    && expected.isNotBlank() && detected != expected
            // An undetected format, or a sample in the wrong format, is rejected as an unsupported
            // type without running validation.
            val rejection = if (detected != null && !forced) {
                PublishValidator.validate(size, uri.toString(), detected, source = true)
            } else PublishValidator.Code.UNSUPPORTED_TYPE

            if (rejection != null) {
                // A wrong sample format gets its own message naming the expected format in upper
                // case; other rejections go through the shared issue text.
                StudioUi.showToast(
                    this@StudioFilesActivity, if (forced) StudioUi.getFormattedString(
                        R.string.studio_sample_format_forced, expected.uppercase()
                    ) else PublishIssues.issueMessage(
                        PublishValidator.Issue(
                            if (sample) PublishValidator.Field.SAMPLE else PublishValidator.Field.FILE,
                            rejection, source = true
                        ), kind = detected ?: ""
                    )
                )
                return@launch
            }

            // Keep read access to the picked document for the background upload.
            try {
                // This is requested before the confirm dialog, so the permission is already held
                // when the queued upload reads the URI later.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (t: Throwable) {
                // Not every provider grants it.
            }

            StudioUi.showConfirmDialog(
                this@StudioFilesActivity,
                StudioUi.getString(if (sample) R.string.studio_upload_sample_button else R.string.studio_add_file),
                StudioUi.getFormattedString(R.string.studio_replacing_file, name),
                StudioUi.getString(R.string.studio_replace),
                false
            ) {
                // The book is read again when the user confirms, so the draft uses the newest
                // loaded record; nothing is queued if the data has gone.
                vm.dataOrNull()?.let {
                    // detected is never null here, because a null format is always rejected above.
                    vm.queueFile(application, it, detected.orEmpty(), sample, uri, name, size)
                }
            }
        }
    }

    companion object {
        private const val BUNDLE_BACK = "files_back"

        /** Read (and unused) by the merged navigation body, ReviewNavigationAction. */
        const val defaultFlags = 0
        const val DEFAULT_FLAGS = 0

        /** A published book can only be changed by an admin. */
        fun canManage(book: StudioBook): Boolean {
            // Only the published state is restricted; every other state may be managed by anyone.
            if (book.state == BookState.PUBLISHED && !AdminAccess.isAdmin()) return false
            return true
        }
    }
}
