package com.selnotra.notestore.books;

/** Marks a screen that takes the book taps of the home shelves (HomeFragment). */
public interface BooksAdapterClickListener {
}
