/*
 * Lists tags as rows of text with a leading hash mark, taken from the public tags list that the
 * owner fills in. Each row's click listener holds the adapter and the bare tag text, and owner
 * records the RecyclerView the adapter is attached to. No notify call happens here, so code that
 * replaces tags must notify the adapter itself.
 */
package com.selnotra.notestore.books.bookDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import java.util.ArrayList;

import unnamed.ActionClickListener4;

/**
 * The #hashtags of a book's description; a tap searches the store for that tag.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    /**
     * Starts empty, so getItemCount is zero until tags are set.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public OnTagClickListener listener;
    public RecyclerView owner;

    /** Held by the detail screen for the tag row; the search itself runs from the row's click. */
    public interface OnTagClickListener {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        owner = recyclerView;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        String tag = tags.get(position);
        // The hash mark is added only for display, and the listener gets the bare tag; for
        // example, exam is shown as #exam but passed on as exam.
        holder.tvTag.setText("#" + tag);
        holder.itemView.setOnClickListener(new ActionClickListener4(this, tag, (byte) 18));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvTag);
        }
    }
}
