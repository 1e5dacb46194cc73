/*
 * Shows the reader's page list. Each row holds an outline entry's indented title followed by its
 * one-based page number, tinted with the palette's foreground when a palette is given. A tap opens
 * the entry's page. A long press builds a ConfirmPageClickListener from the same dialog, recycler
 * view, label, list and palette and runs it immediately. Those views and the list are kept only so
 * they can be passed on to that listener.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.reader.ReaderPanelStyle;

import java.util.ArrayList;

/**
 * Rows of the reader's page list (BookChapterDialog.populateChapterList): an outline entry per
 * row; a tap opens its page (OutlineEntryClickListener), a long press offers to save that page
 * (ConfirmPageClickListener).
 */
public final class BookChapterDialog$11 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BookChapterDialog chapterDialog;
    public final Dialog dialog;
    public final RecyclerView recyclerView;
    public final TextView label;
    public final ArrayList items;
    public final ReaderPanelStyle.Palette palette;

    public BookChapterDialog$11(BookChapterDialog chapterDialog, Dialog dialog, RecyclerView recyclerView, TextView label,
                                ArrayList items, ReaderPanelStyle.Palette palette) {
        this.chapterDialog = chapterDialog;
        this.dialog = dialog;
        this.recyclerView = recyclerView;
        this.label = label;
        this.items = items;
        this.palette = palette;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // Text size is set in scaled pixels, so it follows the user's font scale.
        row.setTextSize(15f);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookChapterDialog.OutlineEntry entry = (BookChapterDialog.OutlineEntry) items.get(position);
        TextView row = (TextView) holder.itemView;
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < entry.depth; i++) indent.append("    ");
        // entry.page is zero-based, so page index 4 displays as 5. The title and the number are
        // separated by a spaced middle dot.
        row.setText(indent + entry.title + "  \u00b7  " + (entry.page + 1));
        // Without a palette the row keeps the TextView's default text colour.
        if (palette != null) row.setTextColor(palette.foreground);
        row.setOnClickListener(new OutlineEntryClickListener(this, dialog, entry.page));
        // Returning true marks the long press as consumed, so the tap listener does not fire as
        // well.
        row.setOnLongClickListener(v -> {
            new ConfirmPageClickListener(this, dialog, recyclerView, label, items, palette, entry.page).onClick(v);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
