/*
 * Shows category chips and opens a category screen on tap. Callers replace the whole list through
 * replaceItems, which accepts null, copies the items and refreshes all rows. At bind time each
 * item is cast to CategoryModel. The tap builds an intent with a title, the fixed type "category",
 * the category id as data and the cover image.
 */
package com.selnotra.notestore.books;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The category chips of the home, notes and study tabs; a tap opens the category's books with the
 * extras CategoryBooksActivity reads (as the search screen's category rows send them).
 */
public class CategoryChipAdapter extends RecyclerView.Adapter<CategoryChipAdapter.CategoryViewHolder> {
    public final Context context;
    /**
     * A raw list: anything can be added, but binding casts to CategoryModel, so items of other
     * types fail when shown.
     */
    public final ArrayList items = new ArrayList<>();

    public CategoryChipAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null clears the chips; the given list is copied, so later changes to it do not show.
     */
    public void replaceItems(List<?> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, while images load with the stored context.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryModel cat = (CategoryModel) items.get(position);
        holder.title.setText(cat.getName());
        BaseActivity.loadImage(context, cat.getCoverImage(), holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CategoryBooksActivity.class);
            // A null or empty name sends "", so the title extra is never null.
            intent.putExtra("title", TextUtils.isEmpty(cat.getName()) ? "" : cat.getName());
            intent.putExtra("type", "category");
            intent.putExtra("data", cat.getCategoryId());
            intent.putExtra("cover_image", cat.getCoverImage());
            // Started from the clicked view's context, not the stored one.
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.categoryImage);
            title = itemView.findViewById(R.id.categoryTitle);
        }
    }
}
