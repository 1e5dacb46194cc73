/*
 * Shows other books by the same author as cover-and-title tiles. The screen fills the public items
 * list itself, and the adapter reads it only at bind time, so the screen must notify after
 * changing it. Each tile's cover address is a fixed prefix plus getFrontCover1. Its tap handler is
 * a BookCoverClickListener of kind 0 that carries the book id and age rating.
 */
package com.selnotra.notestore.books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import java.util.ArrayList;

/**
 * "More from this author" on the book detail screen: covers and titles; a tap opens that book
 * (through the adult-cover guard).
 */
public class AuthorBookAdapter extends RecyclerView.Adapter<AuthorBookAdapter.BookViewHolder> {
    /**
     * Used both to inflate rows and to load covers.
     */
    public final Context context;
    public final ArrayList<BookDescriptionModel> items = new ArrayList<>();

    public AuthorBookAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel book = items.get(position);
        holder.title.setText(book.getName());
        BaseActivity.loadImage(context, "https://cdn.example/" + book.getFrontCover1(), holder.bookCover);
        // Unlike ClassicBookAdapter, binding makes no AdultCovers call, so the age rating reaches
        // only the click listener.
        holder.itemView.setOnClickListener(new BookCoverClickListener(holder, book.getBookId(), book.getAgeRating(), (byte) 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bookCover;
        public final TextView title;

        public BookViewHolder(View itemView) {
            super(itemView);
            bookCover = itemView.findViewById(R.id.ivBook);
            title = itemView.findViewById(R.id.tvBookName);
        }
    }
}
