package com.selnotra.notestore.notepad

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SystemBarsHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import unnamed.NoteDialogClickListener
import unnamed.NoteEditorAction
import unnamed.NoteEditorClickListener
import unnamed.NoteEditorFocusListener
import unnamed.NoteEditorResultHandler

/**
 * Editor for one note: a title field and paged body text with inline images.
 */
class NoteEditorActivity : BaseActivity() {

    private var noteId: String? = null
    internal lateinit var titleView: EditText
    lateinit var bodyView: EditText
    private lateinit var pagePhoto: ImageView
    private lateinit var pagePhotoNote: TextView
    private lateinit var pageLabel: TextView
    private lateinit var wordCount: TextView

    private var bookId = ""
    private var bookTitle = ""

    @JvmField val pages = ArrayList<NotepadStore.Page>()
    @JvmField var pageIndex = 0
    // True while the current page is shown as a single photo instead of editable text.
    var photoPageShown = false
    private val bitmaps = mutableListOf<Bitmap>()

    /** Step the viewed page by [delta], persisting whatever was typed on the current one first. */
    fun movePage(delta: Int) {
        // Out-of-range steps are ignored. The current page is saved before the index moves, or its
        // edits would be written onto the target page.
        val target = pageIndex + delta
        if (target < 0 || target >= pages.size) return
        saveBodyText()
        pageIndex = target
        showPage(false)
        savePage()
    }

    /**
     * The two fields keep separate undo histories; the focused field decides which one undo and
     * redo step.
     */
    private lateinit var titleUndo: EditUndo
    private lateinit var bodyUndo: EditUndo
    var undoing = false
    @JvmField var titleFocused = false

    /** The body text in stored form, with the cursor position mapped into that text. */
    private fun textAtCursor(): Pair<String, Int> {
        val text = bodyView.text ?: return "" to 0
        val cursor = bodyView.selectionStart.coerceIn(0, text.length)
        val spans = text.getSpans(0, text.length, NoteImageSpan::class.java)
                .sortedBy { text.getSpanStart(it) }
        val raw = StringBuilder()
        var rawCursor = 0
        var placed = false
        fun appendSegment(segmentStart: Int, segmentEnd: Int) {
            if (segmentEnd < segmentStart) return
            // The cursor is placed in the first segment that reaches it. Its offset is measured in
            // converted text, because markdown markers can make the stored text longer than the
            // shown text.
            if (!placed && cursor <= segmentEnd) {
                val offset = cursor.coerceIn(segmentStart, segmentEnd) - segmentStart
                rawCursor = raw.length + editableToMarkdown(text.subSequence(segmentStart, segmentStart + offset)).length
                placed = true
            }
            raw.append(editableToMarkdown(text.subSequence(segmentStart, segmentEnd)))
        }

        var cursorInBody = 0
        for (span in spans) {
            val imageStart = text.getSpanStart(span)
            val imageEnd = text.getSpanEnd(span)
            // If spans overlap or touch, the segment start is clamped so a stretch of text is
            // never converted twice.
            val spanStart = maxOf(imageStart, cursorInBody)
            appendSegment(cursorInBody, spanStart)
            cursorInBody = imageEnd
            // showPage puts a newline after every image span, and the stored marker stands for
            // that line break, so it is skipped here rather than copied into the stored text.
            if (cursorInBody < text.length && text[cursorInBody] == '\n') cursorInBody++
            if (!placed && cursor < cursorInBody) {
                rawCursor = raw.length
                placed = true
            }
            raw.append(NoteImages.encodeImage(span.imageName, span.fullWidth, false))
        }
        appendSegment(cursorInBody, text.length)
        if (!placed) rawCursor = raw.length
        return raw.toString() to rawCursor
    }

