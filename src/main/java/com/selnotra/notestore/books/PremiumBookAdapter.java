package com.selnotra.notestore.books;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PremiumBookAdapter extends RecyclerView.Adapter<PremiumBookAdapter.BookViewHolder> {

    public final ArrayList books = new ArrayList<>();
    public final Context context;

    public final String currencyPrefix;
    public final String freeLabel;
    public final String paidLabel;
    public final int freePriceColor;
    public final int paidPriceColor;
    public final int defaultCoverColor;
    public final int adultTextColor;
    public final int adultBackgroundColor;

    static class BookViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView subscriptionBadge;
        public final View separatorView;
        public final TextView ageRatingView;
        public final FrameLayout mediaTypeContainer;
        public final ImageView formatIcon;
        public final TextView priceView;
        public final TextView discountPriceView;
        public final ImageView coverImage;
        public final TextView authorView;
        public final View cardView;

        public BookViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.intro_first_title);
            descriptionView = view.findViewById(R.id.intro_first_description);
            subscriptionBadge = view.findViewById(R.id.intro_subscription_badge);
            separatorView = view.findViewById(R.id.intro_price_separator);
            ageRatingView = view.findViewById(R.id.intro_age_rating);
            mediaTypeContainer = view.findViewById(R.id.intro_media_type_container);
            formatIcon = view.findViewById(R.id.icon_media_type);
            priceView = view.findViewById(R.id.intro_price);
            discountPriceView = view.findViewById(R.id.intro_discount_price);
            coverImage = view.findViewById(R.id.intro_cover);
            authorView = view.findViewById(R.id.intro_author);
            cardView = view.findViewById(R.id.book_cover_card);
        }
    }

    public PremiumBookAdapter(Context context) {
        Objects.requireNonNull(context, "Context cannot be null");
        // The application context is held so a long-lived adapter does not pin an activity;
        // resources are resolved once here from the passed context.
        this.context = context.getApplicationContext();

        // The trailing space sits between the currency text and the amount, e.g. prefix plus
        // "120".
        this.currencyPrefix = context.getString(R.string.rps) + " ";
        this.freeLabel = context.getString(R.string.free);
        this.paidLabel = context.getString(R.string.paid_variant);
        this.freePriceColor = context.getColor(R.color.green);
        this.paidPriceColor = context.getColor(R.color.brand_color);
        this.defaultCoverColor = context.getColor(R.color.bookboard_card);
        this.adultTextColor = context.getColor(R.color.colorAccent);
        this.adultBackgroundColor = context.getColor(R.color.brand_pictorial_color);
    }

    /**
     * Replaces the whole contents and returns how many books were kept (0 to 3), so callers can
     * tell whether anything is left to show.
     */
    public final int replaceBooks(List<?> newBooks) {
        books.clear();

        if (newBooks != null) {
            // Only the first three entries are kept; any list of three or fewer is copied whole,
            // and a null list leaves the adapter empty.
            if (newBooks.size() > 3) {
                books.addAll(newBooks.subList(0, 3));
            } else {
                books.addAll(newBooks);
            }
        }

        // The whole list may change size or order, so a full refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged();
        return books.size();
    }

    @NonNull
    @Override
    public final BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_book_sections_intro, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // The list is raw, so every entry is cast here; anything that is not a
        // BookDescriptionModel fails at bind time.
        BookDescriptionModel book = (BookDescriptionModel) books.get(position);
        if (book == null) return;

        String edition = book.getFormat();
        double price = book.getUnitPrice();
        double discount = book.getDiscount();

        holder.titleView.setText(StringUtils.clean(book.getName()));
        holder.descriptionView.setText(StringUtils.clean(book.getDescription()));

        // Only an exact zero counts as no price; the label then depends on the format, not on the
        // price.
        if (price == 0D) {
            holder.subscriptionBadge.setVisibility(View.GONE);
            holder.discountPriceView.setVisibility(View.GONE);

            String freeOrPaid =
                    LocaleHelper.getString(R.string.free_format).equalsIgnoreCase(edition)
                            ? freeLabel
                            : paidLabel;
            holder.priceView.setText(freeOrPaid);
            holder.priceView.setTextColor(freePriceColor);
            // Views are recycled, so strike-through left by an earlier discounted row must be
            // cleared on every branch.
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.discountPriceView.setVisibility(View.VISIBLE);
            holder.priceView.setTextColor(paidPriceColor);
            holder.priceView.setText(currencyPrefix + Common.formatNumber(price));

            if (discount == 0D) {
                holder.subscriptionBadge.setVisibility(View.GONE);
                // The discount view stays visible but empty, so the layout keeps its space.
                holder.discountPriceView.setText("");
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.subscriptionBadge.setVisibility(View.VISIBLE);
                holder.subscriptionBadge.setText(Common.formatNumber(discount) + "% Off");
                // For example, price 200 with discount 25 shows 200 struck through and the prefix
                // before the reduced figure in the discount view.
                holder.discountPriceView.setText(currencyPrefix + Common.subtractPercent(price, discount));
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        String author = book.getAuthorName();
        String publisher = book.getPublisher();

        String authorImage;
        // This check is case-sensitive and differs in case from the author check below, so the two
        // rules can disagree for the same name.
        if (author != null && !author.contains("JANE DOE")) {
            authorImage = "https://cdn.bookstore.example/" + book.getFrontCover1();
        } else {
            authorImage = String.valueOf(book.getFrontCover());
        }

        BaseActivity.loadImage(context, authorImage, holder.coverImage);

        String displayAuthor = "Unknown Author";
        if (author != null) {
            // For these names the publisher is shown instead; with no publisher the placeholder
            // stays.
            if (author.contains("Jane Doe") || author.contains("Gutenberg")) {
                if (publisher != null) {
                    displayAuthor = publisher.trim();
                }
            } else {
                displayAuthor = author.trim();
            }
        } else if (publisher != null) {
            displayAuthor = publisher.trim();
        }

        holder.authorView.setText(displayAuthor);

        // Runs after the price block, so a subscription edition replaces any discount text in the
        // shared badge.
        if ("subs".equals(book.getEdition())) {
            holder.subscriptionBadge.setVisibility(View.VISIBLE);
            holder.subscriptionBadge.setText(LocaleHelper.getString(R.string.subscribe_to_read));
        }

        // A format can match both words; "audio" is checked first and wins.
        if (edition != null) {
            if (edition.contains("audio")) {
                holder.mediaTypeContainer.setVisibility(View.VISIBLE);
                holder.formatIcon.setImageResource(R.drawable.ic_music_note);
            } else if (edition.contains("video")) {
                holder.mediaTypeContainer.setVisibility(View.VISIBLE);
                holder.formatIcon.setImageResource(R.drawable.ic_play);
            } else {
                holder.mediaTypeContainer.setVisibility(View.GONE);
            }
        } else {
            holder.mediaTypeContainer.setVisibility(View.GONE);
        }

        int ageRating = book.getAgeRating();
        AdultCovers.applyAgeBadge(
                holder.coverImage,
                holder.ageRatingView,
                ageRating,
                defaultCoverColor,
                adultTextColor,
                adultBackgroundColor
        );
        // Applied after the age badge, with the same cover view and rating, so this call has the
        // final say on the cover.
        AdultCovers.applyAdultCover(context, holder.coverImage, book.getBookId(), book.getAgeRating());

        final int bookId = book.getBookId();
        final int ageForClick = book.getAgeRating();
        // Id and rating are read at bind time so the listener matches the row as bound, even if
        // the holder is reused later.
        holder.cardView.setOnClickListener(new BookCoverClickListener(holder, bookId, ageForClick, (byte) 2));
    }

    @Override
    public final int getItemCount() {
        return books.size();
    }

}
