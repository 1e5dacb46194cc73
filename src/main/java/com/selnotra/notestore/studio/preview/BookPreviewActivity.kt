/*
 * Shows a StudioBook as a store page and lets the viewer open its files, share its link and, in
 * review mode, reject or approve it. onCreate reads the book or its id from the intent, hooks the
 * view model's book, opened and messages LiveData to callbacks, and asks the view model to load.
 * renderBook then builds the cards into the scroll column. Opening a file goes through openBook,
 * which may first ask for storage permission through one of two launchers before calling
 * viewModel.open. The permission handlers open currentBook, which renderBook sets, so they do
 * nothing before a book has rendered.
 */
package com.selnotra.notestore.studio.preview

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.ActionFunction3
import unnamed.BackgroundTask
import unnamed.BookPreviewAction
import unnamed.BookPreviewCallback
import unnamed.BookPreviewClickListener
import unnamed.BookPreviewTask
import unnamed.ClickRouter
import unnamed.DialogDismissClickListener
import unnamed.LongPressHandler
import unnamed.PreviewResultClickListener

/**
 * A book as readers will see it: cover, details, description, and its book and sample files opened
 * in the app's readers. Reviewers (review mode) get reject/approve buttons, answered to the caller
 * as the result extra "preview_action".
 */
class BookPreviewActivity : StudioScrollActivity() {

    /** A value that is handled once even when LiveData delivers it again. */
    class Once<T>(val value: T) {
        /**
         * Starts false and is never set in this class; the code that acts on value has to check
         * and set it.
         */
        var handled = false
    }

    /**
     * The view model comes from the viewModels delegate, so it survives configuration changes and
     * load can reuse its state.
     */
    private val viewModelDelegate = viewModels<BookPreviewViewModel>()
    val viewModel get() = viewModelDelegate.value
    var reviewMode = false
    /**
     * Kept on the activity, not on the view, so rendering the page again keeps the description
     * expanded or collapsed.
     */
    @JvmField var descExpanded = false
    var currentBook: StudioBook? = null
    /**
     * given is the book passed in the intent, if any. bookId comes from it or from the
     * "preview_book_id" extra.
     */
    private var given: StudioBook? = null
    private var bookId = 0
    /** The file kind waiting for the storage permission answer. */
    private var pendingKind: String? = null

    val scrollView: NestedScrollView get() = scroll
    val pageContainer: LinearLayout get() = content

    /**
     * With two launchers, the answer itself tells which file was asked for: openBook picks
     * secondPermissionLauncher for "sample" and this one for every other kind. Each launcher hands
     * the granted flag to BookPreviewCallback with its own index.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        BookPreviewCallback(this, 1).invoke(it)
    }
    private val secondPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        BookPreviewCallback(this, 2).invoke(it)
    }

    override fun getScreenTitle(): String = StudioUi.getString(R.string.write_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reviewMode = intent.getBooleanExtra("preview_review", false)
        given = StudioBookJson.fromJson(intent.getStringExtra("preview_book"))
        // A book passed as JSON wins over a bare id extra; createIntent always sends the JSON.
        bookId = given?.bookId ?: intent.getIntExtra("preview_book_id", 0)
        // Without a positive id there is nothing to load, so the screen closes at once and no
        // observers are attached.
        if (bookId <= 0) return finish()
        toolbar.menu.add(0, 1, 0, StudioUi.getString(R.string.studio_clear_preview_cache))
        // The listener ignores which item was tapped, since the menu holds only this one entry,
        // and returns true to consume the click.
        toolbar.setOnMenuItemClickListener { BookPreviewTask(this, 0).invoke(); true }
        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed and
        // get the latest value again when it becomes active.
        viewModel.book.observe(this, Observer(BookPreviewCallback(this, 0)))
        viewModel.opened.observe(this, Observer(BookPreviewCallback(this, 3)))
        viewModel.messages.observe(this, Observer(BookPreviewCallback(this, 4)))
        // The first load is not forced; the refresh hook below passes true.
        load(false)
    }

    /**
     * Overridden so that this hook reloads with force set to true.
     */
    override fun stopRefreshing() = load(true)

    fun load(force: Boolean) = viewModel.load(given, bookId, force)

