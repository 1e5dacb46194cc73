package com.selnotra.notestore.leadersboard;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import unnamed.ClickRouter;

/**
 * List adapter for the rows below the podium, with an optional trailing footer row.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ReaderClickListener {
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public ArrayList<User> items;
    public String currentUsername;
    public boolean compactLayout;
    public boolean showFooter;

    public ClickRouter onUserClick;

    @Override
    public final int getItemCount() {
        // The footer adds one extra position after the last user.
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is always the position just past the last item.
        return (showFooter && position == items.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /** Null-safe: true when the user's name equals the given username, trimmed and ignoring case. */
    public static boolean isCurrentUser(User u, String myUsername) {
        if (u == null) return false;
        final String userName = u.username;
        // An empty name on either side never matches. Example: " Ann " matches "ann".
        if (!TextUtils.isEmpty(myUsername) && !TextUtils.isEmpty(userName) &&
                myUsername.trim().equalsIgnoreCase(userName.trim())) {
            return true;
        }
        return false;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            return;
        }

        User user = items.get(position);

        boolean isCurrentUserFlag = isCurrentUser(user, currentUsername);

        ((ViewHolder) holder).bind(user, position + 4, isCurrentUserFlag);

        holder.itemView.setOnClickListener(new ClickRouter(this, user, (byte) 20));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_FOOTER) {
            // The footer has nothing to bind, so onBindViewHolder returns early for it.
            View footer = inflater.inflate(R.layout.item_leaderboard_footer, parent, false);
            return new FooterHolder(footer);
        }

        int layoutRes = compactLayout ? R.layout.item_book : R.layout.item_reader;
        View view = inflater.inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView rankView, nameView, scoreView, youBadge;
        public final ImageView avatarView;
        public final MaterialCardView cardView;

        /**
         * The card's initial look is captured at creation, so a recycled holder can be set back to
         * it.
         */
        @Nullable public final ColorStateList defaultStrokeColors;
        @Nullable public final ColorStateList defaultCardColor;
        public final int defaultStrokeWidth;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rankView = itemView.findViewById(R.id.rank_text);
            nameView = itemView.findViewById(R.id.user_name_text);
            scoreView = itemView.findViewById(R.id.book_count_text);
            avatarView = itemView.findViewById(R.id.leaderboard_avatar);
            youBadge = itemView.findViewById(R.id.you_badge);

            cardView = (itemView instanceof MaterialCardView) ? (MaterialCardView) itemView : null;

            defaultStrokeColors = (cardView != null) ? cardView.getStrokeColorStateList() : null;
            defaultCardColor = (cardView != null) ? cardView.getCardBackgroundColor() : null;
            defaultStrokeWidth = (cardView != null) ? cardView.getStrokeWidth() : 0;
        }

        public final void bind(User user, int rank, boolean isCurrentUser) {
            // Name
            nameView.setText(user.displayName);

            rankView.setText(String.valueOf(rank));

            // Score shown as a compact number, at least 1
            int displayScore = Math.max(1, (int) Math.round(user.score));
            String formatted = LocaleHelper.getLocalizedString(R.string.my_score_label)
                    + LeaderboardAdapter.formatCompact(displayScore);
            scoreView.setText(formatted);

            // Avatar
            BaseActivity.loadImage(
                    itemView.getContext(),
                    user.getAvatarUrl(),
                    avatarView,
                    R.drawable.avatar_account,
                    R.drawable.avatar_account
            );

            // YOU badge
            if (youBadge != null) {
                youBadge.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
            }

            // Card stroke highlight with complete reset, since the holder may be recycled
            final MaterialCardView card = cardView;
            if (card != null) {
                if (isCurrentUser) {
                    card.setStrokeColor(ColorStateList.valueOf(
                            itemView.getContext().getColor(R.color.topPlayerHighlight)));
                    card.setStrokeWidth(Math.round(
                            2 * itemView.getResources().getDisplayMetrics().density));
                    card.setCardBackgroundColor(itemView.getContext().getColor(R.color.topPlayerCardBg));
                } else {
                    card.setStrokeColor(defaultStrokeColors);
                    card.setStrokeWidth(defaultStrokeWidth);
                    card.setCardBackgroundColor(defaultCardColor);
                }
            }
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /* =======  compact metric formatter ======= */

    public static final char[] COMPACT_SUFFIXES = {' ', 'K', 'M', 'B', 'T'};

    /**
     * Compact count: 1234→"1.2K", 1200000→"1.2M", 2500000000→"2.5B", 1500000000000→"1.5T".
     * Below 1000 renders the plain integer; negative values keep their sign.
     */
    public static String formatCompact(Number number) {
        long n = number.longValue();
        if (n == 0L) return "0";
        boolean neg = n < 0L;
        long a = Math.abs(n);
        if (a < 1000L) return neg ? "-" + a : String.valueOf(a);
        // i counts thousands: 1234 gives log10 3.09, so i = 1 and v = 1.234. It is capped at T, so
        // 10^18 becomes "1000000T".
        int i = Math.min((int) (Math.log10((double) a) / 3.0), 4);
        double v = a / Math.pow(1000.0, i);
        // Example: 999600 gives v = 999.6 with K. This would round to "1000K", so it becomes
        // 0.9996 with M instead.
        if (v >= 999.5 && i < 4) {  // rounds to 1000 -> carry to next unit
            v /= 1000.0;
            i++;
        }
        // Whole values drop the decimal: 2000 gives "2K", and 2500 gives "2.5K".
        String num = (v % 1.0 == 0.0) ? String.format("%.0f", v)
                : String.format("%.1f", v);
        return (neg ? "-" : "") + num + COMPACT_SUFFIXES[i];
    }
}
