package unnamed

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.selnotra.notestore.studio.gutenberg.CountPickerListener
import com.selnotra.notestore.studio.gutenberg.CoverPreviewTask
import com.selnotra.notestore.studio.gutenberg.FilterPickerListener
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel
import com.selnotra.notestore.studio.gutenberg.SourcePickerListener
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.WriteAi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.jvm.internal.Ref

/**
 * Click handler for the import screen whose action is chosen by kind: 0 clears the selection, any
 * other value opens the import options sheet.
 */
class GutenbergImportClickListener(
    val activity: GutenbergImportActivity,
    val kind: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                // Clearing selectedIds alone does not update the screen; publishUi pushes the
                // emptied selection to observers.
                val model = activity.importViewModel()
                model.selected.clear()
                model.publish()
            }
            else -> {
                val activity = this.activity
                // uiState may not have emitted yet, so a null state is treated as zero selected
                // books.
                val ui = activity.importViewModel().state.value as GutenbergImportViewModel.Ui?
                val count = ui?.selectedCount ?: 0
                // With nothing selected the sheet is never built, so a click with an empty
                // selection does nothing.
                if (count != 0) {
                    activity.prepareSheet()
                    val prefs = activity.getSharedPreferences("gutenberg_import_ui", 0)
                    // The choices are held in Ref holders so the row listeners and the confirm
                    // listener all read and write the same live values while the sheet is open.
                    val categoryId = Ref.IntRef()
                    // Saved choices from the last import prefill the sheet; 0 and blank names mean
                    // nothing was chosen yet.
                    categoryId.element = prefs.getInt("category_id", 0)
                    val categoryName = Ref.ObjectRef<String>()
                    categoryName.element = prefs.getString("category_name", "") ?: ""
                    val subcategoryId = Ref.IntRef()
                    subcategoryId.element = prefs.getInt("subcategory_id", 0)
                    val subcategoryName = Ref.ObjectRef<String>()
                    subcategoryName.element = prefs.getString("subcategory_name", "") ?: ""
                    val languageId = Ref.IntRef()
                    languageId.element = prefs.getInt("language_id", 0)
                    val languageName = Ref.ObjectRef<String>()
                    languageName.element = prefs.getString("language_name", "") ?: ""
                    val categoryType = Ref.ObjectRef<String>()
                    // A missing or null category_type falls back to "auto", which must match a key
                    // of the type choice row below.
                    categoryType.element = prefs.getString("category_type", "auto") ?: "auto"

                    val dialog = BottomSheetDialog(activity, 2132017878)
                    val content = LinearLayout(activity)
                    content.orientation = LinearLayout.VERTICAL
                    val topPadding = ViewDimens.dp(content, 16)
                    content.setPadding(0, topPadding, 0, StudioUi.dp(16, content.context))

                    val title = TextView(activity)
                    title.text = StudioUi.string(2131952763)
                    title.textSize = 17.0f
                    title.setTextColor(title.context.getColor(2131100938))
                    title.setTypeface(ResourcesCompat.getFont(title.context, 2131296257))
                    title.setPadding(
                        StudioUi.dp(20, title.context),
                        0,
                        StudioUi.dp(20, title.context),
                        StudioUi.dp(4, title.context)
                    )
                    content.addView(title, LinearLayout.LayoutParams(-1, -2))

                    val card = StudioUi.card(content, false)
                    val importButton = Ref.ObjectRef<MaterialButton>()
                    // subRow and langRow are filled in only after their views are built, so
                    // listeners created earlier reach them through these holders instead of
                    // capturing the views directly.
                    val subRow = Ref.ObjectRef<View>()
                    val langRow = Ref.ObjectRef<View>()
                    // Replaced by the cover refresh once the cover row exists
                    val coverRefresh = Ref.ObjectRef<() -> Unit>()
                    // Until the cover row exists, a cover mode change calls this placeholder; the
                    // real refresh is swapped in once the cover loaders are created.
                    coverRefresh.element = DefaultCallbacks(29)
                    val coverMode = Ref.ObjectRef<String>()
                    // The saved cover mode must be one of the four keys offered below, otherwise
                    // no choice appears selected; "photo" is the fallback.
                    coverMode.element = prefs.getString("cover_mode2", "photo") ?: "photo"

                    val categoryLabel = StudioUi.string(2131952705)
                    val categoryRow = StudioUi.actionRow(
                        card,
                        2131231698,
                        categoryLabel,
                        if (categoryName.element.isBlank()) StudioUi.string(2131952708) else categoryName.element,
                        2131100905,
                        2131100906,
                        DefaultCallbacks(26)
                    )
                    // Changing the category can reset the subcategory and row, change covers and
                    // toggle the import button, so its listener gets all of those holders.
                    categoryRow.setOnClickListener(
                        SourcePickerListener(
                            activity, categoryId, subcategoryId, subcategoryName, subRow, categoryName,
                            categoryRow, coverMode, coverRefresh, importButton, languageId
                        )
                    )
                    card.addView(categoryRow)
                    card.addView(StudioUi.divider(card))

                    val subLabel = StudioUi.string(2131952773)
                    val subView = StudioUi.actionRow(
                        card,
                        2131231701,
                        subLabel,
                        if (subcategoryName.element.isBlank()) StudioUi.string(2131952752) else subcategoryName.element,
                        2131100905,
                        2131100906,
                        DefaultCallbacks(27)
                    )
                    // Stored before the listener is attached so the listener can replace the label
                    // of this same row.
                    subRow.element = subView
                    subView.setOnClickListener(
                        CountPickerListener(categoryId, activity, subcategoryId, subcategoryName, subRow)
                    )
                    card.addView(subRow.element)
                    card.addView(StudioUi.divider(card))

                    val langLabel = StudioUi.string(2131952747)
                    val langView = StudioUi.actionRow(
                        card,
                        2131231705,
                        langLabel,
                        if (languageName.element.isBlank()) StudioUi.string(2131952709) else languageName.element,
                        2131100905,
                        2131100906,
                        DefaultCallbacks(28)
                    )
                    langRow.element = langView
                    langView.setOnClickListener(
                        FilterPickerListener(activity, languageId, languageName, langRow, importButton, categoryId)
                    )
                    card.addView(langRow.element)

                    StudioUi.addLabel(content, StudioUi.string(2131952711), false, 0.0f, 28)
                        .setPadding(
                            StudioUi.dp(24, activity),
                            StudioUi.dp(14, activity),
                            StudioUi.dp(24, activity),
                            StudioUi.dp(6, activity)
                        )
                    activity.addChoiceRow(
                        content,
                        listOf(
                            "photo" to 2131952716,
                            "generate" to 2131952713,
                            "original" to 2131952714,
                            "upload" to 2131952718
                        ),
                        coverMode.element,
                        ChoiceSelectHandler(coverMode, coverRefresh, 1)
                    )

                    val coverHint = StudioUi.addLabel(content, "", false, 12.0f, 20)
                    coverHint.setPadding(
                        StudioUi.dp(24, coverHint.context),
                        StudioUi.dp(10, coverHint.context),
                        StudioUi.dp(24, coverHint.context),
                        0
                    )

                    val coversRow = LinearLayout(activity)
                    coversRow.orientation = LinearLayout.HORIZONTAL
                    val rowStart = ViewDimens.dp(coversRow, 20)
                    val rowTop = ViewDimens.dp(coversRow, 10)
                    val rowEnd = ViewDimens.dp(coversRow, 12)
                    coversRow.setPadding(rowStart, rowTop, rowEnd, StudioUi.dp(4, coversRow.context))
                    val coversScroll = HorizontalScrollView(activity)
                    coversScroll.isHorizontalScrollBarEnabled = false
                    coversScroll.addView(coversRow)
                    content.addView(coversScroll, LinearLayout.LayoutParams(-1, -2))

                    // One cover card per selected book
                    val coverLoaders = activity.importViewModel().let { vm -> vm.books.filter { it.bookId in vm.selected } }.map { book ->
                        val modeSupplier = RefStringSupplier(coverMode, 0)
                        val nameSupplier = RefStringSupplier(categoryName, 1)
                        val frame = FrameLayout(activity)
                        val cover = ShapeableImageView(activity)
                        cover.scaleType = ImageView.ScaleType.CENTER_CROP
                        val shape = ShapeAppearanceModel.Builder()
                        shape.setAllCornerSizes(StudioUi.dp(6, cover.context).toFloat())
                        cover.shapeAppearanceModel = shape.build()
                        cover.setBackgroundColor(cover.context.getColor(2131100922))
                        cover.contentDescription = book.title
                        val progress = CircularProgressIndicator(activity)
                        progress.isIndeterminate = true
                        progress.indicatorSize = StudioUi.dp(20, progress.context)
                        progress.trackThickness = StudioUi.dp(2, progress.context)
                        progress.setIndicatorColor(progress.context.getColor(2131100905))
                        progress.visibility = View.GONE
                        frame.addView(cover, FrameLayout.LayoutParams(-1, -1))
                        frame.addView(progress, FrameLayout.LayoutParams(-2, -2, 17))
                        // Each cover card is 84 by 134 dp with a 10 dp gap, and the row scrolls
                        // sideways when the selection does not fit.
                        val frameParams = LinearLayout.LayoutParams(StudioUi.dp(84, activity), StudioUi.dp(134, activity))
                        frameParams.marginEnd = StudioUi.dp(10, activity)
                        coversRow.addView(frame, frameParams)
                        val loader = CoverPreviewTask(
                            Ref.ObjectRef(), progress, cover, activity, modeSupplier, book, nameSupplier
                        )
                        // Tapping a cover can reload it through the loader of that same book.
                        cover.setOnClickListener(ActionClickListener(modeSupplier, activity, book, loader, 3))
                        loader
                    }
                    // One refresh updates the cover hint and every loader; it is stored in
                    // coverRefresh and on the activity so later mode or category changes and the
                    // activity can rerun it.
                    val refresh = CoverStateRefresh(coverHint, coverMode, coverLoaders, 10)
                    coverRefresh.element = refresh
                    activity.coverPreview = refresh
                    // Run once now so the hint and covers match the saved mode when the sheet
                    // opens.
                    refresh.invoke()

                    StudioUi.addLabel(content, StudioUi.string(2131952776), false, 0.0f, 28)
                        .setPadding(
                            StudioUi.dp(24, activity),
                            StudioUi.dp(14, activity),
                            StudioUi.dp(24, activity),
                            StudioUi.dp(6, activity)
                        )
                    activity.addChoiceRow(
                        content,
                        listOf(
                            "auto" to 2131952775,
                            "fun" to 2131952777,
                            "study" to 2131952778
                        ),
                        categoryType.element,
                        RefChoiceSetter(categoryType, 7)
                    )

                    // Description source is only offered when AI writing is available
                    val descMode = Ref.ObjectRef<String>()
                    descMode.element = "gutenberg"
                    if (WriteAi.isAvailable(activity)) {
                        descMode.element = prefs.getString("desc_mode", "ai") ?: "ai"
                        StudioUi.addLabel(content, StudioUi.string(2131952724), false, 0.0f, 28)
                            .setPadding(
                                StudioUi.dp(24, activity),
                                StudioUi.dp(14, activity),
                                StudioUi.dp(24, activity),
                                StudioUi.dp(6, activity)
                            )
                        val descRefresh = Ref.ObjectRef<() -> Unit>()
                        // Same two-step wiring as for covers: a placeholder first, then the hint
                        // refresh once the hint label exists.
                        descRefresh.element = DefaultCallbacks(25)
                        activity.addChoiceRow(
                            content,
                            listOf(
                                "ai" to 2131952722,
                                "gutenberg" to 2131952725
                            ),
                            descMode.element,
                            ChoiceSelectHandler(descMode, descRefresh, 0)
                        )
                        val descHint = StudioUi.addLabel(content, "", false, 12.0f, 20)
                        descHint.setPadding(
                            StudioUi.dp(24, descHint.context),
                            StudioUi.dp(8, descHint.context),
                            StudioUi.dp(24, descHint.context),
                            0
                        )
                        val hintRefresh = DescHintRefresh(descHint, descMode, 27)
                        descRefresh.element = hintRefresh
                        hintRefresh.invoke()
                    }

                    val hint = StudioUi.string(2131952761)
                    val model = activity.importViewModel()
                    // Extra note when any selected book has a similar duplicate
                    val similarNote = if (model.selected.any { id ->
                            model.dupInfo[id]?.dup == GutenbergImportViewModel.Dup.SIMILAR
                        }) {
                        "\n\n" + StudioUi.string(2131952762)
                    } else {
                        ""
                    }
                    StudioUi.addLabel(content, hint + similarNote, false, 12.0f, 20)
                        .setPadding(StudioUi.dp(24, activity), StudioUi.dp(14, activity), StudioUi.dp(24, activity), 0)

                    val button = MaterialButton(activity)
                    // The label shows the selection count read when the sheet opened; it does not
                    // change while the sheet is open.
                    button.text = StudioUi.formatted(2131952742, count.toString())
                    button.setAllCaps(false)
                    button.cornerRadius = StudioUi.dp(14, button.context)
                    // The first state that matches wins: enabled uses the first colour, and the
                    // empty set catches the disabled state.
                    button.setTextColor(
                        ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                            intArrayOf(
                                button.context.getColor(2131100930),
                                button.context.getColor(2131100939)
                            )
                        )
                    )
                    button.backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                        intArrayOf(
                            button.context.getColor(2131100905),
                            button.context.getColor(2131100922)
                        )
                    )
                    // Import needs both a category and a language with positive ids; listeners
                    // re-evaluate this as the choices change.
                    button.isEnabled = categoryId.element > 0 && languageId.element > 0
                    button.setOnClickListener(
                        ImportClickListener(
                            categoryId, activity, languageId, coverMode, prefs, categoryName, subcategoryId,
                            subcategoryName as Ref.ObjectRef<String?>, languageName as Ref.ObjectRef<String?>, categoryType, descMode, dialog
                        )
                    )
                    importButton.element = button
                    val buttonParams = LinearLayout.LayoutParams(-1, StudioUi.dp(52, activity))
                    buttonParams.setMargins(StudioUi.dp(20, activity), StudioUi.dp(18, activity), StudioUi.dp(20, activity), 0)
                    content.addView(button, buttonParams)

                    // The sheet content scrolls as a whole because the options can be taller than
                    // the screen.
                    val scroll = NestedScrollView(activity)
                    scroll.addView(content)
                    dialog.setContentView(scroll)
                    dialog.setOnShowListener(DialogShowListener(dialog, 9))
                    dialog.setOnDismissListener(DialogDismissHandler(activity, dialog, 6))
                    // Kept on the activity so it can reach the open sheet; the dismiss listener
                    // receives the same dialog.
                    activity.coverSheet = dialog
                    dialog.show()
                }
            }
        }
    }
}