    /** Builds the page for [book] into the content column. */
    fun renderBook(book: StudioBook) {
        // Set before any view is built, so the permission handlers and click listeners find the
        // book being shown.
        currentBook = book
        val card = StudioUi.addCard(content, true)
        val cover = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        // The 120×180 dp view gets an image decoded at 240×360 px, twice its dp size and the same
        // 2:3 shape.
        card.addView(cover, LinearLayout.LayoutParams(StudioUi.dpToPx(120, this), StudioUi.dpToPx(180, this)))
        val coverUrl = StudioApi.coverUrl(book.coverFile)
        StudioUi.loadImage(cover, coverUrl, 240, 360)
        // Only a non-empty cover URL makes the cover tappable.
        if (coverUrl.isNotEmpty()) cover.setOnClickListener(ClickRouter(this, coverUrl, 8))
        StudioUi.addLabel(card, book.title, true, 20f, 0)
        if (book.authorName.isNotBlank()) StudioUi.addTextView(card, book.authorName)
        val chip = StudioUi.addTextView(card, "")
        StudioUi.applyChip(chip, StudioUi.chipFor(book.state))

        val details = StudioUi.addCard(content, true)
        // Each row reads "Label: value". Rows whose value is not usable are dropped, and 0 pages
        // becomes empty and vanishes. Category and subcategory read like "Fiction / Poetry".
        listOf(
            R.string.studio_field_category to listOf(book.category, book.subcategory).filter { StudioBook.isUsable(it) }.joinToString(" / "),
            R.string.studio_field_language to book.language,
            R.string.studio_field_format to book.format,
            R.string.studio_field_pages to (if (book.pages > 0) book.pages.toString() else ""),
        ).filter { StudioBook.isUsable(it.second) }.forEach { (label, value) ->
            StudioUi.addTextView(details, StudioUi.getString(label) + ": " + value, false, 14f)
        }

        if (book.description.isNotBlank()) {
            val about = StudioUi.addCard(content, true)
            val desc = StudioUi.addTextView(about, book.description, false, 14f)
            // Collapsed text shows six lines ending in an ellipsis. The toggle below switches
            // between that and no limit without rebuilding the card.
            desc.maxLines = if (descExpanded) Int.MAX_VALUE else 6
            desc.ellipsize = TextUtils.TruncateAt.END
            val toggle = StudioUi.addTextView(about, StudioUi.getString(if (descExpanded) R.string.studio_show_less else R.string.studio_show_more), false, 14f)
            toggle.setTextColor(getColor(R.color.accent))
            toggle.setOnClickListener {
                descExpanded = !descExpanded
                desc.maxLines = if (descExpanded) Int.MAX_VALUE else 6
                toggle.text = StudioUi.getString(if (descExpanded) R.string.studio_show_less else R.string.studio_show_more)
            }
            desc.setOnClickListener { BookPreviewAction(this, book.description, 0).invoke() }
            // The follow-up work is queued with post, so it runs later on the UI thread, after the
            // card has been added.
            desc.post(BackgroundTask(desc, this, toggle, 11))
        }

        val files = StudioUi.addCard(content, true)
        // Both buttons use BookPreviewClickListener with the same book, told apart by index 1 or
        // 2. The link text below uses index 0, and a long press goes to LongPressHandler.
        files.addView(actionButton(StudioUi.getString(R.string.studio_open_book), BookPreviewClickListener(this, book, 1)))
        files.addView(actionButton(StudioUi.getString(R.string.studio_field_sample), BookPreviewClickListener(this, book, 2)))
        val link = StudioApi.bookLink(book.bookId)
        val linkView = StudioUi.addTextView(files, link, false, 13f)
        linkView.setTextColor(getColor(R.color.accent))
        linkView.setOnClickListener(BookPreviewClickListener(this, book, 0))
        linkView.setOnLongClickListener(LongPressHandler(this, link, 1.toByte()))
        // Share takes a lambda instead of a listener object but goes through the same actionButton
        // styling.
        files.addView(actionButton(StudioUi.getString(R.string.studio_share)) { ActionFunction3(this, book, 9).invoke() })
    }

    private fun actionButton(label: String, onClick: View.OnClickListener): MaterialButton =
        MaterialButton(this).apply {
            text = label
            isAllCaps = false
            styleAccentButton(this)
            setOnClickListener(onClick)
        }

