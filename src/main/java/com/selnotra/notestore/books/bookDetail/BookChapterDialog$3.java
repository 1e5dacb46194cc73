/*
 * Turns a spinner pick into a language code through LocaleHelper and stores it on the dialog,
 * where the homework prompt reads it.
 */
package com.selnotra.notestore.books.bookDetail;

import android.view.View;
import android.widget.AdapterView;

import com.selnotra.notestore.utils.LocaleHelper;

/** The answer-language spinner of the homework sheet (CropSaveClickListener): the pick becomes the prompt's language. */
public final class BookChapterDialog$3 implements AdapterView.OnItemSelectedListener {
    public final BookChapterDialog chapterDialog;

    public BookChapterDialog$3(BookChapterDialog chapterDialog) {
        this.chapterDialog = chapterDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String language = LocaleHelper.getLanguageForIndex(position);
        // Both dialog fields receive the same value, so whichever one a later step reads holds the
        // latest pick.
        chapterDialog.language = language;
        chapterDialog.selectedLanguage = language;
    }

    /**
     * Clearing the selection leaves the previously chosen language in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
