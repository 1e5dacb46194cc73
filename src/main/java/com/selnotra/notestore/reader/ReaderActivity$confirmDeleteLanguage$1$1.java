package com.selnotra.notestore.reader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Deletes an offline translation language (ConfirmDeleteLanguage.kt), launched by LanguageDeleteAction. */
public final class ReaderActivity$confirmDeleteLanguage$1$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ReaderBookTranslator translator;
    public final String languageCode;
    public final ReaderActivity activity;
    public final String languageName;

    public ReaderActivity$confirmDeleteLanguage$1$1(ReaderBookTranslator translator, String languageCode, ReaderActivity activity, String languageName, Continuation<?> completion) {
        this.translator = translator;
        this.languageCode = languageCode;
        this.activity = activity;
        this.languageName = languageName;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ConfirmDeleteLanguageKt.confirmDeleteLanguage(translator, languageCode, activity, languageName, continuation);
    }
}
