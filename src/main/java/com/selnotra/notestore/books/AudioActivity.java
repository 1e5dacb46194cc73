/*
 * A screen class whose only state is the more-books list, which its view binding sets and clears.
 */
package com.selnotra.notestore.books;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;

/**
 * The audio screen, as far as its view binding (AudioActivity_ViewBinding) names it: the list of
 * more books that the binding looks up and clears.
 */
public class AudioActivity extends BaseActivity {
    public RecyclerView tvMoreBooks;
}
