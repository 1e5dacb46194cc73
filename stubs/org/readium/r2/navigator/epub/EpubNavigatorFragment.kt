// Stands in for Readium kotlin-toolkit (readium-navigator): the EPUB navigator. Its page rendering
// is a plain renderer: the current chapter's text (HTML read with jsoup) in a scrolling TextView.
// It moves between chapters, reports the current locator, taps, and keeps decorations; it shows
// the chapter's blocks in another text (a translation) when the reader hands them over.
package org.readium.r2.navigator.epub

import android.graphics.PointF
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.input.InputListener
import org.readium.r2.navigator.input.TapEvent
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class EpubNavigatorFragment internal constructor(
    val publication: Publication,
    initialLocator: Locator?,
    private val paginationListener: PaginationListener?,
    private val configuration: Configuration = Configuration(),
) : Fragment(), DecorableNavigator {

    /** The navigator's settings; here only the callback of the text selection's action mode. */
    data class Configuration(var selectionActionModeCallback: android.view.ActionMode.Callback? = null)

    interface PaginationListener {
        fun onPageChanged(pageIndex: Int, totalPages: Int, locator: Locator) {}
        fun onPageLoaded() {}
    }

    /**
     * Holds only the locator; Readium's selection also gives the rect of the selected text.
     */
    data class Selection(val locator: Locator)

    companion object {
        /** Readium's page-fragment factory step for a layout; the plain renderer here has none. */
        @JvmStatic
        fun o(fragment: EpubNavigatorFragment, publication: Publication, layout: org.readium.r2.shared.publication.Layout): Any? = null

        /** Readium's font declaration steps of the default configuration; the plain renderer serves no fonts. */
        @JvmStatic
        fun m(declaration: org.readium.r2.navigator.epub.css.MutableFontFaceDeclaration): Any? = Unit

        @JvmStatic
        fun n(declaration: org.readium.r2.navigator.epub.css.MutableFontFamilyDeclaration): Any? = Unit
    }

    private var chapterIndex = 0
    private val _currentLocator = MutableStateFlow(
        initialLocator ?: publication.locatorFromLink(publication.readingOrder.first())!!)
    val currentLocator: StateFlow<Locator> get() = _currentLocator.asStateFlow()

    private val inputListeners = mutableListOf<InputListener>()
    private val decorationListeners = mutableListOf<Pair<String, DecorableNavigator.Listener>>()
    private val decorations = HashMap<String, List<Decoration>>()
    private var scrollView: ScrollView? = null
    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val text = TextView(context).apply {
            setTextIsSelectable(true)
            customSelectionActionModeCallback = configuration.selectionActionModeCallback
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val scroll = ScrollView(context).apply { isFillViewport = true; addView(text) }
        // Only single taps reach the input listeners; Readium also reports drags and key events to
        // them.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val event = TapEvent(PointF(e.x, e.y))
                return inputListeners.any { it.onTap(event) }
            }
        })
        text.setOnTouchListener { _, e -> detector.onTouchEvent(e); false }
        scroll.setOnScrollChangeListener { _, _, _, _, _ -> publishScroll() }
        scrollView = scroll
        textView = text
        applyPreferences()
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val start = _currentLocator.value
        chapterIndex = indexOf(start).coerceAtLeast(0)
        showChapter(start.locations.progression ?: 0.0)
    }

    override fun onDestroyView() {
        scrollView = null
        textView = null
        super.onDestroyView()
    }

    private fun indexOf(locator: Locator): Int {
        val href = locator.href.toString().substringBefore('#')
        return publication.readingOrder.indexOfFirst { it.href.toString() == href }
    }

    /** Moves to the chapter of [locator] and to its progression; false when the href is unknown. */
    fun go(locator: Locator, animated: Boolean = false): Boolean {
        val index = indexOf(locator)
        if (index < 0) return false
        chapterIndex = index
        _currentLocator.value = locator
        // A #fragment in the href is not looked up and the animated flag is ignored: only the
        // progression places the view, where Readium scrolls to the element the fragment names.
        if (textView != null) showChapter(locator.locations.progression ?: 0.0)
        return true
    }

    /** Moves to the chapter [link] names (its start); false when the href is unknown. */
    fun go(link: Link, animated: Boolean = false): Boolean {
        val locator = publication.locatorFromLink(link) ?: return false
        return go(locator, animated)
    }

    private var preferences = EpubPreferences()

    /** Applies font size, line height and page margins to the chapter text. */
    fun submitPreferences(preferences: EpubPreferences) {
        this.preferences = preferences
        applyPreferences()
    }

    /**
     * Of the preferences only font size, line height and page margins take effect; scroll, theme,
     * text align, columns and the rest are ignored and the text always scrolls, where Readium
     * applies them and paginates unless scroll is set.
     */
    private fun applyPreferences() {
        val view = textView ?: return
        val density = view.resources.displayMetrics.density
        val pad = (16 * density * (preferences.pageMargins ?: 1.0)).toInt()
        view.setPadding(pad, (16 * density).toInt(), pad, (16 * density).toInt())
        view.setLineSpacing(0f, (preferences.lineHeight ?: 1.0).toFloat())
        view.textSize = (16 * (preferences.fontSize ?: 1.0)).toFloat()
    }

    /**
     * Steps a whole chapter, not one page as in Readium, and ignores the animated flag.
     */
    fun goForward(animated: Boolean = false): Boolean = moveChapter(1)

    fun goBackward(animated: Boolean = false): Boolean = moveChapter(-1)

    private fun moveChapter(step: Int): Boolean {
        val next = chapterIndex + step
        if (next !in publication.readingOrder.indices) return false
        chapterIndex = next
        _currentLocator.value = publication.locatorFromLink(publication.readingOrder[next])!!
        if (textView != null) showChapter(if (step < 0) 1.0 else 0.0)
        return true
    }

    private fun showChapter(progression: Double) {
        val index = chapterIndex
        val link = publication.readingOrder[index]
        viewLifecycleOwner.lifecycleScope.launch {
            val texts = withContext(Dispatchers.IO) {
                val bytes = publication.get(link)?.read()?.getOrNull() ?: ByteArray(0)
                val body = Jsoup.parse(String(bytes, Charsets.UTF_8)).body()
                val blocks = body.select("h1, h2, h3, h4, h5, h6, p, li, pre, blockquote")
                if (blocks.isEmpty()) listOf(body.text()) else blocks.map { it.text() }
            }
            if (index != chapterIndex) return@launch
            val view = textView ?: return@launch
            pageTexts = texts
            shownTexts = texts
            view.text = texts.joinToString("\n\n")
            scrollView?.post {
                val scroll = scrollView ?: return@post
                scroll.scrollTo(0, (progression * maxScroll(scroll)).toInt())
                publishScroll()
                paginationListener?.onPageLoaded()
            }
        }
    }

    /** The text blocks of the chapter on screen (headings, paragraphs, list items ...), as the book has them. */
    var pageTexts: List<String> = emptyList()
        private set
    private var shownTexts: List<String> = emptyList()

    /**
     * Shows [texts] in place of the chapter's blocks, one for one (the page in translation), or the
     * book's own text again when null. Readium's page does this with a script in its web view; this
     * renderer runs none.
     */
    fun showPageTexts(texts: List<String>?) {
        val view = textView ?: return
        val shown = texts ?: pageTexts
        if (shown == shownTexts) return
        shownTexts = shown
        view.text = shown.joinToString("\n\n")
    }

    private fun maxScroll(scroll: ScrollView): Int =
        ((scroll.getChildAt(0)?.height ?: 0) - scroll.height).coerceAtLeast(0)

    private fun publishScroll() {
        val scroll = scrollView ?: return
        val max = maxScroll(scroll)
        val progression = if (max == 0) 0.0 else (scroll.scrollY.toDouble() / max).coerceIn(0.0, 1.0)
        val count = publication.readingOrder.size
        val link = publication.readingOrder[chapterIndex]
        // This locator has no position, and totalProgression counts every chapter as the same
        // length: chapterIndex 2 of 4 chapters at progression 0.5 gives (2 + 0.5) / 4 = 0.625,
        // whereas Readium weights chapters by their positions.
        val locator = Locator(
            href = link.href,
            mediaType = link.mediaType ?: "application/xhtml+xml",
            title = titleOf(link.href.toString()),
            locations = Locator.Locations(
                progression = progression,
                totalProgression = (chapterIndex + progression) / count,
            ),
        )
        _currentLocator.value = locator
        // pageIndex and totalPages here are the chapter index and the chapter count, where Readium
        // reports the page within the chapter and that chapter's page count.
        paginationListener?.onPageChanged(chapterIndex, count, locator)
    }

    /** The chapter's title: the first table of contents entry (at any depth) for [href], fragment ignored. */
    private fun titleOf(href: String, links: List<Link> = publication.tableOfContents): String? = links.firstNotNullOfOrNull {
        it.title?.takeIf { _ -> it.href.toString().substringBefore('#') == href } ?: titleOf(href, it.children)
    }

    /** This renderer runs no web engine, so there is no script result. */
    suspend fun evaluateJavascript(script: String): String? = null

    /** The text selected in the chapter view, if any. */
    suspend fun currentSelection(): Selection? {
        val view = textView ?: return null
        val start = view.selectionStart
        val end = view.selectionEnd
        if (start < 0 || end <= start) return null
        val chars = view.text
        return Selection(_currentLocator.value.copy(text = Locator.Text(
            before = chars.substring(maxOf(0, start - 50), start),
            highlight = chars.substring(start, end),
            after = chars.substring(end, minOf(chars.length, end + 50)),
        )))
    }

    fun clearSelection() {
        textView?.clearFocus()
    }

    fun addInputListener(listener: InputListener) {
        inputListeners.add(listener)
    }

    fun removeInputListener(listener: InputListener) {
        inputListeners.remove(listener)
    }

    /**
     * Only keeps the group's list: nothing is drawn over the text and the decoration listeners are
     * never called, whereas Readium draws decorations and reports taps on them.
     */
    override suspend fun applyDecorations(decorations: List<Decoration>, group: String) {
        this.decorations[group] = decorations.toList()
    }

    override fun addDecorationListener(group: String, listener: DecorableNavigator.Listener) {
        decorationListeners.add(group to listener)
    }

    override fun removeDecorationListener(listener: DecorableNavigator.Listener) {
        decorationListeners.removeAll { it.second == listener }
    }
}
