/*
 * Shows every passage stored for one book as a scrolling list of editable tiles and routes each
 * tile's actions back to the stores. On each resume, refreshPassages reads the book's BookPad from
 * NotepadBooks and flattens its highlights, notes, clips and writings into Row values, in that
 * order. It then hands them to a new PassageAdapter along with callbacks into this activity. The
 * adapter loads each row's pages from NotepadStore into text editors that keep their own undo
 * history, and it saves a page through the onSave callback when that page's editor loses focus.
 * Menu, open and delete actions return to showRowMenu, openRow and deleteRow, which write to the
 * stores and then rebuild the list.
 */
package com.selnotra.notestore.notepad

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SystemBarsHelper
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * The notepad for one book: every highlight, note, clipped page, and custom
 * writing tied to it, each with a button that reopens the source where it
 * was taken. Highlights and notes are kept in `NotepadStore` as "a" notes,
 * so they're editable here too.
 */
class BookNotesActivity : BaseActivity() {

    /**
     * Read from the intent in onCreate, and empty when the extra is missing. It selects the
     * BookPad in findBookPad and is the fallback book key for clips and writings in the adapter.
     */
    var bookKey: String = ""
    /**
     * Used only for the toolbar title.
     */
    var bookTitle: String = ""

    /**
     * Highlights and notes wrap a ReaderMark, while clips and writings wrap a NotepadStore.Note.
     * rowKey, deleteRow, showRowMenu and the note lookup in onBindViewHolder match all four cases
     * with no else branch, so a new subclass must be handled in each of them.
     */
    sealed class Row {
        class Highlight(val mark: ReaderMark) : Row()
        class Note(val mark: ReaderMark) : Row()
        class Clip(val note: NotepadStore.Note) : Row()
        class Writing(val note: NotepadStore.Note) : Row()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read before the layout is set, so the title and key are ready for the
        // toolbar below and for the first refreshPassages in onResume.
        bookKey = intent.getStringExtra(EXTRA_BOOK_KEY).orEmpty()
        bookTitle = intent.getStringExtra(EXTRA_BOOK_TITLE).orEmpty()
        setContentView(R.layout.activity_book_notes)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A blank or missing title falls back to the default notepad book title string.
        setToolbarTitle(bookTitle.ifBlank { LocaleHelper.getString(R.string.notepad_book_default_title) })
        applyToolbarTheme(toolbar)
        SystemBarsHelper.updateSystemBarIcons(this)

        // The layout manager is set once here. The list stays without an adapter until onResume
        // calls refreshPassages, which replaces only the adapter.
        findViewById<RecyclerView>(R.id.passagesList).layoutManager = LinearLayoutManager(this)
    }

    /**
     * The theme is applied again after inflation, because applyToolbarTheme tints only the icons
     * already present in the toolbar's menu when it runs.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_book_notes, menu)
        applyToolbarTheme(findViewById<Toolbar>(R.id.toolbar))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save_pdf -> {
                val book = findBookPad()
                // The book counts as empty when it isn't found or when all four lists are empty.
                // For example, 0 highlights, 0 notes, 1 clip and 0 writings sum to 1, so the
                // export goes ahead.
                val empty = book == null || (book.highlights.size + book.notes.size +
                    book.clips.size + book.writings.size) == 0
                if (empty) {
                    Toast.makeText(
                        this, LocaleHelper.getString(R.string.notepad_pdf_no_notes), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // These are this book's stored notes whose ids start with "a", the prefix
                    // rowKey gives to highlight and note pages. PdfExporter receives them
                    // alongside the BookPad.
                    val allNotes = NotepadStore.listCustomNotes(this).filter {
                        it.bookKey == bookKey && it.id.startsWith("a")
                    }
                    // The book!! is non-null here, because a null book would have made empty true.
                    PdfExportGate.export(
                        this,
                        book!!.title,
                        LocaleHelper.getFormattedString(
                            R.string.backup_file_suffix, getString(R.string.app_name)
                        ),
                        PdfExporter(this, book, allNotes)
                    )
                }
                // The item counts as handled whether it exported or only showed the toast.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The list is rebuilt on every resume, which is how changes made in the notes editor, launched
     * from a row's menu, show up on return.
     */
    override fun onResume() {
        super.onResume()
        applyToolbarTheme(findViewById<Toolbar>(R.id.toolbar))
        SystemBarsHelper.updateSystemBarIcons(this)
        refreshPassages()
    }

