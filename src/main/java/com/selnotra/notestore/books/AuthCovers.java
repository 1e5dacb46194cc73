/*
 * Decorates the sign-up screen with book covers. setupCovers only prepares three existing cover
 * views for outline clipping. setBooks builds a horizontal strip from the books' front-cover
 * strings, gives it an inline adapter that creates fixed-size image tiles in code, and then starts
 * the strip's auto-scroll. The two calls share no state and can run in either order.
 */
package com.selnotra.notestore.books;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AutoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The book covers that decorate the sign-up screen: three fixed covers and a scrolling strip. */
public final class AuthCovers {

    /**
     * Only static helpers; the private constructor keeps instances from being made.
     */
    private AuthCovers() {
    }

    /** Rounds the three covers; each keeps its placeholder until a cover loads into it. */
    public static void setupCovers(Activity activity, View popular1, View popular2, View featured) {
        // Null views are skipped, so a layout missing any of the three covers still works; the
        // activity argument is not read.
        for (View cover : new View[]{popular1, popular2, featured}) {
            if (cover != null) {
                cover.setClipToOutline(true);
            }
        }
    }

    /** Fills the strip with the books' covers and lets it scroll by itself. */
    public static void setBooks(AutoScrollRecyclerView strip, List<BookDescriptionModel> books) {
        // With nothing to show, the strip keeps whatever adapter and scrolling it already had.
        if (strip == null || books == null || books.isEmpty()) {
            return;
        }
        // Books without a cover are dropped, so three books with one null cover give two tiles;
        // the adapter reads this snapshot, not the books list.
        final ArrayList<String> covers = new ArrayList<>();
        for (BookDescriptionModel book : books) {
            if (book != null && book.getFrontCover() != null) {
                covers.add(book.getFrontCover());
            }
        }
        strip.setLayoutManager(new LinearLayoutManager(strip.getContext(), LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                float density = parent.getResources().getDisplayMetrics().density;
                ImageView cover = new ImageView(parent.getContext());
                // Sizes are dp converted to pixels: at density 2.0 a tile is 180 by 260 px with a
                // 16 px end margin.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (90 * density), (int) (130 * density));
                params.setMarginEnd((int) (8 * density));
                cover.setLayoutParams(params);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cover.setBackgroundColor(0xFFD7CCC8);
                return new RecyclerView.ViewHolder(cover) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseActivity.loadImage(holder.itemView.getContext(), covers.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return covers.size();
            }
        });
        // Started only after the adapter is set, so the strip has items to scroll over.
        strip.startAutoScroll();
    }
}
