package com.selnotra.notestore.dashboard.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.response.TransactionHistory;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.util.ArrayList;

/**
 * Shared click handler; kind picks the meaning of first and second: 0 and 1 are a transaction
 * holder and record, any other value a library adapter and holder.
 */
public final class AdapterClickListener implements View.OnClickListener {

    public final byte kind;

    public final Object first;
    public final Object second;

    public AdapterClickListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public void onClick(View v) {

        switch (kind) {

            case 0: {
                TransactionAdapter.TransactionViewHolder holder = (TransactionAdapter.TransactionViewHolder) first;
                TransactionHistory history = (TransactionHistory) second;
                int defaultIndex = TransactionAdapter.TransactionViewHolder.DEFAULT_INDEX;

                BaseActivity.openBook(history.getBookId(), holder.adapter.activity);
                break;
            }

            case 1: {
                TransactionAdapter.TransactionViewHolder holder = (TransactionAdapter.TransactionViewHolder) first;
                TransactionHistory history = (TransactionHistory) second;
                int defaultIndex = TransactionAdapter.TransactionViewHolder.DEFAULT_INDEX;
                TransactionAdapter adapter = holder.adapter;
                Context context = adapter.activity;
                Intent intent = new Intent(context, BookDescriptionNewActivity.class);
                intent.putExtra("book_id", history.getBookId());
                context.startActivity(intent);
                break;
            }

            default: {
                LibraryBookAdapter adapter = (LibraryBookAdapter) first;
                LibraryBookAdapter.BookViewHolder holder = (LibraryBookAdapter.BookViewHolder) second;
                ArrayList<DownloadTask> list = adapter.items;
                int position = holder.getBindingAdapterPosition();
                // Ignores clicks on rows removed or being rebound.
                if (position == -1) return;
                if (position >= list.size()) return;

                if (adapter.selectionEnabled) {
                    LibraryBookAdapter.OnItemSelectionListener listener = adapter.selectionListener;
                    if (listener == null) return;

                    listener.onSelectionToggle(position);
                } else {
                    // In normal mode clicks can be blocked; selection mode ignores that flag.
                    if (adapter.clicksBlocked) return;
                    LibraryBookAdapter.OnItemClickListener listener = adapter.clickListener;
                    if (listener == null) return;
                    Context context = adapter.context;
                    listener.onItemClick(list.get(position));

                    Context context2 = context;

                    // Unwrap the context to reach the hosting activity
                    while ((context2 instanceof ContextWrapper) && !(context2 instanceof MyPurchasedBookNewActivity)) {
                        Context context3 = ((ContextWrapper) context2).getBaseContext();
                        if (context3 == context2) break;
                        context2 = context3;
                    }
                    if (context2 instanceof MyPurchasedBookNewActivity) {
                        MyPurchasedBookNewActivity.refreshContinueReading();
                    }
                }
            }
        }
    }
}
