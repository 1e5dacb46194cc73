/*
 * Binds a list of reviews to rows whose text is clipped to three lines unless the row's position
 * is in the expanded set. Several public names point at the same list and the same set, so changes
 * made through any of them show everywhere. Row taps and report taps go to ReviewClickListener
 * with kinds 0 and 1, each given the adapter and the holder. getItemCount caps the number of rows
 * at maxItems.
 */
package com.selnotra.notestore.books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.ReviewModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reviews of a book: reviewer, stars, date and text; a tap on a row expands or collapses its text,
 * the flag reports it. The detail screen shows the first maxItems, the reviews screen all.
 * (items/reviewList and itemStates/expandedItems are the same list and set under the names the
 * screens use.)
 */
public class BookReviewAdapter extends RecyclerView.Adapter<BookReviewAdapter.FictionViewHolder> {
    public final Context context;
    public final ArrayList<ReviewModel> reviews = new ArrayList<>();
    /**
     * The same list object as reviews, not a copy.
     */
    public final ArrayList<ReviewModel> items = reviews;
    public final ArrayList<ReviewModel> reviewList = reviews;
    /**
     * Holds adapter positions, not reviews, so if the list changes, the expanded state stays with
     * the position.
     */
    public final HashSet<Integer> expandedPositions = new HashSet<>();
    public final HashSet<Integer> itemStates = expandedPositions;
    public final HashSet<Integer> expandedItems = expandedPositions;
    /**
     * The default shows all reviews; with 10 reviews and maxItems 3, three rows are shown and the
     * rest stay in the list.
     */
    public int maxItems = Integer.MAX_VALUE;

    public BookReviewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FictionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FictionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FictionViewHolder holder, int position) {
        ReviewModel review = reviews.get(position);
        holder.userName.setText(review.getUserName());
        holder.ratingBar.setRating(review.getRate());
        holder.date.setText(review.getCreatedAt());
        holder.reviewText.setText(review.getReview());
        // Set on every bind, not only when expanding, because recycled holders keep the previous
        // row's line limit.
        holder.reviewText.setMaxLines(expandedPositions.contains(position) ? Integer.MAX_VALUE : 3);
        holder.itemView.setOnClickListener(new ReviewClickListener(this, holder, (byte) 0));
        holder.report.setOnClickListener(new ReviewClickListener(this, holder, (byte) 1));
    }

    @Override
    public int getItemCount() {
        // Caps at the list size, so a small list never asks for positions beyond its end.
        return Math.min(reviews.size(), maxItems);
    }

    public static class FictionViewHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final RatingBar ratingBar;
        public final TextView date;
        public final TextView reviewText;
        public final View report;

        public FictionViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvReviewUser);
            ratingBar = itemView.findViewById(R.id.rbReview);
            date = itemView.findViewById(R.id.tvReviewDate);
            reviewText = itemView.findViewById(R.id.tvReviewText);
            report = itemView.findViewById(R.id.ivReportReview);
        }
    }
}
