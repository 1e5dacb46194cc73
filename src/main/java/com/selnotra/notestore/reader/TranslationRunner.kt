package com.selnotra.notestore.reader

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun runTranslation(text: String, sourceLang: Ref.ObjectRef<String>, targetLang: Ref.ObjectRef<String>, dialog: BottomSheetDialog, messageView: TextView, detectedLang: Ref.ObjectRef<String?>, textColor: Int, translationRef: Ref.ObjectRef<TextView?>, accentColor: Int, activity: ReaderActivity, translationView: TextView, resultContainer: LinearLayout, firstActionView: View, secondActionView: View, iconColor: Int, outputRef: Ref.ObjectRef<View?>, primaryView: View, secondaryView: View, resultRef: Ref.ObjectRef<LinearLayout?>, titleView: TextView, detailView: TextView, sourceLabel: TextView, targetLabel: TextView) {
    // The lookup runs on the IO dispatcher; the dialog may have closed while it ran.
    val result = withContext(Dispatchers.IO) { ReaderTranslator.translate(text, sourceLang.element, targetLang.element) }
    // Once the dialog is dismissed, the views are no longer shown, so the result is dropped.
    if (!dialog.isShowing) return

    // A null result means translation failed; the dictionary and wiki lookups still run.
    if (result == null) {
        messageView.text = LocaleHelper.getString(R.string.reader_translation_error)
        // Only auto-detected input made solely of Latin letters, apostrophes, hyphens and spaces
        // is tried as English, e.g. "don't".
        if (sourceLang.element == "auto" && Regex("[A-Za-z'’\\- ]+").matches(text)) {
            ReaderActivity.showDictionaryIfEnglish(translationRef, accentColor, activity, dialog, translationView, resultContainer, firstActionView, secondActionView, text, iconColor, textColor, "en")
        }
        // The wiki lookup gets null here because there is no translated text to pass along.
        ReaderActivity.startWikiLookup(outputRef, accentColor, primaryView, secondaryView, activity, sourceLang, detectedLang, targetLang, text, dialog, resultRef, titleView, detailView, null)
        return
    }

    // Remember the detected source language.
    if (sourceLang.element == "auto") detectedLang.element = result.detectedLanguage
    // Labels are refreshed after the detected language is stored so the source label can show it.
    ReaderActivity.updateLanguageLabels(sourceLabel, sourceLang, detectedLang, targetLabel, targetLang)

    messageView.setTextColor(textColor)
    messageView.text = result.translatedText
    // Uses the detected language when the source is "auto", otherwise the chosen one.
    val resolvedSource = ReaderActivity.resolveLanguageTag(sourceLang, detectedLang)
    ReaderActivity.showDictionaryIfEnglish(translationRef, accentColor, activity, dialog, translationView, resultContainer, firstActionView, secondActionView, text, iconColor, textColor, resolvedSource)
    ReaderActivity.startWikiLookup(outputRef, accentColor, primaryView, secondaryView, activity, sourceLang, detectedLang, targetLang, text, dialog, resultRef, titleView, detailView, result.translatedText)
}
