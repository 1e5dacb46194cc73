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

            // ItemTouchHelper.startDrag does what the inlined steps did: it checks the movement
            // flags against the list's layout direction, starts only when the holder is attached
            // to the list, recycles the velocity tracker, resets the deltas and selects the holder
            // in the drag state.
            itemTouchHelper.startDrag(chapterHolder);
        }
        // Returning false leaves the touch free for the view's other handlers.
        return false;
    }
}