    /**
     * Gold background with black text, applied to every action button.
     */
    fun styleAccentButton(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(getColor(R.color.gold))
        button.setTextColor(getColor(android.R.color.black))
    }

    fun openBook(book: StudioBook, kind: String) {
        // Before Android 13 reading a book file from shared storage needs the storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // The asked kind is remembered here and cleared again by both permission handlers.
            pendingKind = kind
            (if (kind == "sample") secondPermissionLauncher else permissionLauncher).launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Returns so the file opens only after the permission answer and not twice.
            return
        }
        // From Android 13 on, or with the permission already granted, the file opens directly.
        viewModel.open(book, kind)
    }

    /** The book file's permission answer: the file opens either way (the app's own cache needs none). */
    fun handlePermissionsResult() {
        // Without a rendered book there is nothing to open, and the answer is dropped.
        val book = currentBook ?: return
        pendingKind = null
        // Opens the book file whether or not the permission was granted.
        viewModel.open(book, "book")
    }

    /**
     * Same as handlePermissionsResult, but for the sample file.
     */
    fun handleSecondPermissionsResult() {
        val book = currentBook ?: return
        pendingKind = null
        viewModel.open(book, "sample")
    }

    fun openLink(url: String) = StudioUi.openUrl(this, url)

    fun copyLink(link: String) = StudioUi.copyText(this, link)

    /** The full text of the description, with a share button. */
    fun showPage(text: String) {
        // A plain Dialog, sized below to the whole window so long descriptions get the full
        // screen.
        val dialog = Dialog(this)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val pad = StudioUi.dpToPx(20, this)
        column.setPadding(pad, pad, pad, pad)
        val scrollView = NestedScrollView(this)
        scrollView.addView(TextView(this).apply { this.text = text; textSize = 15f })
        // Height 0 with weight 1 gives the scroll view all the space left after the two buttons,
        // so the buttons stay visible under long text.
        column.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(actionButton(StudioUi.getString(R.string.studio_share)) { BookPreviewAction(this, text, 1).invoke() })
        column.addView(actionButton(StudioUi.getString(R.string.alert_action_ok), DialogDismissClickListener(dialog, 3)))
        dialog.setContentView(column)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
    }

    fun showFullScreenImage(url: String) {
        // A full-screen black theme with no title bar; tapping the image closes it.
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        image.setOnClickListener(DialogDismissClickListener(dialog, 3))
        dialog.setContentView(image)
        // Loaded at 1080×1620, the cover's 2:3 shape at full-screen size.
        StudioUi.loadImage(image, url, 1080, 1620)
        dialog.show()
    }

    fun showRejectDialog() {
        // Reject passes index 0 and approve index 1 to PreviewResultClickListener, both with
        // bottomBar as the clicked view. The two dialogs differ only in their texts and the
        // boolean flag.
        StudioUi.showConfirmDialog(this, StudioUi.getString(R.string.admin_reject), StudioUi.getString(R.string.studio_preview_reject_message),
            StudioUi.getString(R.string.admin_reject), true) { PreviewResultClickListener(this, 0).onClick(bottomBar) }
    }

    fun confirmApprove() {
        StudioUi.showConfirmDialog(this, StudioUi.getString(R.string.admin_approve), StudioUi.getString(R.string.studio_preview_approve_message),
            StudioUi.getString(R.string.admin_approve), false) { PreviewResultClickListener(this, 1).onClick(bottomBar) }
    }

    /**
     * audioExtensions names more audio types than PublishValidator.detectType accepts, which knows
     * only "mp3". items holds the two kind strings that openBook and the permission handlers pass
     * to the view model.
     */
    companion object {
        /** Audio formats among the book files; they open in the player rather than a reader. */
        @JvmField val audioExtensions: List<String> = listOf("mp3", "m4a", "aac", "wav", "ogg", "opus", "flac")
        /** The file kinds a preview can fetch. */
        @JvmField val items: List<String> = listOf("book", "sample")

        /**
         * Sends the whole book as JSON with no separate id extra, so onCreate takes the id from
         * the parsed book. Review mode is off when the extra is missing.
         */
        @JvmStatic
        fun createIntent(context: Context, book: StudioBook, review: Boolean): Intent =
            Intent(context, BookPreviewActivity::class.java)
                .putExtra("preview_book", StudioBookJson.toJson(book))
                .putExtra("preview_review", review)
    }
}
