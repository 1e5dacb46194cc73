package com.selnotra.notestore.studio.gutenberg;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Marks access as loading and publishes that state before starting the check, so the UI shows
 * loading at once.
 */
public final class CheckAccessAction implements Function0 {
    public final GutenbergImportActivity activity;

    public CheckAccessAction(GutenbergImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        GutenbergImportViewModel model = this.activity.getViewModel();
        model.access = GutenbergImportViewModel.Access.LOADING;
        model.publish();
        // Runs in the view model scope, so the check survives activity recreation but stops when
        // the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> CheckAccessKt.checkAccess(model, continuation));
        return Unit.INSTANCE;
    }
}
