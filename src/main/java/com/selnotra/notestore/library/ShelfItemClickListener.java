package com.selnotra.notestore.library;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.SoftHaptics;

public final class ShelfItemClickListener implements View.OnClickListener {

    public final byte actionType;
    public final ShelfListFragment.Adapter adapter;
    public final ShelfStatusStore.Entry entry;

    public ShelfItemClickListener(ShelfListFragment.Adapter adapter, ShelfStatusStore.Entry entry, byte actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                final ShelfListFragment frag = adapter.fragment;
                SoftHaptics.pulseViewSoft(v);
                frag.showEntryMenu(entry);
                return;
            }
            case 1: {
                String targetId = entry.bookId;
                SoftHaptics.pulseViewSoft(v);
                final ShelfListFragment frag = adapter.fragment;
                // While selecting, a tap only toggles the entry and never navigates.
                if (frag.selectionMode) {
                    frag.toggleSelection(targetId);
                    return;
                }
                // Skip navigation when the fragment is detached or its activity is gone or
                // finishing, since starting an activity then would fail.
                if (!frag.isAdded() || frag.getActivity() == null || frag.getActivity().isFinishing()) {
                    return;
                }

                try {
                    final String finalTargetId = targetId;

                    // Numeric server ids open the detail screen unless the entry is being read;
                    // local ids and entries with READING status open in the reader instead.
                    if (!ShelfBookIds.isLocalId(targetId) && entry.status != ShelfStatusStore.Status.READING) {
                        // A non-numeric id makes parseInt throw, and the catch below swallows it,
                        // so the click does nothing.
                        int idResolved = Integer.parseInt(targetId.trim());
                        // Zero or negative ids are ignored; for example "0" or " -3 " parse but
                        // open nothing.
                        if (idResolved > 0) {
                            Intent intent = new Intent(frag.getActivity(),
                                    BookDescriptionNewActivity.class);
                            intent.putExtra("book_id", idResolved);
                            frag.startActivity(intent);
                        }
                    } else {
                        ShelfReaderOpen.openBookFromLink(frag.getActivity(),
                                finalTargetId);
                    }
                } catch (Exception e) {
                    return;
                }

                return;
            }
            // Any action type other than 0 or 1 behaves like 0 and opens the entry menu.
            default: {
                final ShelfListFragment frag = adapter.fragment;
                SoftHaptics.pulseViewSoft(v);
                frag.showEntryMenu(entry);
            }
        }
    }
}
