/*
 * Kotlin no-argument lambda that starts removing one translation language for a book from
 * ReaderActivity. It marks the language as busy, refreshes the UI through the activity's optional
 * callback and then launches the deletion coroutine in the activity's lifecycle scope.
 */
package com.selnotra.notestore.reader;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import unnamed.ReaderTranslationLambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
public final class LanguageDeleteAction implements Function0 {

    public final ReaderActivity activity;

    public final String languageCode;

    public final ReaderBookTranslator translator;

    public final String bookId;

    public LanguageDeleteAction(ReaderActivity activity, String languageCode, ReaderBookTranslator translator, String bookId) {
        this.activity = activity;
        this.languageCode = languageCode;
        this.translator = translator;
        this.bookId = bookId;
    }

    @Override
    public final Object invoke() {
        // The code is added to the set before the refresh callback runs, so that refresh already
        // sees the language as busy.
        activity.downloadingLanguages.add(languageCode);

        Function0 refreshUi = activity.downloadOutcome;
        if (refreshUi != null) {
            refreshUi.invoke();
        }

        // The job runs in lifecycleScope, so it is cancelled when the activity is destroyed. Unit
        // is returned because Function0 callers from Kotlin expect it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderActivity$confirmDeleteLanguage$1$1(translator, languageCode, activity, bookId, null));
        return Unit.INSTANCE;
    }
}
