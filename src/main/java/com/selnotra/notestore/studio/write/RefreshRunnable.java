package com.selnotra.notestore.studio.write;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Restarts the image refresh: at most one refresh job is kept in refreshJob at a time.
 */
public final class RefreshRunnable implements Runnable {
    public final EditorImages editorImages;

    public RefreshRunnable(final EditorImages editorImages) {
        this.editorImages = editorImages;
    }

    @Override
    public void run() {
        // Static read only; its value is not used.
        int stable = ChapterEditorActivity.STABLE;
        EditorImages images = editorImages;
        // refresh cancels a running refresh before starting the new one, so later runs cancel this one.
        images.refresh(0L);
    }
}
