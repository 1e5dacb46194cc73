/*
 * Lists outline entries as plain text rows built in code, each indented by its depth. A tap on a
 * row becomes a BookDetailClickListener of kind 1 carrying the dialog and that entry. The entries
 * list is kept by reference and is never modified here.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the document outline shown in [dialog]: a tap goes to the entry's page through
 * BookDetailClickListener kind 1.
 */
public final class BookChapterDialog$10 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BookChapterDialog chapterDialog;
    public final Dialog dialog;
    public final List<BookChapterDialog.OutlineEntry> entries;

    public BookChapterDialog$10(BookChapterDialog chapterDialog, Dialog dialog, List<BookChapterDialog.OutlineEntry> entries) {
        this.chapterDialog = chapterDialog;
        this.dialog = dialog;
        this.entries = entries;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp is converted to pixels using the screen density and truncated to an int; at
        // density 2.75 that is 33 px on every side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // TextView itself is the whole row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookChapterDialog.OutlineEntry entry = entries.get(position);
        TextView row = (TextView) holder.itemView;
        StringBuilder indent = new StringBuilder();
        // Four spaces per depth level: an entry at depth 2 gets eight leading spaces, depth 0 gets
        // none.
        for (int i = 0; i < entry.depth; i++) indent.append("    ");
        row.setText(indent + entry.title);
        // A fresh listener is set on every bind, so a recycled row always points at the entry it
        // currently shows.
        row.setOnClickListener(new BookDetailClickListener(this, dialog, entry, (byte) 1));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
