/*
 * Fills the book-selection sheet the first time the languages arrive. It refuses to act if the
 * sheet was already filled, the activity is finishing or the dialog is closed. It copies the
 * non-null languages into the list the picker reads, swaps the loading heading for the option
 * views, and sets the picker button's text from the stored choice.
 */
package com.selnotra.notestore.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Fills the book-selection sheet once the book languages are known: the list the picker reads
 * takes them, the loading heading hides and both options and the language picker show, with the
 * chosen language (or the first one) on the picker button.
 */
public final class BookLanguagesSheet {
    private BookLanguagesSheet() {
    }

    public static void populate(LinearLayout spinnerContainer, ArrayList<BookLanguages> target, Activity activity,
                                Dialog sheetDialog, View headingView, View byEdition, View byLanguage,
                                MaterialButton spinner, Ref.BooleanRef loaded, List<BookLanguages> languages) {
        // Filled once per sheet; a second result is ignored.
        if (loaded.element || activity.isFinishing() || !sheetDialog.isShowing()) {
            return;
        }
        loaded.element = true;
        // The target list is cleared and refilled in place, so anything holding this list sees the
        // new entries.
        target.clear();
        for (BookLanguages language : languages) {
            if (language != null) {
                target.add(language);
            }
        }
        headingView.setVisibility(View.GONE);
        byEdition.setVisibility(View.VISIBLE);
        byLanguage.setVisibility(View.VISIBLE);
        spinnerContainer.setVisibility(View.VISIBLE);
        String selected = BookLanguages.getSelectedLanguage();
        // The label defaults to the first language, or "" when there is none. A match of the
        // stored choice against either code or name replaces it, and the last match wins. For
        // example, a stored "hi" selects the entry whose code is "hi".
        String label = target.isEmpty() ? "" : target.get(0).name;
        for (BookLanguages language : target) {
            if (language.code.equals(selected) || language.name.equals(selected)) {
                label = language.name;
            }
        }
        spinner.setText(label);
    }
}
