package com.selnotra.notestore.studio.publish;

import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.studio.data.PublishDraft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import unnamed.PublishWizardCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Discards the current draft, then runs the completion callback.
 */
public final class DiscardAction implements Function0 {
    public final PublishWizardActivity activity;

    public DiscardAction(PublishWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PublishWizardActivity activity = this.activity;
        PublishWizardViewModel model = activity.getViewModel();
        PublishWizardCallback onDone = new PublishWizardCallback(activity, (byte) 8);
        PublishDraft draft = model.getDraft();
        // With no draft there is nothing to delete, so completion runs at once.
        if (draft == null) {
            onDone.invoke();
        } else {
            // The discarding flag is set and any pending save is cancelled before the discard
            // starts.
            model.discarding = true;
            Job saveJob = model.saveJob;
            if (saveJob != null) {
                saveJob.cancel(null);
            }
            model.discard(draft, () -> { onDone.invoke(); return Unit.INSTANCE; });
        }
        return Unit.INSTANCE;
    }
}
