package com.selnotra.notestore.author;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.viewBook.ViewBookNewAdapter;

/**
 * Opens a tapped book only after the interstitial step has finished.
 */
class AuthorProfileActivity$3 implements ViewBookNewAdapter.ClickListener {
    public final AuthorProfileActivity activity;

    public AuthorProfileActivity$3(final AuthorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final BookDescriptionModel bookDescriptionModel) {
        // The runnable holds the book so that it can be opened once the ad is closed or skipped.
        CallbackRunnable onDone = new CallbackRunnable(this, bookDescriptionModel, (byte) 2);
        AdPreloadHub.showInterstitialThen(this.activity, onDone);
    }
}
