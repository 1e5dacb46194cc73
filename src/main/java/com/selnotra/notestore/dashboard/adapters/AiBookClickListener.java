package com.selnotra.notestore.dashboard.adapters;

import android.view.View;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;

/**
 * Opens an AI book after the age-rating check on its cover.
 */
public final class AiBookClickListener implements View.OnClickListener {
    public final AIBookAdapter.LibraryViewHolder viewHolder;
    public final BookDescriptionModel model;
    public final int bookId;
    public final int ageRating;

    public AiBookClickListener(AIBookAdapter.LibraryViewHolder viewHolder,
                               BookDescriptionModel book,
                               int bookId,
                               int ageRating) {

        this.viewHolder = viewHolder;
        this.model = book;
        this.bookId = bookId;
        this.ageRating = ageRating;
    }

    @Override
    public void onClick(View v) {
        AIBookAdapter.LibraryViewHolder holder = viewHolder;
        AiBookOpenRunnable aiBookOpenRunnable = new AiBookOpenRunnable(holder, model);
        // Runs directly unless the age check takes over
        if (AdultCovers.guardAdultCover(v.getContext(), holder.coverImage, bookId, ageRating, aiBookOpenRunnable))
            return;
        aiBookOpenRunnable.run();

    }
}
