package com.selnotra.notestore.books;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.ReportComment;

import java.util.HashSet;

/**
 * Click handler for review rows: kind 0 toggles the row's expanded state, any other kind opens the
 * report screen for that review.
 */
public final class ReviewClickListener implements View.OnClickListener {

    public final byte kind;
    public final BookReviewAdapter adapter;
    public final BookReviewAdapter.FictionViewHolder fictionHolder;

    public ReviewClickListener(BookReviewAdapter adapter, BookReviewAdapter.FictionViewHolder fictionHolder, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.fictionHolder = fictionHolder;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                HashSet<Integer> expandedItems = adapter.expandedPositions;

                // The position is read at click time rather than bound at creation, so a row that
                // has moved or been removed is still handled correctly.
                int position = fictionHolder.getBindingAdapterPosition();

                // NO_POSITION means the holder is detached or pending layout; using it as an index
                // would be wrong.
                if (position != RecyclerView.NO_POSITION) {


                    // The set holds boxed Integers, so remove(position) removes the element rather
                    // than an index.
                    if (expandedItems.contains(position)) {
                        expandedItems.remove(position);
                    } else {
                        expandedItems.add(position);
                    }
                    // Only the toggled row is refreshed, not the whole list.
                    adapter.notifyItemChanged(position);
                }

                break;
            default:
                int position3 = fictionHolder.getBindingAdapterPosition();
                if (position3 != RecyclerView.NO_POSITION) {
                    ReviewModel model = adapter.reviewList.get(position3);

                    Intent comment = new Intent(view.getContext(), ReportComment.class);

                    // The whole review model is passed under the "bookdetail" key.
                    comment.putExtra("bookdetail", model);

                    view.getContext().startActivity(comment);
                }
                break;
        }
    }

}