    // Drop focus in every editor before backgrounding.
    override fun onPause() {
        // Clearing focus fires the adapter's focus listeners, which save the page being edited
        // through onSave before the activity goes to the background.
        currentFocus?.clearFocus()
        super.onPause()
    }

    /**
     * A missing book yields an empty list. A new adapter replaces the old one each time, so every
     * visible tile is bound again from the stores.
     */
    fun refreshPassages() {
        val book = findBookPad()
        val rows = mutableListOf<Row>()
        book?.highlights?.forEach { rows.add(Row.Highlight(it)) }
        book?.notes?.forEach { rows.add(Row.Note(it)) }
        book?.clips?.forEach { rows.add(Row.Clip(it)) }
        book?.writings?.forEach { rows.add(Row.Writing(it)) }

        // The long press (onMenu) and the menu button (onMore) both lead to showRowMenu. onSave
        // writes the page text under rowKey(row), so edits to a highlight or note land in its "a"
        // note.
        findViewById<RecyclerView>(R.id.passagesList).adapter = PassageAdapter(
            rows,
            bookKey,
            { row, view -> showRowMenu(row, view) },
            { row, pageStartIdx -> openRow(row, pageStartIdx) },
            { row, pageIdx, text -> NotepadStore.updatePage(this, rowKey(row), pageIdx, text) },
            { row, view -> showRowMenu(row, view) },
            { row -> deleteRow(row) }
        )
    }

    /**
     * The book list is read again on every call, and the first pad whose key matches wins. The
     * result is null when none matches.
     */
    private fun findBookPad(): BookPad? =
        NotepadBooks.getBooks(this).firstOrNull { it.bookKey == bookKey }

    /** Reopen the source where the passage was taken. */
    private fun openRow(row: Row, pageIdx: Int = 0) {
        // A clip's own page wins over the stored destination.
        val pdf = if (row is Row.Clip) row.note.page else -1
        // Only highlights and notes carry a locator. Writings, and clips without a page, open with
        // no locator.
        val locator = when (row) {
            is Row.Highlight -> row.mark.locator
            is Row.Note -> row.mark.locator
            else -> null
        }
        // For example, a clip taken on page 4 opens with a null locator and startPage 4, whatever
        // pageIdx is. A highlight opens with its locator and startPage pageIdx, which is 0 from
        // the menu and the tile buttons.
        NotepadBooks.openDestination(
            this,
            bookKey,
            locator = if (pdf >= 0) null else locator,
            startPage = if (pdf >= 0) pdf else pageIdx
        )
    }

