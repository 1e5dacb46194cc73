/*
 * Shows a shelf of books as cover-and-title tiles. replaceBooks, also reachable as setBooks,
 * copies the given list and refreshes all rows. Each bind loads the cover from a fixed prefix plus
 * getFrontCover1 and then calls AdultCovers on the same image view with the book id and age
 * rating. It also wires a kind-1 BookCoverClickListener.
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
import com.selnotra.notestore.utils.AdultCovers;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic / non-fiction / self-help shelf of the home, notes and study tabs; a tap goes through
 * the adult-cover guard (BookCoverClickListener kind 1).
 */
public class ClassicBookAdapter extends RecyclerView.Adapter<ClassicBookAdapter.BookViewHolder> {
    public final Context context;
    /**
     * A raw list that is cast to BookDescriptionModel at bind time, so items of other types fail
     * there.
     */
    public final ArrayList books = new ArrayList<>();

    public ClassicBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null empties the shelf; the given list is copied, so later changes to it do not show.
     */
    public void replaceBooks(List<?> newBooks) {
        books.clear();
        if (newBooks != null) {
            books.addAll(newBooks);
        }
        notifyDataSetChanged();
    }

    public void setBooks(List<?> newBooks) {
        replaceBooks(newBooks);
    }

    public int getBookCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel book = (BookDescriptionModel) books.get(position);
        holder.title.setText(book.getName());
        BaseActivity.loadImage(context, "https://cdn.example/" + book.getFrontCover1(), holder.bookCover);
        // Runs on every bind with this book's id and rating, since a recycled image view may have
        // shown another book.
        AdultCovers.applyAdultCover(context, holder.bookCover, book.getBookId(), book.getAgeRating());
        // Kind 1, where AuthorBookAdapter passes kind 0.
        holder.itemView.setOnClickListener(new BookCoverClickListener(holder, book.getBookId(), book.getAgeRating(), (byte) 1));
    }

    @Override
    public int getItemCount() {
        return books.size();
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
