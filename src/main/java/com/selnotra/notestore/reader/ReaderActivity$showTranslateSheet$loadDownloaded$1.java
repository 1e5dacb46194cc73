package com.selnotra.notestore.reader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Reads the downloaded translation languages again and refreshes the pill (LoadDownloaded.kt), launched when translation is switched on. */
public final class ReaderActivity$showTranslateSheet$loadDownloaded$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ReaderActivity activity;
    public final ReaderBookTranslator translator;

    public ReaderActivity$showTranslateSheet$loadDownloaded$1(ReaderActivity activity, ReaderBookTranslator translator, Continuation<?> completion) {
        this.activity = activity;
        this.translator = translator;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return LoadDownloadedKt.loadDownloaded(activity, translator, continuation);
    }
}
