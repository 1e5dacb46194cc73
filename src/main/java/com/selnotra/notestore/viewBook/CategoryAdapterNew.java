/*
 * Adapts a public list of books, appended to by CategoryBooksActivity, into grid cells showing a
 * title and cover. Each bind fills the cell and attaches a new ItemClickListener built from this
 * adapter, the holder and the model. The click target is the listener field, which the activity
 * sets after construction.
 */
package com.selnotra.notestore.viewBook;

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
 * Book covers of a category; a tap goes through the adult-cover guard to the listener (the
 * activity's CategoryNavigator).
 */
public class CategoryAdapterNew extends RecyclerView.Adapter<CategoryAdapterNew.BookViewHolder> {
    public final Context context;
    /**
     * Mutated directly by the activity, which must call notifyDataSetChanged afterwards.
     */
    public final ArrayList<BookDescriptionModel> items = new ArrayList<>();
    /**
     * Stays null until the owner assigns it; CategoryBooksActivity sets a CategoryNavigator right
     * after building the adapter.
     */
    public Object listener;

    public CategoryAdapterNew(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel model = items.get(position);
        holder.titleText.setText(model.getName());
        // The cover address is a fixed base prefix followed by the model's relative front-cover
        // path.
        BaseActivity.loadImage(context, "https://cdn.example/" + model.getFrontCover1(), holder.coverImage);
        // A fresh listener on every bind means a recycled holder always carries the model now at
        // its position; byte 0 selects the action.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, model, (byte) 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final TextView titleText;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivBook);
            titleText = itemView.findViewById(R.id.tvBookName);
        }
    }
}
