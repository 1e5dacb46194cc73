/*
 * Lets the user edit a BookSettings value through form views and keeps the value and the views in
 * step in both directions. onCreate seeds the settings from BookSettingsStore.applyTopic, wires
 * every view to a listener and then pushes the settings into the views with bindSettingsToViews.
 * Spinners and toggles report back through BookSettingsUpdater and BookCustomizeToggleListener,
 * each given a small kind number. Text fields and plain checkboxes are read only when
 * collectSettings runs. Both cover launchers fold the typed fields into settings before they
 * change anything, so a returning result does not wipe unsaved text.
 */
package com.selnotra.notestore.aiEbooks

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import com.github.jaltelio.cropper.CropImage
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore
import com.selnotra.notestore.aiEbooks.epub.CoverMode
import com.selnotra.notestore.aiEbooks.epub.EpubThemes
import com.selnotra.notestore.aiEbooks.epub.MathMode
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import unnamed.ActivityResultHandler
import unnamed.BookCustomizeClickListener
import unnamed.BookCustomizeToggleListener
import unnamed.BookSettingsUpdater
import java.io.File

/**
 * Design settings of the next AI ebook (title, author, theme, font, accent, front matter, cover),
 * stored through [BookSettingsStore] for the generation service to use.
 */
class BookCustomizeActivity : BaseActivity() {

    /**
     * The working copy: bindSettingsToViews reads from it, and collectSettings layers the text
     * fields and checkboxes on top of it.
     */
    @JvmField var settings: BookSettings = BookSettings()
    @JvmField var topic: String = ""

    /** True while [bindSettingsToViews] sets the views, so their listeners do not write back. */
    @JvmField var isBindingViews = false

    /** Theme ids of the theme spinner, in the themes' own order. */
    @JvmField val themeNames = ArrayList(OPTIONS)

    /** Language codes a book can be written in (BookSettingsUpdater kind 8 stores one). */
    @JvmField val fontNames = ArrayList(BookSettings.languageCodes)

    @JvmField val mathModes: List<MathMode> = MathMode.values().toList()

