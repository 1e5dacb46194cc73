package com.selnotra.notestore.books;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AccountDeleteListener;
import unnamed.ActionClickListener4;
import unnamed.TextJoiner;

/**
 * Filters categories by name and shows them in pages: all items go to filtered, then the first
 * pageSize of those go to visible.
 */
public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.BookViewHolder> implements Filterable {

    public final SearchActivity activity;
    public final ArrayList<CategoryModel> allCategories = new ArrayList<>();
    public final ArrayList<CategoryModel> filteredCategories = new ArrayList<>();
    public final ArrayList<CategoryModel> visibleCategories = new ArrayList<>();
    public AccountDeleteListener resultCountInfo;
    public final boolean showTitle;

    public int pageSize = 10;

    public interface PageListener {
    }

    public SearchCategoryAdapter(SearchActivity activity) {
        this.activity = activity;
        this.showTitle = true;
    }

    // MAIN Filter
    public final android.widget.Filter categoryFilter = new android.widget.Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CategoryModel> full = allCategories;
            ArrayList<CategoryModel> filtered = new ArrayList<>();

            // An empty query keeps every category; otherwise the match is a case-insensitive
            // substring of the trimmed query.
            if (constraint == null || constraint.length() == 0) {
                filtered.addAll(full);
            } else {
                String filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();
                for (CategoryModel item : full) {
                    // Null items and unnamed categories never match a non-empty query.
                    if (item == null) continue;
                    String name = item.getName();
                    if (name != null && name.toLowerCase(Locale.getDefault()).contains(filterPattern)) {
                        filtered.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredCategories.clear();
            if (results != null && results.values instanceof List) {
                filteredCategories.addAll((List<CategoryModel>) results.values);
            }
            // Each new filter result starts again from the first page of ten.
            pageSize = 10;
            paginate(true);
        }
    };

    // Counts
    public void updateResultCount() {
        ArrayList<CategoryModel> filtered = filteredCategories;
        AccountDeleteListener info = resultCountInfo;
        if (info == null) return;
        try {
            // The count row shows only while more filtered items exist than the page size;
            // remaining is the hidden tail, for example 25 filtered minus 10 visible gives 15.
            boolean hasMore = pageSize < filtered.size();
            int remaining = Math.max(0, filtered.size() - visibleCategories.size());

            SearchActivity a = (SearchActivity) info.first;
            TextView tv = (TextView) info.second;
            if (a.isFinishing() || a.isDestroyed()) return;

            tv.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            if (hasMore) tv.setText(a.getString(com.selnotra.notestore.R.string.results_count, remaining));
        } catch (Throwable ignore) {
        }
    }

    // paginate
    public void paginate(boolean notify) {
        // The visible list is rebuilt from scratch, so growing pageSize and calling this again
        // shows the longer prefix.
        visibleCategories.clear();
        int min = Math.min(pageSize, filteredCategories.size());
        for (int i = 0; i < min; i++) {
            visibleCategories.add(filteredCategories.get(i));
        }
        if (notify) notifyDataSetChanged();
        updateResultCount();
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        View v = TextJoiner.inflate(parent, com.selnotra.notestore.R.layout.list_item_cat, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // The bounds check guards against a bind arriving after the visible list has shrunk.
        if (position < 0 || position >= visibleCategories.size()) return;
        CategoryModel cat = visibleCategories.get(position);
        if (cat == null) return;

        final String name = cat.getName();
        final TextView titleText = holder.titleText;
        final ImageView coverImage = holder.coverImage;

        titleText.setText(TextUtils.isEmpty(name) ? "—" : name.trim());

        String cover = cat.getCoverImage();
        if (!TextUtils.isEmpty(cover)) {
            String imageUrl = TextJoiner.concat("https://cdn.example/", cover);
            BaseActivity.loadImageWithPlaceholder(activity, imageUrl, coverImage, com.selnotra.notestore.R.drawable.gradient_book_image, com.selnotra.notestore.R.drawable.gradient_book_image);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous category's
            // cover.
            coverImage.setImageDrawable(null);
            coverImage.setBackgroundResource(com.selnotra.notestore.R.drawable.ic_error_load);
        }

        holder.cardView.setOnClickListener(new ActionClickListener4(this, cat, (byte) 6));

    }

    @Override
    public int getItemCount() {
        return visibleCategories.size();
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView coverImage;
        public final MaterialCardView cardView;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.selnotra.notestore.R.id.categoryTitle);
            coverImage = itemView.findViewById(com.selnotra.notestore.R.id.categoryImage);
            cardView = itemView.findViewById(com.selnotra.notestore.R.id.cardView);
        }
    }

    @Override
    public Filter getFilter() {
        return categoryFilter;
    }
}
