package com.selnotra.notestore.viewBook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.SoftHaptics;

import unnamed.TaggedRunnable;

/**
 * Single click handler shared by three adapters; kind picks which adapter and holder types the
 * fields are cast to, so a wrong kind throws ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final BookDescriptionModel model;
    public final byte kind;

    public ItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, BookDescriptionModel model, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        switch ( kind ) {
            case 0 :
                CategoryAdapterNew adapter0 = (CategoryAdapterNew) adapter;
                CategoryAdapterNew.BookViewHolder holder0 = (CategoryAdapterNew.BookViewHolder) holder;
                // With no listener set, a click does nothing, not even the adult cover check.
                if ( adapter0.listener != null ) {
                    // When guardAdultCover returns true it has taken over the click, and the
                    // runnable is passed so the same navigation can run later; otherwise navigate
                    // at once.
                    if ( !AdultCovers.guardAdultCover( v.getContext(), holder0.coverImage, model.getBookId(), model.getAgeRating(), new CategoryClickRunnable( adapter0, v, model ) ) )
                        ( ( CategoryBooksActivity.CategoryNavigator ) adapter0.listener ).onItemClick( model );
                }
                break;
            case 1 :
                ViewBookNewAdapter adapter1 = (ViewBookNewAdapter) adapter;
                ViewBookNewAdapter.BookViewHolder holder1 = (ViewBookNewAdapter.BookViewHolder) holder;
                if ( adapter1.listener != null ) {
                    if ( !AdultCovers.guardAdultCover( v.getContext(), holder1.coverImage, model.getBookId(), model.getAgeRating(), new TaggedRunnable( adapter1, v, model, (byte) 17 ) ) )
                        adapter1.listener.onItemClick( model );
                }
                break;
            default :
                ViewBookNewAdapter adapter2 = (ViewBookNewAdapter) adapter;
                ViewBookNewAdapter.BookViewHolder holder2 = (ViewBookNewAdapter.BookViewHolder) holder;
                // Only kind 2 rows give haptic feedback, and they do so before the listener check.
                SoftHaptics.pulseViewSoft( v );
                if ( adapter2.listener != null ) {
                    if ( !AdultCovers.guardAdultCover( v.getContext(), holder2.coverImage, model.getBookId(), model.getAgeRating(), new TaggedRunnable( adapter2, v, model, (byte) 18 ) ) )
                        adapter2.listener.onItemClick( model );
                }
                break;
        }
    }
}
