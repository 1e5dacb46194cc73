package com.selnotra.notestore.dashboard.adapters;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import unnamed.AiBookHelper;

/**
 * Opens the book through the adapter's helper; does nothing when no helper is attached.
 */
public final class AiBookOpenRunnable implements Runnable {
    public final AIBookAdapter.LibraryViewHolder viewHolder;
    public final BookDescriptionModel model;

    public AiBookOpenRunnable(AIBookAdapter.LibraryViewHolder viewHolder, BookDescriptionModel book) {

        this.viewHolder = viewHolder;
        this.model = book;
    }

    @Override
    public void run() {
        BookDescriptionModel b = model;
        AiBookHelper aiBookHelper = viewHolder.adapter.aiBookHelper;
        if (aiBookHelper != null) {
            MainActivity activity = aiBookHelper.activity;
            try {
                BaseActivity.openBook(Integer.parseInt(String.valueOf(b.getBookId())), activity);
            } catch (Exception e) {
                activity.showToast(R.string.ai_book_open_failed);
            }
        }
    }
}