    @JvmOverloads
    fun insertImage(fileName: String, fullWidth: Boolean = true) {
        // Insert into the viewed page's body, opening a fresh text page first if a photo page was in view.
        if (photoPageShown) {
            pages.add(NotepadStore.Page("", ""))
            pageIndex = pages.size - 1
            photoPageShown = false
            showPage(false)
        }
        val (raw, rawCursor) = textAtCursor()
        val insertAt = rawCursor.coerceIn(0, raw.length)
        val before = raw.substring(0, insertAt)
        val after = raw.substring(insertAt)
        // A newline is added only when the text before the cursor is non-empty and contains no
        // line break at all.
        val lead = if (before.isNotEmpty() && !before.contains("\n")) "\n" else ""
        val updatedRaw = before + lead + NoteImages.encodeImage(fileName, fullWidth, false) + "\n" + after
        pages[pageIndex] = NotepadStore.Page(updatedRaw, NoteImages.imagePaths(updatedRaw, "").firstOrNull().orEmpty())
        showPage(true)
        val text = bodyView.text ?: return
        val imageEnd = text.getSpans(0, text.length, NoteImageSpan::class.java)
                .filter { it.imageName == fileName }
                .maxByOrNull { text.getSpanStart(it) }?.let { text.getSpanEnd(it) + 1 } ?: text.length
        val newEnd = imageEnd.coerceIn(0, text.length)
        bodyView.requestFocus()
        bodyView.setSelection(newEnd)
        bodyView.post { bodyView.bringPointIntoView(newEnd) }
        savePage()
    }

