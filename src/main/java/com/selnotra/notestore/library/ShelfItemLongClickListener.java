package com.selnotra.notestore.library;

import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.selnotra.notestore.utils.SoftHaptics;

import java.util.AbstractCollection;

public final class ShelfItemLongClickListener implements View.OnLongClickListener {

    public final ShelfListFragment.Adapter adapter;
    public final ShelfStatusStore.Entry entry;

    public ShelfItemLongClickListener(ShelfListFragment.Adapter adapter, ShelfStatusStore.Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final boolean onLongClick(View v) {
        SoftHaptics.pulseViewSoft(v);

        final ShelfListFragment frag = adapter.fragment;
        // Long press in selection mode acts like a tap and toggles the entry.
        if (frag.selectionMode) {
            frag.toggleSelection(entry.bookId);
            return true;
        }

        AbstractCollection<String> selectedIds = frag.selectedIds;

        // Without a view, selection mode is not entered, but the press is still consumed.
        if (frag.getView() == null) return true;

        // Entering selection mode starts from just this entry; an empty id leaves the selection
        // empty while the mode is still turned on.
        selectedIds.clear();
        String bookId = entry.bookId;
        if (!TextUtils.isEmpty(bookId)) {
            selectedIds.add(bookId);
        }
        frag.selectionMode = true;

        try {
            if (frag.recyclerView != null)
                frag.recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } catch (Exception e) {
            // ignore
        }

        // Rebind rows so they show the new selection state before the selection UI updates.
        if (frag.adapter != null) {
            frag.adapter.notifyDataSetChanged();
        }

        frag.updateSelectionUi();
        return true;
    }
}
