package com.selnotra.notestore.author;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActionClickListener4;
import unnamed.DispatchClickListener;
import unnamed.TextJoiner;

public class ViewAuthorAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewAuthorAdapter.AuthorViewHolder> {
    /**
     * Rows are bound from authors. filteredAuthors is filled alongside it but not read in this
     * class. Both are raw lists holding AuthorListModel.
     */
    public final ArrayList authors = new ArrayList();
    public final ArrayList filteredAuthors = new ArrayList();
    public final BaseActivity activity;

    public ViewAuthorAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextJoiner.inflate(parent, R.layout.item_author, parent, false);
        AuthorViewHolder holder = new AuthorViewHolder(view);
        holder.nameView = view.findViewById(R.id.nameTextView);
        holder.followersView = view.findViewById(R.id.volTextView);
        holder.postsView = view.findViewById(R.id.noteTextView);
        holder.avatarView = view.findViewById(R.id.authorImageView);
        holder.verifiedView = view.findViewById(R.id.verifiedTextView);
        holder.cardView = view.findViewById(R.id.cardview);
        return holder;
    }

    @Override
    public final void onBindViewHolder(AuthorViewHolder holder, int position) {
        AuthorListModel author = (AuthorListModel) this.authors.get(position);
        holder.nameView.setText(author.getName());
        BaseActivity.loadImage(this.activity, author.getImageUrl(), holder.avatarView, R.drawable.person_bg, R.drawable.person_bg);
        if (author.isVerified()) {
            holder.verifiedView.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedView.setVisibility(View.GONE);
        }
        // A missing count shows as 0, and a non-numeric one is shown unchanged by formatCount.
        String vol = author.getFollowerCount() != null ? author.getFollowerCount() : "0";
        String note = author.getNoteCount() != null ? author.getNoteCount() : "0";
        vol = formatCount(vol);
        note = formatCount(note);
        holder.followersView.setText(LocaleHelper.formatString(R.string.total_followers, vol));
        holder.postsView.setText(LocaleHelper.formatString(R.string.your_profile_notes, note));

        String storeAuthorName = "Alex Sample";
        // The one author matching this fixed name, ignoring case, gets a different click handler
        // from every other card.
        if (storeAuthorName.equalsIgnoreCase(author.getName())) {
            holder.cardView.setOnClickListener(new DispatchClickListener(
                    this, (byte) 22));
        } else {
            holder.cardView.setOnClickListener(new ActionClickListener4(
                    this, author, (byte) 19));
        }
    }

    @Override
    public final int getItemCount() {
        return this.authors.size();
    }

    /**
     * Format large numbers for better readability (e.g., 1500 -> "1.5 k", 2000000 -> "2.0 M")
     */
    public static String formatCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return "0";
        }

        try {
            long number = Long.parseLong(countStr.trim());

            // Values below 1000, negatives included, are shown as plain integers.
            if (number < 1000) {
                return String.valueOf(number);
            }
            double num = number;
            // Power of 1000 that the number reaches
            int exp = (int) (Math.log(num) / Math.log(1000.0));
            // Example: log 1500 / log 1000 ≈ 1.06 gives exp 1, and 1500 / 1000 = 1.5 with letter
            // k, so "1.5 k". Here exp is at least 1, so charAt(exp - 1) stays in range;
            // Long.MAX_VALUE reaches exp 6, 'E'. Locale.ENGLISH keeps the decimal point a dot
            // whatever the device locale.
            return String.format(Locale.ENGLISH, "%.1f %c", num / Math.pow(1000.0, exp), "kMGTPE".charAt(exp - 1));
        } catch (Exception e) {
            // If parsing fails, return the original string
            return countStr;
        }
    }

    static class AuthorViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TextView nameView, followersView, postsView;
        public CardView cardView;
        public ImageView avatarView, verifiedView;

        public AuthorViewHolder(View view) {
            super(view);
        }
    }
}
