/*
 * Receives the server's answer to saving the user's book languages. On success, the names of the
 * saved languages are joined and stored as the chosen book language, and the callback receives an
 * empty string. On failure, the callback receives the error text.
 */
package com.selnotra.notestore.dashboard;

import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;

import java.util.ArrayList;

import unnamed.LanguageSaveCallback;

/**
 * Answer of save-user-language: on success the saved languages become the chosen book language
 * and the callback hears ""; on failure it hears the error.
 */
public final class BookLanguages$save$1$1$1 implements RestApiCallback<Object, ApiError<Object>> {
    public final LanguageSaveCallback callback;
    public final ArrayList languages;

    public BookLanguages$save$1$1$1(LanguageSaveCallback callback, ArrayList languages) {
        this.callback = callback;
        this.languages = languages;
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        // Only BookLanguages entries count, and their names are joined with ", ". For example,
        // English and Hindi give "English, Hindi".
        StringBuilder names = new StringBuilder();
        for (Object item : languages) {
            if (item instanceof BookLanguages) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(((BookLanguages) item).name);
            }
        }
        // Storing the choice also bumps selectedIndex, so observers such as the home tab reload.
        BookLanguages.setSelectedLanguage(names.toString());
        callback.invoke("");
    }

    @Override
    public void onApiError(int apiCode, ApiError<Object> error) {
        // A missing error or error payload is reported as "".
        Object message = error != null ? error.getError() : null;
        callback.invoke(message != null ? message.toString() : "");
    }
}
