package com.selnotra.notestore.studio.write;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts a chapter drag as soon as the handle is pressed, instead of waiting for a long press.
 */
public final class ChapterDragTouchListener implements View.OnTouchListener {

    public final WriterProjectActivity.ChapterHolder holder;
    public final WriterProjectActivity activity;

    public ChapterDragTouchListener(
            final WriterProjectActivity activity,
            final WriterProjectActivity.ChapterHolder chapterHolder
    ) {
        this.activity = activity;
        this.holder = chapterHolder;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Masked action 0 is ACTION_DOWN; every other event passes through untouched.
        if (motionEvent.getActionMasked() == 0) {
            ItemTouchHelper itemTouchHelper = activity.dragHelper;
            WriterProjectActivity.ChapterHolder chapterHolder = ChapterDragTouchListener.this.holder;

            // Step 1: check movement flags
            ItemTouchHelper.SimpleCallback callback = itemTouchHelper.m;
            RecyclerView recyclerView = itemTouchHelper.r;
            int movementFlags = callback.i(recyclerView, chapterHolder);
            int x = recyclerView.getLayoutDirection();
            // Flags are resolved against the list's layout direction so relative directions become
            // absolute ones.
            int combinedFlags = ItemTouchHelper.Callback.b(movementFlags, x);

            // Step 2: if drag flags are set and the holder is attached to the list, start drag
            if ((16711680 & combinedFlags) != 0 && chapterHolder.itemView.getParent() == itemTouchHelper.r) {
                // Any old velocity tracker is recycled before a fresh one is obtained, so only one
                // is held.
                VelocityTracker v = itemTouchHelper.t;
                if (v != null) {
                    v.recycle();
                }

                itemTouchHelper.t = VelocityTracker.obtain();
                itemTouchHelper.i = 0.0F;
                itemTouchHelper.h = 0.0F;
                // The delta fields are reset to zero first so the drag starts from the touch
                // point; state 2 is the drag state.
                itemTouchHelper.r(chapterHolder, 2);
            }
        }
        // Returning false leaves the touch free for the view's other handlers.
        return false;
    }
}
