package com.selnotra.notestore.studio.cover;

import android.view.View;

/**
 * Forwards a click on one adapter row to the adapter's onPhotoClick callback with that row's
 * photo.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final CoverPhotoSearchActivity.PhotoAdapter adapter;
    public final StockPhoto photo;

    public PhotoClickListener(CoverPhotoSearchActivity.PhotoAdapter adapter, StockPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public final void onClick(View it) {
        StockPhoto photo = this.photo;
        this.adapter.onPhotoClick.invoke(photo);
    }
}
