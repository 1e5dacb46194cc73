package com.selnotra.notestore.reader;

import org.readium.r2.navigator.epub.EpubNavigatorFragment;
import org.readium.r2.shared.publication.Locator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Goes back to the place before the last jump (the jump-back button), launched by ReaderShortcutClickListener. */
public final class ReaderActivity$restoreJumpOrigin$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ReaderActivity activity;
    public final Locator origin;

    public ReaderActivity$restoreJumpOrigin$1(ReaderActivity activity, Locator origin, Continuation<?> completion) {
        this.activity = activity;
        this.origin = origin;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        EpubNavigatorFragment navigator = activity.getNavigator();
        if (navigator != null && !activity.isFinishing() && !activity.isDestroyed()) {
            navigator.go(origin, true);
        }
        return Unit.INSTANCE;
    }
}
