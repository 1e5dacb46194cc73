package com.selnotra.notestore.books;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;

import java.util.ArrayList;

import unnamed.ReaderOptionClickListener;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.BookViewHolder> {

    /**
     * The raw list holds CategoryModel items; the cast at bind time fails on any other element
     * type.
     */
    public final ArrayList items = new ArrayList<>();
    public final CategoryBooksActivity activity;
    /**
     * Exactly one row is highlighted; position 0 is selected until the selection changes.
     */
    public int selectedPosition = 0;

    public SubCatAdapter(CategoryBooksActivity activity) {
        this.activity = activity;
        // The palette is read but never stored.
        final int[] paletteColors = activity.getResources().getIntArray(R.array.palette_colors);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_cat_item, parent, false);
        BookViewHolder viewHolder = new BookViewHolder(view);
        viewHolder.titleText = view.findViewById(R.id.categoryTitle);
        viewHolder.itemLayout= view.findViewById(R.id.categoryLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        BookViewHolder viewHolder = holder;
        CategoryModel book_obj = (CategoryModel) com.selnotra.notestore.books.SubCatAdapter.this.items.get(position);
        viewHolder.titleText.setText(BrowseUi.toTitleCase(book_obj.getName()));


        viewHolder.itemLayout.setOnClickListener(new ReaderOptionClickListener(this,position,book_obj,(byte) 3));

        // Both the background and the text colour are set on every bind, so recycled rows do not
        // keep an old highlight.
        int selected = (selectedPosition == position)? 1 : 0;

        viewHolder.itemLayout.setBackgroundResource(selected != 0 ? R.drawable.bg_category_selected : R.drawable.bg_category_unselected);

        int textColor = selected != 0 ? R.color.selected_text : R.color.theme;
        viewHolder.titleText.setTextColor(activity.getColor(textColor));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleText;

        public BookViewHolder(View itemView) {
            super(itemView);
        }
    }
}
