package com.selnotra.notestore.books;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.SoftHaptics;

import unnamed.ActivityActionRunnable;

/**
 * Click handler shared by four book adapters; actionType picks which adapter's BookViewHolder the
 * holder is cast to, so a mismatched holder and type throws ClassCastException on click.
 */
public final class BookCoverClickListener implements View.OnClickListener {

    public final int position;
    public final int column;
    public final byte actionType;
    public final RecyclerView.ViewHolder holder;

    public BookCoverClickListener(RecyclerView.ViewHolder holder, int position, int column, byte actionType) {
        this.actionType = actionType;
        this.holder = holder;
        this.position = position;
        this.column = column;
    }

    @Override
    public final void onClick(View view) {
        // 0 is author, 1 classic, 2 premium; every other value falls to the search adapter's
        // holder and passes 3 on to the runnable.
        switch (actionType) {
            case 0:
                AuthorBookAdapter.BookViewHolder authorHolder = (AuthorBookAdapter.BookViewHolder) holder;

                Context ctx = view.getContext();
                // The book opens directly only when guardAdultCover returns false; when it returns
                // true, the ActivityActionRunnable built here is handed to the guard instead.
                if (!AdultCovers.guardAdultCover(ctx, authorHolder.bookCover, position, column, new ActivityActionRunnable(position, ctx, (byte) 0))) {
                    BaseActivity.openBook(position, ctx);
                }

                break;
            case 1:
                ClassicBookAdapter.BookViewHolder classicHolder = (ClassicBookAdapter.BookViewHolder) holder;

                // Only the classic and premium branches give haptic feedback on tap.
                SoftHaptics.pulseViewSoft(view);

                Context ctx2 = view.getContext();
                if (!AdultCovers.guardAdultCover(ctx2, classicHolder.bookCover, position, column, new ActivityActionRunnable(position, ctx2, (byte) 1))) {
                    BaseActivity.openBook(position, ctx2);
                }

                break;
            case 2:
                PremiumBookAdapter.BookViewHolder premiumHolder = (PremiumBookAdapter.BookViewHolder) holder;

                SoftHaptics.pulseViewSoft(view);

                Context ctx3 = view.getContext();
                if (!AdultCovers.guardAdultCover(ctx3, premiumHolder.coverImage, position, column, new ActivityActionRunnable(position, ctx3, (byte) 2))) {
                    BaseActivity.openBook(position, ctx3);
                }

                break;
            default:
                SearchBookAdapter.BookViewHolder searchHolder = (SearchBookAdapter.BookViewHolder) holder;

                Context ctx4 = view.getContext();
                if (!AdultCovers.guardAdultCover(ctx4, searchHolder.coverImage, position, column, new ActivityActionRunnable(position, ctx4, (byte) 3))) {
                    BaseActivity.openBook(position, ctx4);
                }

                break;
        }
    }
}
