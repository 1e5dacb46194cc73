package com.selnotra.notestore.reader

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.setPadding
import com.selnotra.notestore.R
import com.selnotra.notestore.notepad.EditUndo
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject
import unnamed.LifecycleCleanupObserver
import org.readium.r2.shared.publication.Locator
import unnamed.ReaderMarkSheetAction
import unnamed.ReaderMarkClickListener
import unnamed.DismissHandler
import unnamed.MarkRestoreAction
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Manage a single bookmark/highlight from one bottom sheet. Highlights show a note only after Edit. */
class ReaderMarkSheet(
    internal val activity: AppCompatActivity,
    internal val marks: ReaderMarks,
    internal val resourceId: String,
    private val authorName: String,
    internal val palette: ReaderPanelStyle.Palette,
    private val labelProvider: (Locator) -> String,
    internal val onDismiss: () -> Unit,
    internal val onChanged: () -> Unit,
    internal val messenger: (msg: String, actionLabel: String?, action: (() -> Unit)?) -> Unit,
    internal val onNavigate: (Locator) -> Unit
) {

    internal lateinit var mark: ReaderMark
    internal var isBookmark = false
    internal var isEditing = false
    internal var undo: EditUndo? = null
    @JvmField internal var isExpanded = false
    internal var rootView: View? = null
    internal var bottomSheet: BottomSheetDialog? = null
    /** Closes the sheet with the activity (registered while the sheet shows). */
    internal val lifecycleObserver = LifecycleCleanupObserver(this, 1.toByte())

    private val density = activity.resources.displayMetrics.density
    private val iconColor = palette.foreground
    private val backgroundTint = palette.surface()
    private val dangerColor = Color.parseColor(if (palette.isDark) "#FF453A" else "#FF3B30")

    /**
     * Runs only when the mark still exists; a deleted mark is handled inside reloadMark, which
     * closes the sheet itself.
     */
    private val changeListener: () -> Unit = {
        if (reloadMark()) {
            onChanged()
            onDismiss()
            bindViews()
        }
    }

    /**
     * Starts disabled; bindViews enables it only while editing, so Back leaves edit mode first and
     * closes the sheet only on the next press.
     */
    private val backWhileEditing = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stopEditing()
        }
    }

    private fun addActionButton(
        container: LinearLayout,
        @DrawableRes iconRes: Int,
        label: String,
        tint: Int,
        onClick: () -> Unit
    ) {
        val ripple = TypedValue().also {
            activity.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                it,
                true
            )
        }.resourceId
        val column = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dp(4), 0, dp(4))
            if (ripple != 0) setBackgroundResource(ripple)
            contentDescription = label
            setOnClickListener { onClick() }
        }
        column.addView(
            ImageView(activity).apply {
                setImageResource(iconRes)
                imageTintList = ColorStateList.valueOf(tint)
                setBackgroundResource(R.drawable.glass_surface)
                backgroundTintList = ColorStateList.valueOf(backgroundTint)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setPadding(dp(13))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LinearLayout.LayoutParams(dp(50), dp(50))
        )
        column.addView(
            TextView(activity).apply {
                text = label
                setTextColor(tint)
                textSize = 12f
                gravity = Gravity.CENTER
                maxLines = 2
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
                .apply { topMargin = dp(6) }
        )
        container.addView(
            column,
            LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        )
    }

    internal fun saveText(rawText: String) {
        // Reloads first so a mark deleted elsewhere is reported and the sheet closed rather than
        // written to by a stale id.
        if (!reloadMark()) return
        // A pick equal to the current colour, compared case-insensitively, is dropped before any
        // write, so re-tapping the selected swatch neither saves nor redraws.
        val cleaned = rawText.takeUnless { it.equals(mark.color, ignoreCase = true) } ?: return
        if (isBookmark) {
            marks.updateBookmark(
                resourceId,
                mark.id,
                color = cleaned
            )
        } else {
            marks.setHighlightColor(
                resourceId,
                mark.id,
                cleaned
            )
        }
        // Reloads again after the write so the swatches and dot redraw from the stored colour, not
        // the value that was passed in.
        if (reloadMark()) {
            onDismiss()
            bindViews()
        }
    }

    /**
     * Shows [mark] (a bookmark when [isBookmark], else a highlight) in its sheet; [onDismissed]
     * runs when the sheet closes (DismissHandler kind 6).
     */
    fun show(mark: ReaderMark, isBookmark: Boolean, onDismissed: Function0<*>) {
        this.mark = mark
        this.isBookmark = isBookmark
        isEditing = false
        val dialog = BottomSheetDialog(activity)
        val root = activity.layoutInflater.inflate(R.layout.sheet_reader_mark, null)
        dialog.setContentView(root)
        rootView = root
        bottomSheet = dialog
        undo = EditUndo(root.findViewById(R.id.noteEdit)).also { it.attach() }
        dialog.onBackPressedDispatcher.addCallback(backWhileEditing)
        activity.lifecycle.addObserver(lifecycleObserver)
        dialog.setOnDismissListener(DismissHandler(this, dialog, onDismissed, 6.toByte()))
        bindViews()
        dialog.show()
    }

    /**
     * The Delete button: the mark goes and the sheet closes; the notice's Undo puts it back
     * (MarkRestoreAction: a bookmark with its note, or a highlight).
     */
    internal fun deleteMark() {
        if (!isActive()) return
        val deleted = mark
        marks.remove(resourceId, deleted.id)
        onChanged()
        onDismiss()
        dismiss()
        val restore = MarkRestoreAction(isBookmark, this, deleted)
        messenger(LocaleHelper.getString(R.string.annotation_deleted), LocaleHelper.getString(R.string.action_undo)) { restore() }
    }

    /** Whether the sheet is still on screen, so its buttons may act. */
    internal fun isActive() = bottomSheet?.isShowing == true

    /** The mark's label, as the reader names its location. */
    internal val title: String
        get() = parseLocator()?.let(labelProvider) ?: ""

    fun dismiss() {
        // Dismissing is guarded and any exception swallowed, as this can run during teardown when
        // the window is already gone.
        bottomSheet?.takeIf { it.isShowing }?.runCatching { dismiss() }
    }

    /**
     * Rounds to the nearest pixel; for example 36dp at density 2.75 gives 99px.
     */
    private fun dp(value: Int) = (value * density).roundToInt()

    /**
     * Malformed or empty locator JSON gives null rather than throwing, so every caller must handle
     * a missing locator.
     */
    internal fun parseLocator() = runCatching { Locator.fromJSON(JSONObject(mark.locator)) }.getOrNull()

    /**
     * Falls back to the mark's stored text when the locator is missing or has no highlight, and
     * folds any whitespace run to one space.
     */
    private fun getQuote() = (parseLocator()
        ?.text
        ?.highlight
        ?: mark.text)
        .trim()
        .replace("\\s+".toRegex(), " ")

    /**
     * Returns false and tears the sheet down when the mark no longer exists; callers must stop on
     * false because mark then still holds the stale copy.
     */
    internal fun reloadMark(): Boolean {
        val updated = if (isBookmark) {
            marks.findBookmark(resourceId, mark.id)
        } else {
            marks.findHighlight(resourceId, mark.id)
        }
        if (updated == null) {
            dismiss()
            onDismiss()
            messenger(LocaleHelper.getString(R.string.reader_already_deleted), null, null)
            return false
        }
        mark = updated
        return true
    }

    internal fun bindViews() {
        val root = rootView ?: return
        // An unparsable stored colour falls back to blue for bookmarks and yellow for highlights
        // instead of failing the bind.
        val markColor = runCatching { Color.parseColor(mark.color) }
            .getOrDefault(Color.parseColor(if (isBookmark) "#5B9CF6" else "#F6C945"))
        root.findViewById<View>(R.id.dot).background =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(markColor)
            }
        root.findViewById<View>(R.id.sheetAccent).background =
            GradientDrawable().apply {
                cornerRadius = dp(2).toFloat()
                setColor(markColor)
            }
        root.findViewById<TextView>(R.id.typePill).text =
            LocaleHelper.getString(if (isBookmark) R.string.reader_pill_bookmark else R.string.reader_pill_highlight)

        val locator = parseLocator()
        val metaLine = listOf(
            locator?.let(labelProvider),
            mark.createdAt.takeIf { it > 0L }?.let { createdAt ->
                DateFormat.getDateInstance(
                    DateFormat.MEDIUM,
                    runCatching { LocaleHelper.getLanguage(activity) }.getOrNull()
                        ?.takeIf { it.isNotBlank() }
                        ?.let(Locale::forLanguageTag) ?: Locale.getDefault()
                ).format(Date(createdAt))
            }
        ).filterNotNull().filter { it.isNotBlank() }.joinToString(" · ")
        root.findViewById<TextView>(R.id.meta).text = metaLine

        val chapterTitle = locator?.title?.trim().orEmpty()
        root.findViewById<TextView>(R.id.chapter).apply {
            text = chapterTitle
            visibility = if (chapterTitle.isBlank()) View.GONE else View.VISIBLE
        }
        root.findViewById<TextView>(R.id.quote).text = getQuote()
        updateExpandToggle()

        // Only bookmarks show a saved note outside edit mode; a highlight's note area appears only
        // while editing.
        val shouldShowNote = isBookmark && !isEditing && mark.note.isNotBlank()
        root.findViewById<View>(R.id.editNote).visibility =
            if (shouldShowNote || isEditing) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.noteDisplay).visibility =
            if (shouldShowNote) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.noteText).text = mark.note
        root.findViewById<View>(R.id.doneButton).visibility =
            if (isEditing) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.doneButton).setOnClickListener(ReaderMarkClickListener(this, 2))
        root.findViewById<View>(R.id.quoteToggle).setOnClickListener(ReaderMarkClickListener(this, 1))
        backWhileEditing.isEnabled = isEditing

        val colorOptions = root.findViewById<LinearLayout>(R.id.colorOptions)
        // Cleared first because bindViews runs again after every change and would otherwise stack
        // duplicate swatches and buttons.
        colorOptions.removeAllViews()
        val customColor = ReaderCustomHighlight.loadSavedColor(activity)
        listOf(
            Triple("#F6C945", R.string.reader_highlight_color_lemon, false),
            Triple("#7BC67E", R.string.reader_highlight_color_mint, false),
            Triple(customColor, R.string.reader_highlight_custom_set, true)
        ).forEachIndexed { index, (argb, labelRes, custom) ->
            val selected = argb.equals(mark.color, ignoreCase = true) ||
                (custom && !mark.color.equals("#F6C945", ignoreCase = true) && !mark.color.equals("#7BC67E", ignoreCase = true))
            val fillColor = when {
                // When selected, the custom swatch shows the mark's actual colour rather than the
                // last saved custom colour.
                custom && selected ->
                    ReaderCustomHighlight.toColorInt(mark.color)
                else -> runCatching { Color.parseColor(argb) }
                    .getOrDefault(ReaderCustomHighlight.toColorInt(argb))
            }
            val swatchFill = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(fillColor)
            }
            val stroke = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.TRANSPARENT)
                if (selected) setStroke(dp(2), iconColor)
            }
            // An unselected custom swatch gets a ring instead of the stroke-plus-fill layers the
            // other swatches use.
            val background = if (custom && !selected) {
                ReaderCustomHighlight.createRingDrawable(density, fillColor)
            } else {
                android.graphics.drawable.LayerDrawable(arrayOf(stroke, swatchFill)).also {
                    val inset = dp(5)
                    // Layer 1 is the fill; insetting it by 5dp leaves the 2dp stroke of layer 0
                    // visible as a gap ring around the selected swatch.
                    it.setLayerInset(1, inset, inset, inset, inset)
                }
            }
            val swatch: View = if (custom) {
                FrameLayout(activity).apply {
                    this.background = background
                    contentDescription = LocaleHelper.getString(R.string.reader_highlight_custom_swatch)
                    isSelected = selected
                    isClickable = true
                    isFocusable = true
                    val plus = TextView(activity).apply {
                        text = "+"
                        gravity = Gravity.CENTER
                        includeFontPadding = false
                        textSize = 16f
                        setTypeface(typeface, Typeface.BOLD)
                        setTextColor(
                            if (ColorUtils.calculateLuminance(fillColor) > 0.55) {
                                0xFF1A1A1A.toInt()
                            } else {
                                0xFFFFFFFF.toInt()
                            }
                        )
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                    addView(
                        plus,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    setOnClickListener(ReaderMarkClickListener(this@ReaderMarkSheet, 0))
                }
            } else {
                View(activity).apply {
                    this.background = background
                    contentDescription = LocaleHelper.getString(labelRes)
                    isSelected = selected
                    setOnClickListener {
                        saveText(argb)
                    }
                }
            }
            colorOptions.addView(
                swatch,
                LinearLayout.LayoutParams(dp(36), dp(36)).apply {
                    if (index > 0) marginStart = dp(8)
                }
            )
        }

        val actions = root.findViewById<LinearLayout>(R.id.actions)
        actions.removeAllViews()
        // The jump action is hidden while editing, so the row shows one fewer button.
        if (!isEditing) {
            addActionButton(
                actions,
                R.drawable.ic_player_go_to_start,
                LocaleHelper.getString(
                    if (isBookmark) R.string.reader_mark_go_here else R.string.reader_mark_go_to
                ),
                iconColor,
                ReaderMarkSheetAction(this@ReaderMarkSheet, 3)
            )
        }
        addActionButton(
            actions,
            R.drawable.ic_action_edit,
            LocaleHelper.getString(R.string.reader_mark_edit),
            iconColor,
            ReaderMarkSheetAction(this@ReaderMarkSheet, 0)
        )
        addActionButton(
            actions,
            R.drawable.ic_action_share,
            LocaleHelper.getString(R.string.reader_mark_share),
            iconColor,
            ReaderMarkSheetAction(this@ReaderMarkSheet, 2)
        )
        // Copy is offered only when the locator has highlighted text, not when the quote came from
        // the mark's own text.
        if (parseLocator()?.text?.highlight?.isNotBlank() == true) {
            addActionButton(
                actions,
                R.drawable.ic_toolbar_copy,
                LocaleHelper.getString(R.string.reader_copy),
                iconColor,
                ReaderMarkSheetAction(this@ReaderMarkSheet, 1)
            )
        }
        addActionButton(
            actions,
            R.drawable.ic_action_delete,
            LocaleHelper.getString(R.string.action_delete),
            dangerColor
        ) { deleteMark() }
    }

    internal fun updateExpandToggle() {
        val root = rootView ?: return
        val quote = root.findViewById<TextView>(R.id.quote)
        val toggle = root.findViewById<TextView>(R.id.quoteToggle)
        quote.maxLines = if (isExpanded) Int.MAX_VALUE else 4
        toggle.text = LocaleHelper.getString(
            if (isExpanded) R.string.reader_details_quote_less else R.string.reader_details_quote_more
        )
        // lineCount is only valid after layout, hence the post; the toggle shows only when the
        // quote runs past four lines.
        quote.post { toggle.visibility = if (quote.lineCount > 4) View.VISIBLE else View.GONE }
    }

    internal fun buildShareText() =
        buildString {
            append('“')
            append(getQuote())
            append('”')
            if (isBookmark && mark.note.isNotBlank()) {
                append("\n\n")
                append(mark.note.trim())
            }
            if (authorName.isNotBlank()) {
                append("\n\n— ")
                append(authorName)
            }
        }

    /**
     * Hides the keyboard and clears focus before leaving edit mode, then rebinds so note views and
     * Back handling switch back.
     */
    internal fun stopEditing() {
        val root = rootView ?: return
        val editor = root.findViewById<EditText>(R.id.noteEdit)
        bottomSheet?.window?.let {
            WindowInsetsControllerCompat(it, editor)
                .hide(WindowInsetsCompat.Type.ime())
        }
        editor.clearFocus()
        isEditing = false
        bindViews()
    }

    private companion object
}
