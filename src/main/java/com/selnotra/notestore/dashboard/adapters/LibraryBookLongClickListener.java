package com.selnotra.notestore.dashboard.adapters;

import android.view.View;

import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.util.ArrayList;

public final class LibraryBookLongClickListener implements View.OnLongClickListener {
    public final LibraryBookAdapter adapter;
    public final LibraryBookAdapter.BookViewHolder viewHolder;

    public LibraryBookLongClickListener(LibraryBookAdapter libraryBookAdapter, LibraryBookAdapter.BookViewHolder bookViewHolder) {
        adapter = libraryBookAdapter;
        viewHolder = bookViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position;
        LibraryBookAdapter adapter = this.adapter;
        ArrayList<DownloadTask> arrayList = adapter.items;
        // Guards against a holder with no position or a list that shrank; without a selection
        // listener the long press is not consumed.
        if ((position = viewHolder.getBindingAdapterPosition()) != -1 && position < arrayList.size() && adapter.selectionListener != null) {
            // A long press starts selection mode, or toggles the item once already selecting.
            if (adapter.selectionEnabled) adapter.selectionListener.onSelectionToggle(position);
            else adapter.selectionListener.onSelectionStart(position);
            return true;
        }
        return false;
    }
}
