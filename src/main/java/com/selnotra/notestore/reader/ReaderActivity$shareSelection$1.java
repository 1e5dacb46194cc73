package com.selnotra.notestore.reader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Shares the reader's selection as a quote card (ShareSelection.kt), launched from the selection bar. */
public final class ReaderActivity$shareSelection$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ReaderActivity activity;

    public ReaderActivity$shareSelection$1(ReaderActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ShareSelectionKt.shareSelection(activity, continuation);
    }
}