    /** The cover studio; its result becomes the cover (ActivityResultHandler kind 1), the fields as typed kept. */
    @JvmField val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The typed title, author, dedication and checkboxes are folded into settings before the
        // result handler runs, so whatever it does with settings starts from the screen's current
        // state.
        settings = collectSettings()
        ActivityResultHandler(this, 1).onActivityResult(it)
    }

    /** A picked image goes to the cropper (ActivityResultHandler kind 0). */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) {
        ActivityResultHandler(this, 0).onActivityResult(it)
    }

    /** The cropper; the cropped image becomes the cover. */
    @JvmField val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled crop, or a result with no URI or path, returns here and leaves the settings
        // unchanged.
        val path = CropImage.getActivityResult(it.data)?.uri?.path ?: return@registerForActivityResult
        // Choosing an image switches the cover to image-only mode. The fields are collected first
        // so that the rebind below does not overwrite them with older values.
        settings = collectSettings().copy(coverMode = CoverMode.IMAGE_ONLY, coverImagePath = path)
        bindSettingsToViews()
        schedulePreview(true)
    }

    private lateinit var titleInput: EditText
    private lateinit var authorInput: EditText
    private lateinit var themeSpinner: Spinner
    private lateinit var fontSpinner: Spinner
    private lateinit var accentSpinner: Spinner
    private lateinit var tocCheck: CheckBox
    private lateinit var copyrightCheck: CheckBox
    private lateinit var dedicationInput: EditText

    /** The page toggles, in BookCustomizeToggleListener's kind order (cover, title page ... drop caps). */
    private lateinit var pageToggles: List<CheckBox>

    /** The option rows that follow the page-number and header toggles. */
    class Binding(@JvmField val pageNumberOptions: View, @JvmField val headerOptions: View)

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_customize)
        topic = intent.getStringExtra("topic").orEmpty()
        // applyTopic receives the topic extra (empty when missing) and the trimmed user name
        // (empty when there is none). Its result seeds the whole form.
        settings = BookSettingsStore.applyTopic(this, topic, BookBoard.getUserName()?.trim().orEmpty())
        titleInput = findViewById(R.id.bookTitleInput)
        authorInput = findViewById(R.id.authorInput)
        themeSpinner = findViewById(R.id.themeSpinner)
        fontSpinner = findViewById(R.id.fontSpinner)
        accentSpinner = findViewById(R.id.accentSpinner)
        tocCheck = findViewById(R.id.includeTocCheck)
        copyrightCheck = findViewById(R.id.includeCopyrightCheck)
        dedicationInput = findViewById(R.id.dedicationInput)
        binding = Binding(findViewById(R.id.pageNumberOptions), findViewById(R.id.headerOptions))
        // The order of these ids fixes each toggle's kind number: index 0 is the cover page and
        // index 5 is drop caps, matching the settings order in bindSettingsToViews.
        pageToggles = listOf(R.id.coverPageCheck, R.id.titlePageCheck, R.id.pageNumbersCheck, R.id.headersCheck,
            R.id.imagesCheck, R.id.dropCapsCheck).map { findViewById(it) }
        // Each toggle gets its list index as the listener kind, so reordering the id list changes
        // which setting a toggle updates.
        pageToggles.forEachIndexed { kind, toggle -> toggle.setOnCheckedChangeListener(BookCustomizeToggleListener(this, kind.toByte())) }
        // The contents toggle takes kind 6, the next number after the six page toggles.
        tocCheck.setOnCheckedChangeListener(BookCustomizeToggleListener(this, 6))
        themeSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, themeNames)
        fontSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, BookSettings.fontIds)
        // An empty accent value is listed as "theme", while the empty string itself stays the
        // stored value.
        accentSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            colorHexOptions.map { it.ifEmpty { "theme" } })
        // The theme and font updaters receive the position, but the accent updater receives the
        // hex string at that position, so spinner positions must line up with colorHexOptions.
        themeSpinner.onItemSelectedListener = onSelected { BookSettingsUpdater(this, 0).invoke(it) }
        accentSpinner.onItemSelectedListener = onSelected { BookSettingsUpdater(this, 1).invoke(colorHexOptions[it]) }
        fontSpinner.onItemSelectedListener = onSelected { BookSettingsUpdater(this, 2).invoke(it) }
        // Binding runs last, once every view and listener is in place.
        bindSettingsToViews()
        findViewById<View>(R.id.saveSettingsButton).setOnClickListener(BookCustomizeClickListener(this, 0))
        findViewById<View>(R.id.coverStudioButton).setOnClickListener(BookCustomizeClickListener(this, 5))
    }

    /**
     * Wraps a position callback as a selection listener; a nothing-selected event is ignored.
     */
    private fun onSelected(update: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = update(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Copies settings into every view between setting and clearing isBindingViews. An unknown
     * theme or font id gives -1 from indexOf, which coerceAtLeast(0) turns into the first entry.
     */
    fun bindSettingsToViews() {
        isBindingViews = true
        titleInput.setText(settings.title)
        authorInput.setText(settings.author)
        themeSpinner.setSelection(themeNames.indexOf(settings.themeId).coerceAtLeast(0))
        fontSpinner.setSelection(BookSettings.fontIds.indexOf(settings.fontId).coerceAtLeast(0))
        bindColorOptions()
        tocCheck.isChecked = settings.includeToc
        listOf(settings.showCoverPage, settings.showTitlePage, settings.showPageNumbers, settings.showHeaders,
            settings.showImages, settings.dropCaps).forEachIndexed { kind, on -> pageToggles[kind].isChecked = on }
        copyrightCheck.isChecked = settings.includeCopyright
        dedicationInput.setText(settings.dedication)
        isBindingViews = false
    }

    /** The accent choice follows the current settings (set only when it differs, so it does not call back). */
    fun bindColorOptions() {
        // A stored accent that is not among the options gives -1 and so selects the first option;
        // an equal position leaves the spinner untouched.
        val position = colorHexOptions.indexOf(settings.accentColor).coerceAtLeast(0)
        if (accentSpinner.selectedItemPosition != position) accentSpinner.setSelection(position)
    }

    /** The screen has no live preview; the settings show in the generated book. */
    fun schedulePreview(immediate: Boolean) {}

    /** The screen has no sliders whose labels would follow. */
    fun updateSliderLabels() {}

    fun showToast(resId: Int) = showToast(LocaleHelper.getString(resId))

    fun pickCoverImage() = imagePicker.launch("image/*")

    /** Deletes a cover made by the photo studio; other images are not owned here. */
    fun deleteCustomCover(path: String?) {
        // The path is deleted only when isPhotoStudioCover accepts it, and the !! then assumes
        // that an accepted path is not null.
        if (BookSettingsStore.isPhotoStudioCover(path)) File(path!!).delete()
    }

    /** The settings as the views show them now; theme, font and accent are kept as chosen. */
    fun collectSettings(): BookSettings {
        val dedication = dedicationInput.text.toString().trim()
        return settings.copy(
            title = titleInput.text.toString().trim(),
            author = authorInput.text.toString().trim(),
            includeToc = tocCheck.isChecked,
            includeCopyright = copyrightCheck.isChecked,
            includeDedication = dedication.isNotEmpty(),
            dedication = dedication,
        )
    }

    companion object {
        /** Opens the design settings for the next book. */
        fun start(activity: android.app.Activity) {
            activity.startActivity(android.content.Intent(activity, BookCustomizeActivity::class.java))
        }

        /** Opens the KDP help page, the same the studio's guide links to. */
        fun invokeOpenKdpHelp(activity: BookCustomizeActivity) =
            StudioUi.openUrl(activity, "https://kdp.amazon.com/en_US/help/topic/G200635650")

        /** Theme ids offered, in the themes' own order. */
        @JvmField
        val OPTIONS: List<String> = EpubThemes.themeNames

        /**
         * The accent values, indexed by spinner position; any empty value is listed as "theme".
         */
        @JvmField
        val colorHexOptions: List<String> = BookSettings.accentColors
    }
}
