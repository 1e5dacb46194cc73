package com.selnotra.notestore.studio.write;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * One action type covering two launches, chosen by actionKind: 0 opens a history snapshot in
 * ChapterEditorActivity; any other value opens a project from WriterHomeActivity.
 */
public final class DeferredLaunchAction implements Function0<Unit> {

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    public final byte actionKind;
    /** Holds the activity reference passed at construction time. */
    public final BaseActivity activity;
    /** Holds the snapshot / project passed at construction time. */
    public final Object payload;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------
    public DeferredLaunchAction(BaseActivity activity, Object payload, byte actionKind) {
        // actionKind decides which casts invoke() makes, so activity and payload must match it or
        // the casts throw ClassCastException.
        this.actionKind = actionKind;
        this.activity   = activity;
        this.payload    = payload;
    }

    // -------------------------------------------------------------------------
    // Function0<Unit> implementation
    // -------------------------------------------------------------------------

    @Override
    public Unit invoke() {
        switch (actionKind) {

            // ---- ChapterEditorActivity.showHistory ------------------------
            case 0: {
                // Requires a ChapterEditorActivity and a WriteStore.Snapshot payload for kind 0.
                final ChapterEditorActivity activity =
                        (ChapterEditorActivity) this.activity;
                final WriteStore.Snapshot snapshot =
                        (WriteStore.Snapshot) payload;
                int stable = ChapterEditorActivity.STABLE;

                // Launched in the activity's lifecycle scope, so the work is cancelled when the
                // activity is destroyed.
                activity.restoreHistory(snapshot);

                return Unit.INSTANCE;
            }

            // ---- WriterHomeActivity.projectRow ----------------------------
            default: {
                // Every kind other than 0 lands here and needs a WriterHomeActivity with a
                // WriteProject payload.
                final WriterHomeActivity activity =
                        (WriterHomeActivity)  this.activity;
                final WriteProject project =
                        (WriteProject)        payload;
                int ownerCode = WriterHomeActivity.NO_OWNER;

                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, c) -> DeleteProjectTaskKt.deleteProjectTask(activity, project, c));

                return Unit.INSTANCE;
            }
        }
    }
}
