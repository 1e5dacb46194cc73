/*
 * Backs a RecyclerView shelf of book covers. One ArrayList is exposed under three field names, and
 * three setters all lead to setBooks, which replaces its contents and refreshes the whole list.
 * Binding casts each entry to BookDescriptionModel and sets the title and its visibility from
 * compact and showExtras. It then loads the front cover from a CDN path and lets AdultCovers
 * adjust the cover for the book's age rating. A tap opens the book.
 */
package com.selnotra.notestore.books.adapters;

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
import com.selnotra.notestore.utils.AdultCovers;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal shelf of book covers (home, notes and study shelves, "more like this" on the book
 * detail). The shelf's list is read under three names by its callers (items, bookList, books):
 * one list. A tap opens the book's detail.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BookViewHolder> {
    public final Context context;
    /**
     * A raw type, so any list can be added, but onBindViewHolder casts every entry to
     * BookDescriptionModel.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Aliases of items, not copies: adding or clearing through any of the three names changes all
     * of them.
     */
    public final ArrayList bookList = items;
    public final ArrayList books = items;
    /** Compact rows: cover only, no title. */
    public boolean compact;
    /** Title under the cover. */
    public boolean showExtras = true;
    /** Set once the shelf's data came in, even when it came in empty. */
    public boolean loaded;

    public BooksAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the shelf's books; a null list empties it. */
    public void setBooks(List<?> newBooks) {
        // Clears in place instead of reassigning, since the fields are final and the aliases must
        // stay the same list.
        items.clear();
        if (newBooks != null) {
            items.addAll(newBooks);
        }
        // Redraws every row, since no finer-grained change notification is made.
        notifyDataSetChanged();
    }

    public void setItems(List<?> newBooks) {
        setBooks(newBooks);
    }

    public void replaceBooks(List<?> newBooks) {
        setBooks(newBooks);
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel book = (BookDescriptionModel) items.get(position);
        holder.title.setText(book.getName());
        // The title shows only when compact is false and showExtras is true; the defaults give a
        // titled row.
        holder.title.setVisibility(compact || !showExtras ? View.GONE : View.VISIBLE);
        BaseActivity.loadImage(context, "https://cdn.example/" + book.getFrontCover1(), holder.bookCover);
        AdultCovers.applyAdultCover(context, holder.bookCover, book.getBookId(), book.getAgeRating());
        // Copied so the click lambda keeps this book's id, not whatever the recycled holder shows
        // next.
        final int bookId = book.getBookId();
        holder.itemView.setOnClickListener(v -> BaseActivity.openBook(bookId, v.getContext()));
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
