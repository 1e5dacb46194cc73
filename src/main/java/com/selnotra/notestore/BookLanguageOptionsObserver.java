/*
 * Reacts to each new list of book-language options by checking every name in the current choice
 * against the names in that list. If even one chosen name is missing, the choice is cleared to the
 * empty string. A null or empty list leaves the choice untouched, and so does an empty choice.
 */
package com.selnotra.notestore;

import androidx.lifecycle.Observer;

import com.selnotra.notestore.dashboard.BookLanguages;

import java.util.List;

/**
 * The dashboard's watch on the book-language options of the last dashboard answer: a chosen
 * language the answer no longer offers falls back to the automatic choice, so the home tab
 * reloads with books of every language.
 */
final class BookLanguageOptionsObserver implements Observer<List<BookLanguages>> {
    public final DashboardActivity activity;

    BookLanguageOptionsObserver(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<BookLanguages> options) {
        String chosen = BookLanguages.getSelectedLanguage();
        if (options == null || options.isEmpty() || chosen.isEmpty()) {
            return;
        }
        // The choice holds the chosen names joined by ", ".
        for (String name : chosen.split(", ")) {
            boolean offered = false;
            for (BookLanguages option : options) {
                // The match is exact and case-sensitive, and |= keeps the flag true once any
                // option has matched.
                offered |= name.equals(option.name);
            }
            if (!offered) {
                // For example, with "English, French" chosen and the options English and German,
                // French is not found and the choice is cleared; one missing name is enough, so
                // the loop ends here.
                BookLanguages.setSelectedLanguage("");
                return;
            }
        }
    }
}