    // Image pickers; an imported image is offered for placement before it goes into the note.
    @JvmField val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val fileName = NotepadStore.importImage(this, uri)
            if (fileName != null) showImagePlacement(fileName)
        }
    }
    // The document scanner's result: its first page goes into the note.
    internal val intentSenderLauncher = registerForActivityResult(ActivityResultContracts
        .StartIntentSenderForResult(), NoteEditorResultHandler(this, 1.toByte())::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_editor)

        val toolbar = findViewById<Toolbar>(R.id.note_editor_toolbar)
        setToolbarTitle(LocaleHelper.localizedString(R.string.notepad_title))
        applyToolbarTint(toolbar)
        SystemBarsHelper.updateSystemBarIcons(this)

        titleView = findViewById(R.id.edit_note_title)
        bodyView = findViewById(R.id.edit_note_body)
        titleUndo = EditUndo(titleView).also { it.onChange = NoteEditorAction(this, 0.toByte()) }
        bodyUndo = EditUndo(bodyView).also { it.onChange = NoteEditorAction(this, 5.toByte()) }
        pagePhoto = findViewById(R.id.edit_note_page_photo)
        pagePhotoNote = findViewById(R.id.edit_note_page_note)
        pageLabel = findViewById(R.id.edit_note_page_label)
        wordCount = findViewById(R.id.edit_note_word_count)

        noteId = intent.getStringExtra("pad.note.id")
        bookId = intent.getStringExtra("pad.note.book").orEmpty()
        bookTitle = intent.getStringExtra("pad.note.bookTitle").orEmpty()
        val existing = NotepadStore.findNote(this, noteId.orEmpty())
        if (existing != null) {
            titleView.setText(existing.title)
            pages.addAll(existing.pages)
            if (bookId.isBlank()) bookId = existing.bookKey
            if (bookTitle.isBlank()) bookTitle = existing.bookTitle
        }

        // Attach AFTER the existing note's text is loaded, so the initial load is not history.
        titleUndo.attach()
        bodyUndo.attach()
        titleView.onFocusChangeListener = NoteEditorFocusListener(this, 0.toByte())
        bodyView.onFocusChangeListener = NoteEditorFocusListener(this, 1.toByte())

        if (pages.isEmpty()) pages.add(NotepadStore.Page("", ""))
        // Callers may ask for a fresh empty page at the end of the note.
        val openNewPage = intent.getBooleanExtra("pad.note.newPage", false) &&
                savedInstanceState == null
        if (openNewPage) {
            val last = pages.last()
            // A trailing page that is already empty is reused rather than adding a second blank
            // one.
            if (last.text.isNotBlank() || last.image.isNotBlank()) pages.add(NotepadStore.Page("", ""))
            pageIndex = pages.size - 1
        }
        showPage(false)
        if (openNewPage) savePage()

        // Keep the word count current and drop images whose span was deleted from the body.
        bodyView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This runs on every keystroke, so it returns early when no image was removed. It
            // stays silent during undo and redo: an undo can bring a span back, and its file must
            // still be on disk when it does.
            override fun afterTextChanged(s: Editable?) {
                updateWordCount()
                if (undoing || photoPageShown || s == null || pages.isEmpty()) return
                val page = pages[pageIndex]
                // Images no longer shown in the body are removed from disk and from the page.
                val text = page.text
                val image = page.image
                val items = s.getSpans(0, s.length, NoteImageSpan::class.java).map { it.imageName }
                val orphaned = NoteImages.imagePaths(text, image).filterNot { it in items }
                if (orphaned.isEmpty()) return
                // Deletion is permanent, and an undo after this point brings back a span whose
                // file no longer exists.
                orphaned.forEach { NotepadStore.imageFile(this@NoteEditorActivity, it)?.delete() }
                val builder = StringBuilder()
                NoteImages.splitPieces(text, image).forEach { piece ->
                    when (piece) {
                        is NoteImages.Piece.Words -> builder.append(piece.value)
                        is NoteImages.Piece.Picture -> {
                            val shot = piece.shot
                            if (shot.name in items) builder.append(NoteImages.encodeImage(shot.name, shot.fullWidth,
                                shot.page))
                        }
                    }
                }
                // The page's image field is kept as the first image still shown, or empty when
                // none is left.
                pages[pageIndex] = NotepadStore.Page(builder.toString(), items.firstOrNull().orEmpty())
            }
        })

        findViewById<TextView>(R.id.edit_note_undo).setOnClickListener(NoteEditorClickListener(this, 5.toByte()))
        findViewById<TextView>(R.id.edit_note_redo).setOnClickListener(NoteEditorClickListener(this, 6.toByte()))
        updateUndoButtons()

        findViewById<TextView>(R.id.edit_note_plus).run {
            text = getString(R.string.notepad_format_plus)
            setOnClickListener(NoteEditorClickListener(this@NoteEditorActivity, 14.toByte()))
        }
        findViewById<TextView>(R.id.edit_note_scan).run {
            text = getString(R.string.notepad_format_scan)
            setOnClickListener(NoteEditorClickListener(this@NoteEditorActivity, 15.toByte()))
        }
        findViewById<TextView>(R.id.edit_note_bullet).run {
            text = getString(R.string.notepad_format_bullet)
            setOnClickListener(NoteEditorClickListener(this@NoteEditorActivity, 9.toByte()))
        }
        findViewById<TextView>(R.id.edit_note_dash).run {
            text = getString(R.string.notepad_format_dash)
            setOnClickListener { runBodyEdit { toggleDashLine(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_indent).run {
            text = getString(R.string.notepad_format_indent)
            setOnClickListener { runBodyEdit { indentFromCursor(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_outdent).run {
            text = getString(R.string.notepad_format_outdent)
            setOnClickListener { runBodyEdit { outdentFromCursor(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_strike).run {
            text = getString(R.string.notepad_format_strike)
            setOnClickListener { runBodyEdit { toggleStrikeSelection(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_clear).run {
            text = getString(R.string.notepad_format_clear)
            setOnClickListener { runBodyEdit { clearSelection(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_italic).run {
            text = getString(R.string.notepad_format_italic)
            setOnClickListener(NoteEditorClickListener(this@NoteEditorActivity, 8.toByte()))
        }
        findViewById<TextView>(R.id.edit_note_underline).run {
            text = getString(R.string.notepad_format_underline)
            setOnClickListener { runBodyEdit { toggleUnderlineSelection(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_highlight).run {
            text = getString(R.string.notepad_format_highlight)
            setOnClickListener { runBodyEdit { toggleHighlightSelection(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_code).run {
            text = getString(R.string.notepad_format_code)
            setOnClickListener { runBodyEdit { toggleCodeSelection(bodyView) } }
        }
        findViewById<TextView>(R.id.edit_note_number).run {
            text = getString(R.string.notepad_format_number)
            setOnClickListener(NoteEditorClickListener(this@NoteEditorActivity, 10.toByte()))
        }
        findViewById<TextView>(R.id.edit_note_prev).setOnClickListener(NoteEditorClickListener(this, 2.toByte()))
        findViewById<TextView>(R.id.edit_note_next).setOnClickListener(NoteEditorClickListener(this, 3.toByte()))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_note_editor, menu)
        applyToolbarTint(findViewById(R.id.note_editor_toolbar))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_note_export_pdf -> {
                savePage()
                val current = NotepadStore.findNote(this, noteId.orEmpty())
                // Pages are saved first so the export reflects what is on screen. A note with a
                // blank title and only blank pages gives a message instead of a PDF.
                if (current == null || (current.pages.all { it.text.isBlank() && it.image.isBlank() }
                                && current.title.isBlank())) {
                    Toast.makeText(this, LocaleHelper.localizedString(R.string.notepad_pdf_message_empty), Toast
                        .LENGTH_SHORT).show()
                    true
                } else {
                    PdfExportGate.export(
                        this,
                        current.title.ifBlank { getString(R.string.notepad_note_default_title) },
                        LocaleHelper.localizedFormat(R.string.notepad_pdf_message_note, getString(R.string
                            .app_name))
                    ) { file -> NotepadPdf.export(this, current, file) }
                    true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Persist the open page whenever the screen is left.
        savePage()
        super.onPause()
    }

    private fun updateWordCount() {
        val words = (bodyView.text?.toString().orEmpty())
            .replace("\uFFFC", " ").trim()
            .split(Regex("\\s+")).count { it.isNotBlank() }
        wordCount.text = getString(R.string.notepad_word_count, words)
    }

    override fun onResume() {
        super.onResume()
        applyToolbarTint(findViewById(R.id.note_editor_toolbar))
        SystemBarsHelper.updateSystemBarIcons(this)
    }

    /** Step one edit in whichever field has focus. */
    fun stepUndo(redo: Boolean) {
        // Title undo still works while a photo page is shown, because only the body has no text
        // there.
        if (photoPageShown && !titleFocused) {
            Toast.makeText(this, LocaleHelper.localizedString(R.string.notepad_format_needs_text_page), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val undo = if (titleFocused) titleUndo else bodyUndo
        // This flag keeps the image cleanup in the text watcher from running while history
        // replays.
        undoing = true
        if (redo) undo.redo() else undo.undo()
        undoing = false
        updateWordCount()
    }

    /** Run a formatting edit on the body as one undoable step; photo pages have no text to edit. */
    fun runBodyEdit(edit: () -> Unit) {
        if (photoPageShown) {
            Toast.makeText(this, LocaleHelper.localizedString(R.string.notepad_format_needs_text_page), Toast.LENGTH_SHORT)
                .show()
            return
        }
        bodyUndo.applyEdit(edit)
    }

    fun updateUndoButtons() {
        val undo = if (titleFocused) titleUndo else bodyUndo
        // An empty stack dims its button to 38% instead of disabling it.
        findViewById<TextView>(R.id.edit_note_undo).alpha = if (undo.undoStack.isEmpty()) 0.38f else 1f
        findViewById<TextView>(R.id.edit_note_redo).alpha = if (undo.redoStack.isEmpty()) 0.38f else 1f
    }

    private fun applyToolbarTint(toolbar: Toolbar?) {
        toolbar ?: return
        val bg = getColor(R.color.bg)
        val fg = getColor(R.color.text)
        toolbar.setBackgroundColor(bg)
        findViewById<View>(R.id.clean_notepad_top_border)?.setBackgroundColor(bg)
        toolbar.setTitleTextColor(fg)
        getDrawable(R.drawable.ic_arrow_back)?.let { navIcon ->
            val nav = DrawableCompat.wrap(navIcon.mutate())
            DrawableCompat.setTint(nav, fg)
            toolbar.navigationIcon = nav
        }
        toolbar.setNavigationOnClickListener(NoteEditorClickListener(this, 0.toByte()))
        toolbar.menu?.let { menu ->
            for (i in 0 until menu.size()) {
                menu.getItem(i).icon?.let { icon ->
                    val wrapped = DrawableCompat.wrap(icon.mutate())
                    DrawableCompat.setTint(wrapped, fg)
                    menu.getItem(i).icon = wrapped
                }
            }
        }
    }

    /** Ask how an imported image is placed; an image dismissed without a choice is deleted. */
    fun showImagePlacement(fileName: String) {
        val dialog = BottomSheetDialog(this, R.style.NoteImageSheet)
        val view = layoutInflater.inflate(R.layout.sheet_note_image, null)
        dialog.setContentView(view)
        val placed = Ref.BooleanRef()
        view.findViewById<View>(R.id.edit_note_sheet_wide).setOnClickListener(NoteDialogClickListener(placed, dialog, this, fileName, 1.toByte()))
        view.findViewById<View>(R.id.edit_note_sheet_small).setOnClickListener(NoteDialogClickListener(placed, dialog, this, fileName, 2.toByte()))
        view.findViewById<View>(R.id.edit_note_sheet_page).setOnClickListener(NoteDialogClickListener(placed, dialog, this, fileName, 0.toByte()))
        // Back, a tap outside or a swipe all end here without a choice, and the imported file is
        // then removed.
        dialog.setOnDismissListener {
            if (!placed.element) NotepadStore.imageFile(this, fileName)?.delete()
        }
        dialog.show()
    }

    /** Store the note, unless it is new and still completely empty. */
    fun savePage() {
        // onPause can run before the views exist. The function also needs at least one page to
        // save.
        if (!::titleView.isInitialized || pages.isEmpty()) return
        saveBodyText()
        val title = titleView.text?.toString()?.trim().orEmpty()
        val empty = title.isBlank() && pages.all { it.text.isBlank() && it.image.isBlank() }
        // A note that already has an id is always saved, even when emptied, so clearing it takes
        // effect. A new note is created only once it has content.
        if (noteId != null || !empty) {
            // The returned id is kept so later saves update the same note instead of creating
            // another.
            noteId = NotepadStore.saveNote(this, noteId, title, pages, bookId, bookTitle).id
        }
    }

    fun showPage(recordEdit: Boolean) {
        val page = pages[pageIndex]
        // The picture's name when the page is one page-sized photo with no text on it.
        val pictureOnly = NoteImages.splitPieces(page.text, page.image)
            .filterIsInstance<NoteImages.Piece.Picture>()
            .takeIf { it.size == 1 && it[0].shot.page }
            ?.takeIf {
                NoteImages.splitPieces(page.text, page.image).none { piece ->
                    piece is NoteImages.Piece.Words && piece.value.isNotBlank()
                }
            }
            ?.single()?.shot?.name

        if (pictureOnly != null) {
            photoPageShown = true
            // The hidden body is emptied without history, so undo cannot bring back the previous
            // page's text over a photo page.
            bodyUndo.runAndClearHistory { bodyView.setText("") }
            bodyView.visibility = View.GONE
            pagePhoto.visibility = View.VISIBLE
            pagePhotoNote.visibility = View.VISIBLE
            val file = NotepadStore.imageFile(this, pictureOnly)
            val bitmap = file?.let { BitmapFactory.decodeFile(it.absolutePath) }
            pagePhoto.setImageBitmap(bitmap)
            // Recycle the previous page's bitmaps that are no longer shown.
            val previous = bitmaps.toList()
            bitmaps.clear()
            if (bitmap != null) bitmaps.add(bitmap)
            previous.forEach { if (it !== bitmap && !it.isRecycled) it.recycle() }
            pageLabel.text = getString(R.string.notepad_page_label, pageIndex + 1, pages.size)
            wordCount.text = getString(R.string.notepad_word_count, 0)
            return
        }
        photoPageShown = false
        bodyView.visibility = View.VISIBLE
        pagePhoto.visibility = View.GONE
        pagePhotoNote.visibility = View.GONE
        pagePhoto.setImageDrawable(null)
        val builder = SpannableStringBuilder()
        val fresh = mutableListOf<Bitmap>()
        for (piece in NoteImages.splitPieces(page.text, page.image)) {
            when (piece) {
                is NoteImages.Piece.Words -> builder.append(markdownToSpannable(piece.value))
                is NoteImages.Piece.Picture -> {
                    val shot = piece.shot
                    val file = NotepadStore.imageFile(this, shot.name) ?: continue
                    val bmp = BitmapFactory.decodeFile(file.absolutePath) ?: continue
                    fresh.add(bmp)
                    // Each image starts on its own line. The newline appended after it means text
                    // that follows never shares the image's line.
                    if (builder.isNotEmpty() && builder[builder.length - 1] != '\n') builder.append('\n')
                    val from = builder.length
                    builder.append('\uFFFC')
                    val gutter = (40 * resources.displayMetrics.density).toInt()
                    // Before the first layout the view width is 0. In that case the screen width
                    // minus a 40dp gutter is used instead.
                    val textWidth = (bodyView.width - bodyView.paddingLeft - bodyView.paddingRight)
                        .takeIf { it > 0 } ?: (resources.displayMetrics.widthPixels - gutter)
                    // Small images use 72% of the text width. With a 1000 px text width that is
                    // 720 px.
                    val width = if (shot.fullWidth) textWidth else (textWidth * 0.72f).toInt()
                    val boxHeight = ((if (shot.fullWidth) 360 else 180) * resources.displayMetrics.density).toInt()
                    builder.setSpan(NoteImageSpan(bmp, shot.name, shot.fullWidth, width, boxHeight), from, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append('\n')
                }
            }
        }
        // Swap in the page's text; only an insertion is recorded as an undoable edit.
        val swap = { bodyView.setText(builder) }
        // Only inserting an image is recorded as an undoable edit. Page loads clear the history,
        // so undo never crosses pages.
        if (recordEdit) bodyUndo.applyEdit(swap) else bodyUndo.runAndClearHistory(swap)
        // Free the previous page's bitmaps now that the new text is swapped in.
        val previous = bitmaps.toList()
        bitmaps.clear()
        bitmaps.addAll(fresh)
        previous.forEach { if (it !in fresh && !it.isRecycled) it.recycle() }
        pageLabel.text = getString(R.string.notepad_page_label, pageIndex + 1, pages.size)
        updateWordCount()
        bodyView.post { scrollActiveFieldToCursor(bodyView) }
    }

    /** Persist the body-field edits back onto the current page. */
    fun saveBodyText() {
        if (photoPageShown || pages.isEmpty() || !::bodyView.isInitialized) return
        val raw = textAtCursor().first
        pages[pageIndex] = NotepadStore.Page(raw, NoteImages.imagePaths(raw, "").firstOrNull().orEmpty())
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** Scale the body image to match the text width, never exceeding the height its box reserved. */
    class NoteImageSpan(
        val bitmap: Bitmap,
        val imageName: String,
        val fullWidth: Boolean,
        var width: Int,
        val maxHeight: Int
    ) : android.text.style.ReplacementSpan() {
        private fun scaledSize(): Pair<Int, Int> {
            // Width and bitmap size are clamped to at least 1 to avoid dividing by zero. For
            // example, width 1000 with a 2000x1000 bitmap gives height 500. If maxHeight is 400,
            // the height becomes 400 and the width 800.
            var drawWidth = width.coerceAtLeast(1)
            val imageWidth = bitmap.width.coerceAtLeast(1).toFloat()
            val imageHeight = bitmap.height.coerceAtLeast(1).toFloat()
            var drawHeight = (drawWidth / imageWidth * imageHeight).toInt().coerceAtLeast(1)
            if (drawHeight > maxHeight) {
                drawHeight = maxHeight
                drawWidth = (maxHeight / imageHeight * imageWidth).toInt().coerceAtLeast(1)
            }
            return drawWidth to drawHeight
        }

        override fun draw(
            canvas: android.graphics.Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: android.graphics.Paint
        ) {
            if (bitmap.isRecycled) return
            val (drawWidth, drawHeight) = scaledSize()
            val left = x.toInt()
            // The image is drawn up from the line bottom, matching the zero descent set in
            // getSize.
            val rect = android.graphics.Rect(left, bottom - drawHeight, left + drawWidth, bottom)
            canvas.drawBitmap(bitmap, null, rect, paint)
        }

        override fun getSize(
            paint: android.graphics.Paint, text: CharSequence, start: Int, end: Int,
            fm: android.graphics.Paint.FontMetricsInt?
        ): Int {
            val (drawWidth, drawHeight) = scaledSize()
            if (fm != null) {
                // A negative ascent the size of the image makes the line tall enough to hold it,
                // with the baseline at the image's bottom.
                fm.ascent = -drawHeight
                fm.descent = 0
                fm.top = fm.ascent
                fm.bottom = 0
            }
            return drawWidth
        }
    }

}
