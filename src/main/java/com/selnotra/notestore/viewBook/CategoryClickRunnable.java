package com.selnotra.notestore.viewBook;

import android.view.View;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

/**
 * Deferred category navigation handed to the adult cover guard.
 */
public final class CategoryClickRunnable implements Runnable {

    public final CategoryAdapterNew adapter;
    public final View view;
    public final BookDescriptionModel model;

    public CategoryClickRunnable(final CategoryAdapterNew adapter, final View view, final BookDescriptionModel model) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
    }

    @Override
    public void run() {
        ( ( CategoryBooksActivity.CategoryNavigator ) adapter.listener ).onItemClick( model );
    }
}
