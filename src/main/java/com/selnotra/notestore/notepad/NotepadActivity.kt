package com.selnotra.notestore.notepad

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.ReaderUtils
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SystemBarsHelper
import unnamed.NotepadClickListener
import unnamed.NotepadItemHandler

class NotepadActivity : BaseActivity() {

    var searchQuery: String = ""

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    // ──────────────────────────────────────────────────────────────────
    //  Refresh
    // ──────────────────────────────────────────────────────────────────

    fun refreshResults() {
        // Lowercased once here. Every field is lowercased before contains(), so matching ignores
        // case. A blank query matches everything.
        val query = searchQuery.lowercase()

        // Only notes with a blank bookKey are listed here, and ids starting with "a" are left out.
        // Notes tied to a book surface through the book rows below.
        val notes = NotepadStore.listCustomNotes(this)
            .filter { it.bookKey.isBlank() && !it.id.startsWith("a") }
            .filter { note ->
                query.isBlank() ||
                        note.title.lowercase().contains(query) ||
                        note.joinPageTexts().lowercase().contains(query)
            }

        val books = NotepadBooks.getBooks(this)
            .filter { book ->
                query.isBlank() ||
                        book.title.lowercase().contains(query) ||
                        book.highlights.any { it.text.lowercase().contains(query) } ||
                        book.notes.any {
                            it.text.lowercase().contains(query) ||
                                    it.note.lowercase().contains(query)
                        } ||
                        book.writings.any { it.joinPageTexts().lowercase().contains(query) } ||
                        book.clips.any { it.joinPageTexts().lowercase().contains(query) }
            }

        // The two flags never hold together. A blank query means the store is empty, and a
        // non-blank one means nothing matched.
        val showEmptyState = notes.isEmpty() && books.isEmpty() && query.isBlank()
        val showNoResults = notes.isEmpty() && books.isEmpty() && query.isNotBlank()

        val headerRow = findViewById<View>(R.id.notepadHeaderRow)
        val emptyView = findViewById<TextView>(R.id.emptyView)
        val notesHeader = findViewById<TextView>(R.id.notesHeader)
        val booksHeader = findViewById<TextView>(R.id.booksHeader)
        val bottomPinRow = findViewById<View>(R.id.btnAddFabSmall)
        val recyclerBooks = findViewById<View>(R.id.recyclerBooks)
        val recyclerNotes = findViewById<RecyclerView>(R.id.recyclerNotes)

        headerRow.visibility = if (showEmptyState) View.GONE else View.VISIBLE
        findViewById<View>(R.id.emptyStateLayout).visibility = if (showEmptyState) View.VISIBLE else View.GONE
        // The add button stays hidden in the empty state, where the empty-state layout is shown
        // instead.
        bottomPinRow.visibility = if (showEmptyState) View.GONE else View.VISIBLE
        emptyView.visibility = if (showNoResults) View.VISIBLE else View.GONE
        notesHeader.visibility = if (notes.isNotEmpty()) View.VISIBLE else View.GONE
        booksHeader.visibility = if (books.isNotEmpty()) View.VISIBLE else View.GONE

        // A fresh adapter is built on each refresh rather than updating the old one. The layout
        // managers set in onCreate are kept.
        recyclerNotes.adapter = NoteRowAdapter(
            notes,
            onItemClick = NotepadItemHandler(this, 0),
            onItemLongClick = NotepadItemHandler(this, 1)
        )

        (recyclerBooks as androidx.recyclerview.widget.RecyclerView).adapter = BookRowAdapter(
            books,
            onItemClick = NotepadItemHandler(this, 2),
            onItemLongClick = NotepadItemHandler(this, 3)
        )
    }

    // ──────────────────────────────────────────────────────────────────
    //  Toolbar tinting
    // ──────────────────────────────────────────────────────────────────

    fun applyToolbarColors(toolbar: Toolbar?) {
        if (toolbar == null) return
        val toolBackgroundColor = getColor(R.color.vintage_crimson)
        val toolColor  = getColor(R.color.vintage_pencil_legacy)

        toolbar.setBackgroundColor(toolBackgroundColor)
        findViewById<View?>(R.id.topInsetSpacer)?.setBackgroundColor(toolBackgroundColor)
        toolbar.setTitleTextColor(toolColor)

        getDrawable(R.drawable.bookmark)?.let { drawable ->
            val wrapped = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTint(wrapped, toolColor)
            toolbar.navigationIcon = wrapped
        }
        toolbar.setNavigationOnClickListener(NotepadClickListener(this, 0))

        val menu = toolbar.menu
        // DEFAULT_VALUE is 0 here, so every menu item is visited. Items without an icon are
        // skipped.
        for (i in DEFAULT_VALUE until menu.size()) {
            val icon = menu.getItem(i).icon
            if (icon != null) {
                val wrapped = DrawableCompat.wrap(icon.mutate())
                DrawableCompat.setTint(wrapped, toolColor)
                menu.getItem(i).icon = wrapped
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notepad)

        val topBar = findViewById<Toolbar>(R.id.topBar)
        setScreenTitle(LocaleHelper.getLocalizedString(R.string.vh_notepad_title))
        applyToolbarColors(topBar)
        SystemBarsHelper.updateSystemBarIcons(this)

        findViewById<View>(R.id.btnAddFabSmall).setOnClickListener(NotepadClickListener(this, 1))
        findViewById<View>(R.id.btnAddNowSmall).setOnClickListener(NotepadClickListener(this, 2))

        findViewById<EditText>(R.id.searchInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed so a whitespace-only query counts as blank and shows the empty state
                // rather than "no results".
                searchQuery = s?.toString()?.trim().orEmpty()
                // Runs on every keystroke, rebuilding both lists and adapters from the stores each
                // time.
                refreshResults()
            }
        })

