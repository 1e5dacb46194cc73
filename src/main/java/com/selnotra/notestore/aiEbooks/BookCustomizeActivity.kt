package com.selnotra.notestore.aiEbooks

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore
import com.selnotra.notestore.aiEbooks.epub.EpubThemes

/**
 * Design settings of the next AI ebook (title, author, theme, font, accent, front matter),
 * stored through [BookSettingsStore] for the generation service to use.
 */
class BookCustomizeActivity : BaseActivity() {

    @JvmField var settings: BookSettings = BookSettings()
    @JvmField var topic: String = ""

    private lateinit var titleInput: EditText
    private lateinit var authorInput: EditText
    private lateinit var themeSpinner: Spinner
    private lateinit var fontSpinner: Spinner
    private lateinit var accentSpinner: Spinner
    private lateinit var tocCheck: CheckBox
    private lateinit var copyrightCheck: CheckBox
    private lateinit var dedicationInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_customize)
        topic = intent.getStringExtra("topic").orEmpty()
        settings = BookSettingsStore.applyTopic(this, topic, BookBoard.getUserName()?.trim().orEmpty())
        titleInput = findViewById(R.id.bookTitleInput)
        authorInput = findViewById(R.id.authorInput)
        themeSpinner = findViewById(R.id.themeSpinner)
        fontSpinner = findViewById(R.id.fontSpinner)
        accentSpinner = findViewById(R.id.accentSpinner)
        tocCheck = findViewById(R.id.includeTocCheck)
        copyrightCheck = findViewById(R.id.includeCopyrightCheck)
        dedicationInput = findViewById(R.id.dedicationInput)
        themeSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, OPTIONS)
        fontSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, BookSettings.fontIds)
        accentSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            colorHexOptions.map { it.ifEmpty { "theme" } })
        bindSettingsToViews()
        findViewById<android.view.View>(R.id.saveSettingsButton).setOnClickListener {
            BookSettingsStore.saveSettings(this, collectSettings())
            setResult(RESULT_OK)
            finish()
        }
    }

    fun bindSettingsToViews() {
        titleInput.setText(settings.title)
        authorInput.setText(settings.author)
        themeSpinner.setSelection(OPTIONS.indexOf(settings.themeId).coerceAtLeast(0))
        fontSpinner.setSelection(BookSettings.fontIds.indexOf(settings.fontId).coerceAtLeast(0))
        accentSpinner.setSelection(colorHexOptions.indexOf(settings.accentColor).coerceAtLeast(0))
        tocCheck.isChecked = settings.includeToc
        copyrightCheck.isChecked = settings.includeCopyright
        dedicationInput.setText(settings.dedication)
    }

    /** The settings as the views show them now. */
    fun collectSettings(): BookSettings {
        val dedication = dedicationInput.text.toString().trim()
        return settings.copy(
            title = titleInput.text.toString().trim(),
            author = authorInput.text.toString().trim(),
            themeId = OPTIONS.getOrElse(themeSpinner.selectedItemPosition) { "classic" },
            fontId = BookSettings.fontIds.getOrElse(fontSpinner.selectedItemPosition) { BookSettings.THEME_DEFAULT },
            accentColor = colorHexOptions.getOrElse(accentSpinner.selectedItemPosition) { "" },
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

        /** Theme ids offered, in the themes' own order. */
        @JvmField
        val OPTIONS: List<String> = EpubThemes.themeNames

        @JvmField
        val colorHexOptions: List<String> = BookSettings.accentColors
    }
}
