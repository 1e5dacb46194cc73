/*
 * Adds no behaviour to BooksAdapter: binding, rows and tap handling all come from the parent, so
 * this grid shelf behaves exactly like it.
 */
package com.selnotra.notestore.books.adapters;

import android.content.Context;

/**
 * A grid shelf of book covers (home top/bottom grids, notes and study grids): the same cover-and-title
 * rows as {@link BooksAdapter}, always with the title. A tap opens the book's detail.
 */
public class BooksAdapterGrid extends BooksAdapter {

    public BooksAdapterGrid(Context context) {
        super(context);
    }
}