    /** Open / edit / delete for any row. */
    private fun showRowMenu(row: Row, anchor: View) {
        // The item ids 1, 2 and 3 have meaning only inside the listener set in the same branch.
        // The order argument fixes the display order.
        val popup = PopupMenu(this, anchor)
        when (row) {
            is Row.Highlight -> {
                // Highlights get no edit item. Their text is edited in the tile's page editors
                // instead.
                popup.menu.add(0, 1, 0, R.string.notepad_book_open_source)
                popup.menu.add(0, 2, 1, R.string.notepad_book_delete_highlight)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        1 -> openRow(row)
                        2 -> deleteRow(row)
                    }
                    true
                }
            }
            is Row.Note -> {
                popup.menu.add(0, 1, 0, R.string.notepad_book_open_source)
                popup.menu.add(0, 2, 1, R.string.action_edit)
                popup.menu.add(0, 3, 2, R.string.notepad_book_delete_note)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        1 -> openRow(row)
                        // The dialog edits the mark itself, and its callback rebuilds the list
                        // once it is done.
                        2 -> EditPassageDialog.show(this, row.mark) { refreshPassages() }
                        3 -> deleteRow(row)
                    }
                    true
                }
            }
            is Row.Clip -> {
                popup.menu.add(0, 1, 0, R.string.notepad_book_open_source)
                popup.menu.add(0, 2, 1, R.string.action_edit)
                popup.menu.add(0, 3, 2, R.string.notepad_book_delete_note)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        1 -> openRow(row)
                        // Hand off to the notes editor; [onResume] refreshes
                        // this list when we come back.
                        2 -> NotepadTrigger(
                            id = row.note.id,
                            bookKey = row.note.bookKey,
                            bookTitle = row.note.bookTitle,
                            page = row.note.page
                        ).launch(this)
                        3 -> deleteRow(row)
                    }
                    true
                }
            }
            is Row.Writing -> {
                // Writings have no source to open, so their menu starts with edit.
                popup.menu.add(0, 1, 0, R.string.action_edit)
                popup.menu.add(0, 2, 1, R.string.notepad_book_delete_note)
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Hand off to the notes editor (see the note above).
                        1 -> NotepadTrigger(id = row.note.id).launch(this)
                        2 -> deleteRow(row)
                    }
                    true
                }
            }
        }
        // Each call builds a new popup anchored to the view that was pressed or long-pressed.
        popup.show()
    }

    /** The delete item of a row's menu (also the adapter's deleteListener). */
    private fun deleteRow(row: Row) {
        // A note row only shows the not-allowed toast, even though its menu offers a delete item.
        when (row) {
            is Row.Highlight -> {
                // ReaderStore.remove returns the removed mark or null. Only a non-null result
                // updates the BookPad, rebuilds the list and shows the toast, so a mark that is
                // already gone changes nothing.
                val mark = ReaderStore.remove(this, row.mark.id)
                if (mark != null) {
                    NotepadBooks.removeHighlight(this, bookKey, mark)
                    refreshPassages()
                    Toast.makeText(
                        this, getString(R.string.annotation_deleted), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is Row.Note -> Toast.makeText(
                this, getString(R.string.action_not_allowed), Toast.LENGTH_SHORT
            ).show()
            is Row.Clip -> {
                // Clips and writings are deleted from NotepadStore by id, and the list is rebuilt
                // without a toast.
                NotepadStore.deleteNote(this, row.note.id)
                refreshPassages()
            }
            is Row.Writing -> {
                NotepadStore.deleteNote(this, row.note.id)
                refreshPassages()
            }
        }
    }

    /**
     * This runs from onCreate, onCreateOptionsMenu and onResume. It paints the toolbar and the
     * status spacer with the surface color and tints the back arrow and the menu icons with the
     * text color.
     */
    private fun applyToolbarTheme(toolbar: Toolbar?) {
        if (toolbar == null) return
        val backgroundColor = getColor(R.color.surface)
        val textColor = getColor(R.color.text_primary)
        toolbar.setBackgroundColor(backgroundColor)
        findViewById<View>(R.id.statusSpacer)?.setBackgroundColor(backgroundColor)
        toolbar.setTitleTextColor(textColor)
        getDrawable(R.drawable.ic_arrow_back)?.let {
            // mutate() gives this drawable its own state, so the tint doesn't spread to other
            // users of the same resource.
            val wrapped = DrawableCompat.wrap(it.mutate())
            DrawableCompat.setTint(wrapped, textColor)
            toolbar.navigationIcon = wrapped
        }
        // The back arrow finishes the activity.
        toolbar.setNavigationOnClickListener { finish() }
        // Tint every menu icon the same way.
        val menu = toolbar.menu
        // Each call wraps and tints the icons that exist at that moment, so repeated calls only
        // tint them again.
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.let { icon ->
                val wrapped = DrawableCompat.wrap(icon.mutate())
                DrawableCompat.setTint(wrapped, textColor)
                menu.getItem(i).icon = wrapped
            }
        }
    }

    /** One passage per tile. */
    class PassageAdapter(
        private val rows: List<Row>,
        private val bookKey: String,
        private val onMenu: (Row, View) -> Unit,
        private val onOpen: (Row, Int) -> Unit,
        private val onSave: (Row, Int, String) -> Unit,
        private val onMore: (Row, View) -> Unit,
        private val onDelete: (Row) -> Unit = {}
    ) : RecyclerView.Adapter<PassageAdapter.Holder>() {
        // The row list is fixed for the adapter's life. refreshPassages builds a new adapter
        // rather than changing this one.
        override fun getItemCount() = rows.size

        // This reference is kept only while the adapter is attached, so tileOf returns null after
        // detaching and secondaryListener then does nothing.
        private var recycler: RecyclerView? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            recycler = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            recycler = null
        }

        /** The tile a row is shown in, while it is on screen. */
        private fun tileOf(row: Row): View? =
            recycler?.findViewHolderForAdapterPosition(rows.indexOf(row))?.itemView

        /** The long press on a tile under the name RowLongClickListener reads: the row menu on that tile. */
        @JvmField val secondaryListener: (Row) -> Unit = { row -> tileOf(row)?.let { onMenu(row, it) } }

        /**
         * The row's delete under the name PassageClickListener reads; its two buttons pass
         * false and true, and the present screen deletes alike from both.
         */
        @JvmField val deleteListener: (Row, Boolean) -> Unit = { row, _ -> onDelete(row) }

        /** The save action under the name the page focus listeners read. */
        @JvmField val shareListener: (Row, Int, String) -> Unit = onSave

        /** Opening a row at its first page, as the open button does. */
        @JvmField val primaryListener: (Row) -> Unit = { row -> onOpen(row, 0) }

        // 0.38 alpha dims undo and redo when their stack is empty. Only the alpha changes, so a
        // dimmed button still receives clicks.
        companion object {
            @JvmStatic
            fun setEnabledAlpha(v: TextView, enabled: Boolean) {
                v.alpha = if (enabled) 1f else 0.38f
            }
        }

        // Each child view is looked up once per inflation. The @JvmField members are read by Java
        // code as plain fields.
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = itemView.findViewById(R.id.passageThumbnail)
            val label: TextView = itemView.findViewById(R.id.passageLabel)
            val snippet: TextView = itemView.findViewById(R.id.passageSnippet)
            val noteText: TextView = itemView.findViewById(R.id.passageNoteText)
            val pageContainer: LinearLayout = itemView.findViewById(R.id.passagePageContainer)
            @JvmField val pageEditor: EditText = itemView.findViewById(R.id.passagePageEditor)
            val openButton: TextView = itemView.findViewById(R.id.passageOpenButton)
            val menuButton: TextView = itemView.findViewById(R.id.passageMenuButton)
            @JvmField val undoButton: TextView = itemView.findViewById(R.id.passageUndoButton)
            @JvmField val redoButton: TextView = itemView.findViewById(R.id.passageRedoButton)
        }

        // Every tile uses the same layout, and viewType is not used.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_passage, parent, false))

        // The focus listener is removed and the extra page views are dropped before the holder is
        // reused. This keeps a later focus change on this editor from saving text into the row it
        // showed before.
        override fun onViewRecycled(holder: Holder) {
            holder.pageEditor.onFocusChangeListener = null
            holder.pageContainer.removeAllViews()
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val context = holder.itemView.context

            // Recycled holders carry the previous row's image, and one row has
            // several handlers; set every one of them so a row never reuses its
            // neighbour's behavior.
            holder.thumbnail.visibility = View.GONE
            // Clearing the image and hiding the thumbnail and note text means only the branches
            // below can show them again for this row.
            holder.thumbnail.setImageDrawable(null)
            holder.noteText.visibility = View.GONE
            // The listener comes off before setText runs further down, so loading a new row can't
            // trigger a save against the old one.
            holder.pageEditor.onFocusChangeListener = null
            val pageContainer = holder.pageContainer
            val undoBtn = holder.undoButton
            val redoBtn = holder.redoButton
            // Extra page editors lose their listeners before removal, so removing a focused one
            // can't save through a stale row.
            for (i in 0 until pageContainer.childCount) {
                pageContainer.getChildAt(i).onFocusChangeListener = null
            }
            pageContainer.removeAllViews()

            // Highlights and notes read their editable pages from the NotepadStore note "a" +
            // mark.id, which may be null if none exists yet. Clips and writings carry their note
            // directly.
            val note = when (row) {
                is Row.Highlight -> NotepadStore.findNote(context, "a" + row.mark.id)
                is Row.Note -> NotepadStore.findNote(context, "a" + row.mark.id)
                is Row.Clip -> row.note
                is Row.Writing -> row.note
            }

            // A missing note gives no pages, so the main editor shows empty text and no extra page
            // views are built.
            val pages = note?.pages.orEmpty()
            val firstPage = pages.firstOrNull()

            // Undo/redo must survive rebinding the same holder, so reuse the
            // controller already attached to the editor.
            val controller = holder.pageEditor.getTag(R.id.passagePageEditor) as? EditUndo
                ?: EditUndo(holder.pageEditor).also {
                    // The controller is stored as a tag keyed by the editor's own view id and is
                    // attached only once per editor, so each holder keeps one controller across
                    // binds.
                    it.attach(); holder.pageEditor.setTag(R.id.passagePageEditor, it)
                }

            // Only replace the text, and reset the history, when the content
            // actually changed, so a rebind leaves cursor and history alone.
            val firstText = markdownToSpannable(NoteImages.stripImageMarkers(firstPage?.text.orEmpty()))
            // Plain strings are compared, so a rebind with unchanged text skips the reload
            // entirely.
            if (holder.pageEditor.text?.toString() != firstText.toString()) {
                // suppressing is raised only while setText runs, and the finally lowers it even if
                // setText throws.
                controller.suppressing = true
                try {
                    holder.pageEditor.setText(firstText)
                } finally {
                    controller.suppressing = false
                }
                // Emptying both stacks and resetting the snapshot to the new text stops undo from
                // bringing back another row's text.
                controller.undoStack.clear()
                controller.redoStack.clear()
                controller.current = EditUndo.snapshotOf(controller.editor.text)
                controller.lastEditTime = 0L
                // At this point onChange is still the callback from this holder's previous bind,
                // or null on a fresh controller. The buttons are set directly just below in any
                // case.
                controller.onChange?.invoke()
            }
            // Reflect the real history, or a fresh editor shows a live button
            // that does nothing.
            setEnabledAlpha(undoBtn, controller.undoStack.isNotEmpty())
            setEnabledAlpha(redoBtn, controller.redoStack.isNotEmpty())

            // Posting defers the alpha update until the current edit has been handled, so it reads
            // the stacks after the change.
            controller.onChange = {
                holder.pageEditor.post {
                    setEnabledAlpha(holder.undoButton, controller.undoStack.isNotEmpty())
                    setEnabledAlpha(holder.redoButton, controller.redoStack.isNotEmpty())
                }
            }

            // Click listeners are replaced on every bind, and the closures capture this bind's
            // controller.
            undoBtn.setOnClickListener { controller.undo() }
            redoBtn.setOnClickListener { controller.redo() }

            when (row) {
                is Row.Highlight -> {
                    holder.label.setText(R.string.notepad_book_from_highlight)
                    // Highlights and notes both show the longer of the locator text and the mark
                    // text.
                    holder.snippet.text = extractHighlightText(row.mark)
                }
                is Row.Note -> {
                    holder.label.setText(R.string.notepad_book_from_note)
                    holder.snippet.text = extractHighlightText(row.mark)
                    val text = row.mark.note
                    // The note text stays hidden unless the mark's note has visible characters.
                    if (text.isNotBlank()) {
                        holder.noteText.visibility = View.VISIBLE
                        holder.noteText.text = text
                    }
                }
                is Row.Clip -> {
                    // The label shows the page counted from 1: a stored page of 0 is labelled 1
                    // and 4 is labelled 5. A negative page uses the generic clip label.
                    val page = row.note.page
                    holder.label.text = if (page >= 0)
                        context.getString(R.string.notepad_book_from_pdf_page, page + 1)
                    else
                        context.getString(R.string.notepad_book_clip_label)
                    holder.snippet.text = row.note.bookTitle.ifBlank {
                        context.getString(R.string.notepad_book_clip_label)
                    }
                    // A clip is an image; show it as the thumbnail.
                    row.note.image.takeIf { it.isNotBlank() }
                        ?.let { File(NotepadStore.notepadDir(context), it) }
                        ?.takeIf { it.isFile }?.let { file ->
                            holder.thumbnail.visibility = View.VISIBLE
                            // A clip's image name is resolved inside notepadDir. It is shown only
                            // when the name is non-blank and names an existing file; otherwise the
                            // thumbnail stays hidden from the reset above.
                            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
                        }
                }
                is Row.Writing -> {
                    holder.label.setText(R.string.notepad_book_writing_label)
                    holder.snippet.text = row.note.title.ifBlank {
                        context.getString(R.string.notepad_book_untitled)
                    }
                    // Writings show the first page's image, if there is one.
                    loadThumbnail(holder, firstPage?.image.orEmpty())
                }
            }

            // A highlight or note that carries an image shows it too.
            if (row is Row.Highlight || row is Row.Note) {
                // For these rows the image comes from the first page of the "a" note.
                loadThumbnail(holder, firstPage?.image.orEmpty())
            }

            holder.pageEditor.visibility = View.VISIBLE

            // Pages after the first get new views on every bind. A list of zero or one page leaves
            // nothing here.
            val remainingPages = pages.drop(1)
            // Eight dp in pixels: at density 2.0 this gives 16.
            val dp8 = (context.resources.displayMetrics.density * 8).toInt()
            remainingPages.forEachIndexed { index, page ->
                val img = page.image
                val txt = page.text
                // A null result skips the preview, and a page with no text then gets no editor
                // either.
                val imageFile = NotepadStore.imageFile(context, img)
                if (imageFile != null) {
                    val previewImage = ImageView(context).apply {
                        adjustViewBounds = true
                        // Previews are capped at 320 dp, for example 960 px at density 3.0.
                        maxHeight = (context.resources.displayMetrics.density * 320).toInt()
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setImageBitmap(BitmapFactory.decodeFile(imageFile.absolutePath))
                    }
                    pageContainer.addView(previewImage, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp8 })
                }

                // A page with neither text nor image gets no views and can't be edited here. The
                // pages that are shown still save under their true index.
                if (txt.isNotBlank() || imageFile != null) {
                    val pageEdit = EditText(context).apply {
                        // Same rendering as the main editor.
                        setText(markdownToSpannable(NoteImages.stripImageMarkers(txt)))
                        setTextColor(context.getColor(R.color.text_primary))
                        setHintTextColor(context.getColor(R.color.text_secondary))
                        hint = context.getString(R.string.notepad_book_writing_label)
                        textSize = 15f
                        minHeight = (44 * context.resources.displayMetrics.density).toInt()
                        setPadding(
                            (10 * context.resources.displayMetrics.density).toInt(),
                            (10 * context.resources.displayMetrics.density).toInt(),
                            (10 * context.resources.displayMetrics.density).toInt(),
                            (10 * context.resources.displayMetrics.density).toInt()
                        )
                        background = context.getDrawable(R.drawable.bg_rounded_panel)
                        inputType = InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

                        // Autofill is turned off for these page editors.
                        importantForAutofill = android.view.View.IMPORTANT_FOR_AUTOFILL_NO
                    }
                    // remainingPages dropped page 0, which the main editor owns, so index 0 here
                    // is stored page 1. For example, the third stored page has index 1 and saves
                    // as pageIdx 2.
                    val pageIdx = index + 1
                    // Save the edited page when its editor loses focus.
                    pageEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) onSave(row, pageIdx, pageEdit.text.toString())
                    }
                    // Each page gets its own undo/redo chips.
                    fun chip(text: String) = android.widget.TextView(context).apply {
                        this.text = text
                        setTextColor(context.getColor(R.color.text_primary))
                        textSize = 14f
                        setTypeface(typeface, android.graphics.Typeface.BOLD)
                        background = context.getDrawable(R.drawable.bg_chip)
                        setPadding(
                            (14 * context.resources.displayMetrics.density).toInt(),
                            (8 * context.resources.displayMetrics.density).toInt(),
                            (14 * context.resources.displayMetrics.density).toInt(),
                            (8 * context.resources.displayMetrics.density).toInt()
                        )
                        // The chips wrap their content, with an 8 dp gap after each.
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = dp8 }
                    }
                    val chipsRow = android.widget.LinearLayout(context).apply {
                        orientation = android.widget.LinearLayout.HORIZONTAL
                    }
                    val pageUndoBtn = chip(context.getString(R.string.note_undo))
                    val pageRedoBtn = chip(context.getString(R.string.note_redo))
                    // Each bind creates a new controller after the text is set, so a page's
                    // history doesn't survive a rebind, unlike the main editor's.
                    val pageUndo = EditUndo(pageEdit).also { it.attach() }
                    // There is no history yet, like a fresh editor.
                    pageUndoBtn.alpha = 0.38f
                    pageRedoBtn.alpha = 0.38f
                    // This posts the same deferred alpha update as the main editor, and dim
                    // mirrors setEnabledAlpha.
                    pageUndo.onChange = {
                        pageUndoBtn.post {
                            fun dim(v: android.widget.TextView, on: Boolean) {
                                v.alpha = if (on) 1f else 0.38f
                            }
                            dim(pageUndoBtn, pageUndo.undoStack.isNotEmpty())
                            dim(pageRedoBtn, pageUndo.redoStack.isNotEmpty())
                        }
                    }
                    pageUndoBtn.setOnClickListener { pageUndo.undo() }
                    pageRedoBtn.setOnClickListener { pageUndo.redo() }
                    // Each extra page is shown as its optional image, then its undo and redo
                    // chips, then its editor.
                    chipsRow.addView(pageUndoBtn)
                    chipsRow.addView(pageRedoBtn)
                    pageContainer.addView(chipsRow, android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp8 })
                    pageContainer.addView(pageEdit, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp8 })
                }
            }
            // Clips and writings fall back to the adapter's book key when their own is blank.
            // Highlights and notes always use it.
            val bKey = when (row) {
                is Row.Clip -> row.note.bookKey.ifBlank { bookKey }
                is Row.Writing -> row.note.bookKey.ifBlank { bookKey }
                else -> bookKey
            }
            val epubLoc = when (row) {
                is Row.Highlight -> row.mark.locator
                is Row.Note -> row.mark.locator
                else -> null
            }
            // Only a clip carries a page, and every other row gets -1, so wantsPdf is true only
            // for clips taken from a page.
            val pg = if (row is Row.Clip) row.note.page else -1
            val wantsPdf = pg >= 0
            // The open button only shows when the destination's file fits the
            // row: a PDF for a page, an EPUB for a locator, either otherwise.
            val dest = NotepadBooks.findDestination(context, bKey, if (wantsPdf) null else epubLoc)
            // For example, a highlight with a locator whose destination file is "Book.EPUB"
            // lowercases to ".epub" and shows the button, while the same highlight with a PDF
            // destination hides it. No destination, or no file, gives an empty path and false.
            val hasReader = if (dest != null) {
                val path = NotepadBooks.getDestinationFile(dest)?.absolutePath
                    ?.lowercase(Locale.ROOT).orEmpty()
                if (wantsPdf) {
                    path.endsWith(".pdf")
                } else if (!epubLoc.isNullOrBlank()) {
                    path.endsWith(".epub")
                } else {
                    path.endsWith(".epub") || path.endsWith(".pdf")
                }
            } else {
                false
            }
            holder.openButton.visibility = if (hasReader) View.VISIBLE else View.GONE
            holder.openButton.setOnClickListener {
                // The open button always opens at the first page.
                if (hasReader) onOpen(row, 0)
                else Toast.makeText(
                    it.context, it.context.getString(R.string.notepad_book_source_gone), Toast.LENGTH_SHORT
                ).show()
            }
            // Tapping the snippet opens the row without the hasReader check that the open button
            // uses.
            holder.snippet.setOnClickListener { onOpen(row, 0) }
            // The menu button passes itself as the popup anchor.
            holder.menuButton.setOnClickListener { onMore(row, it) }
            // Save the first page when the main editor loses focus.
            holder.pageEditor.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) onSave(row, 0, holder.pageEditor.text.toString())
            }
            // A long press anchors the menu on the whole tile and consumes the event.
            holder.itemView.setOnLongClickListener { v -> onMenu(row, v); true }
        }

        private fun loadThumbnail(holder: Holder, imageName: String) {
            // Without an image file this returns early. It only ever shows the thumbnail and
            // relies on the reset at the top of onBindViewHolder to hide it.
            val file = NotepadStore.imageFile(holder.itemView.context, imageName) ?: return
            holder.thumbnail.visibility = View.VISIBLE
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }

    }

    companion object {
        /**
         * Callers must put the book key and title under these extra names; onCreate reads an
         * absent one as empty.
         */
        const val EXTRA_BOOK_KEY = "pad.book.key"
        const val EXTRA_BOOK_TITLE = "pad.book.title"

        /**
         * The passage a highlight or note was attached to: the locator's
         * highlight text or the mark's own text, whichever is longer.
         */
        fun extractHighlightText(mark: ReaderMark): String {
            // A locator that isn't valid JSON, or has no "text" object, yields an empty string
            // here rather than an exception.
            val fromLocator = runCatching {
                JSONObject(mark.locator)
                    .optJSONObject("text")
                    ?.optString("highlight")
            }.getOrNull().orEmpty().trim()
            // For example, a locator highlight of " long passage " and a mark text of "long" trim
            // to 12 and 4 characters, so the locator's text wins. When the lengths are equal, the
            // mark's text is used.
            val fromNote = mark.text.trim()
            // Prefer whichever of the two carries more of the passage.
            return if (fromLocator.length > fromNote.length) fromLocator else fromNote
        }

        /** The id a row reads its text under, so edits stay connected. */
        fun rowKey(row: Row): String = when (row) {
            is Row.Highlight -> "a" + row.mark.id
            is Row.Note -> "a" + row.mark.id
            is Row.Clip -> row.note.id
            is Row.Writing -> row.note.id
        }
    }
}
