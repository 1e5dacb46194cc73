/*
 * Binds a list of books to cover-and-title rows. Each row shows the book's name, its front cover
 * fetched from a fixed base URL plus the model's cover path, and an age-rating cover check. A tap
 * posts a DispatchRunnable4 built from the adapter, the book and its position. The adapter never
 * fills its own list: callers add to items and then call one of the notify methods.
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
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;

import java.util.ArrayList;

import unnamed.DispatchRunnable4;

/**
 * The home screen's top-selling shelf. Its list is filled in place by the home loader, which then
 * refreshes the adapter; a tap hands the book to the home fragment (DispatchRunnable4 kind 21).
 */
public class BooksMirrorAdapter extends RecyclerView.Adapter<BooksMirrorAdapter.BookViewHolder> {
    public final Context context;
    /**
     * Raw list filled from outside. onBindViewHolder casts every element to BookDescriptionModel,
     * so any other element type fails with ClassCastException when its row binds. Being final, the
     * list must be changed in place, never replaced.
     */
    public final ArrayList items = new ArrayList<>();
    public final HomeFragment homeFragment;

    public BooksMirrorAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel book = (BookDescriptionModel) items.get(position);
        holder.title.setText(book.getName());
        BaseActivity.loadImage(context, "https://cdn.example/" + book.getFrontCover1(), holder.bookCover);
        // Called on every bind with this book's id and rating, so a recycled row is checked again
        // for the book it now shows.
        AdultCovers.applyAdultCover(context, holder.bookCover, book.getBookId(), book.getAgeRating());
        // The runnable is posted to the view's queue rather than run inline, so it runs after the
        // current touch event has been handled. The book and position are the ones captured at
        // bind time.
        holder.itemView.setOnClickListener(v -> v.post(new DispatchRunnable4(this, book, position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two views looked up once from item_category_book, so binding needs no repeated
     * findViewById.
     */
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
