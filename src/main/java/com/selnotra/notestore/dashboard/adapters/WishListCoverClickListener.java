package com.selnotra.notestore.dashboard.adapters;

import android.view.View;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;

import unnamed.TaggedRunnable;

/**
 * Opens a wish list book after the age-rating check on its cover.
 */
public final class WishListCoverClickListener implements View.OnClickListener {
    public final WishListAdapter adapter;
    public final BookDescriptionModel model;
    public final WishListAdapter.bookViewHolder viewHolder;
    public final int bookId;
    public final int ageRating;

    public WishListCoverClickListener(WishListAdapter adapter, BookDescriptionModel book, WishListAdapter.bookViewHolder viewHolder, int bookId, int ageRating) {
        this.adapter = adapter;
        this.model = book;
        this.viewHolder = viewHolder;
        this.bookId = bookId;
        this.ageRating = ageRating;
    }

    @Override
    public void onClick(View v) {
        TaggedRunnable taggedRunnable = new TaggedRunnable(adapter, v, model, (byte) 20);
        // Runs directly unless the age check takes over
        if (AdultCovers.guardAdultCover(v.getContext(), viewHolder.coverImage, bookId, ageRating, taggedRunnable)) return;
        taggedRunnable.run();
    }
}