        findViewById<RecyclerView>(R.id.recyclerNotes).layoutManager = LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerBooks).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Data may have changed in another screen, so results are reloaded whenever the activity
     * returns. Colors are reapplied too.
     */
    override fun onResume() {
        super.onResume()
        val topBar = findViewById<Toolbar>(R.id.topBar)
        applyToolbarColors(topBar)
        SystemBarsHelper.updateSystemBarIcons(this)
        refreshResults()
    }

    // ──────────────────────────────────────────────────────────────────
    //  Note Row Adapter
    // ──────────────────────────────────────────────────────────────────

    class NoteRowAdapter(
        private val notes: List<NotepadStore.Note>,
        @JvmField val onItemClick: (NotepadStore.Note) -> Unit,
        @JvmField val onItemLongClick: (NotepadStore.Note) -> Unit
    ) : RecyclerView.Adapter<NoteRowAdapter.Holder>() {

        override fun getItemCount() = notes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notepad_row, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val note = notes[position]

            // --- Construct the Title & Subtitle ---
            val textPages = note.pages
                .map { ReaderUtils.normalizeStoredHtml(it) }
                .map(ReaderUtils::htmlToPlainText)
                .filter(String::isNotBlank)

            val explicitTitle = note.title
            val fallbackTitle = explicitTitle.ifBlank {
                textPages.firstOrNull().orEmpty()
            }
            // If there is no title and no non-blank page, the default new-note string is shown.
            val displayTitle = fallbackTitle.ifBlank { holder.itemView.context.getString(R.string.notepad_default_new_note_title) }
            holder.titleView.text = displayTitle

            // When the title came from the first page, that page is dropped so it is not repeated.
            // For example, with no title and pages "A", "B", "C", the title is "A" and the
            // subtitle is "B\nC". With title "T", the subtitle is "A\nB".
            val subtitleText = textPages
                .drop(if (explicitTitle.isBlank()) 1 else 0)
                .take(2)
                .joinToString("\n")

            holder.subtitleView.text = subtitleText
            // The subtitle is hidden when empty, so rows without extra pages collapse to one line.
            holder.subtitleView.visibility = if (subtitleText.isBlank()) View.GONE else View.VISIBLE

            holder.itemView.setOnClickListener {
                onItemClick(note)
            }

            holder.itemView.setOnLongClickListener {
                onItemLongClick(note)
                // Returning true consumes the long press, so the normal click does not also fire.
                true
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = itemView.findViewById(R.id.noteRowTitle)
            val subtitleView: TextView = itemView.findViewById(R.id.noteRowSubtitle)
        }
    }

    // ──────────────────────────────────────────────────────────────────
    //  Book Row Adapter
    // ──────────────────────────────────────────────────────────────────

    class BookRowAdapter(
        private val books: List<BookPad>,
        @JvmField val onItemClick: (BookPad) -> Unit,
        @JvmField val onItemLongClick: (BookPad) -> Unit
    ) : RecyclerView.Adapter<NoteRowAdapter.Holder>() {

        override fun getItemCount() = books.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteRowAdapter.Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notepad_row, parent, false)
            return NoteRowAdapter.Holder(view)
        }

        override fun onBindViewHolder(holder: NoteRowAdapter.Holder, position: Int) {
            val book = books[position]
            holder.titleView.text = book.title

            // Show section counts in the subtitle
            holder.subtitleView.visibility = View.VISIBLE
            val context = holder.itemView.context
            val details = mutableListOf<String>()
            if (book.highlights.isNotEmpty()) details += context.resources.getQuantityString(R.plurals.notepad_highlight_count, book.highlights.size, book.highlights.size)
            if (book.notes.isNotEmpty() || book.writings.isNotEmpty()) {
                // Notes and writings are counted together. For example, 2 notes and 1 writing give
                // a count of 3.
                val c = book.notes.size + book.writings.size
                details += context.resources.getQuantityString(R.plurals.notepad_note_count, c, c)
            }
            if (book.clips.isNotEmpty()) details += context.resources.getQuantityString(R.plurals.notepad_clip_count, book.clips.size, book.clips.size)
            // Only non-empty sections appear, e.g. "4 highlights · 3 notes". If all are empty, the
            // text is blank but the view stays visible.
            holder.subtitleView.text = details.joinToString(" · ")

            holder.itemView.setOnClickListener { onItemClick(book) }
            holder.itemView.setOnLongClickListener {
                onItemLongClick(book)
                true
            }
        }
    }
}
