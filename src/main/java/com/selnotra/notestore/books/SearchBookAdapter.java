package com.selnotra.notestore.books;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import unnamed.TextJoiner;

/**
 * Binds search results to rows showing price, format badge, author or publisher, and age badge,
 * with at most eight rows.
 */
public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.BookViewHolder> {

    public final Context context;
    public final ArrayList<BookDescriptionModel> items = new ArrayList<>();

    // Pre-parsed
    public final String currencyPrefix, freeLabel;
    public final String unavailableLabel;

    public final int freeColor;

    public final int priceColor;
    public final int adultColor, adultTextColor, adultBackgroundColor;

    public SearchBookAdapter(@NonNull Context context) {
        this.context = context;
        // Strings and colours are read once here instead of for every bind; the currency prefix
        // carries its own trailing space.
        this.currencyPrefix = context.getString(com.selnotra.notestore.R.string.rs) + " ";
        this.freeLabel = context.getString(com.selnotra.notestore.R.string.free);
        this.unavailableLabel = context.getString(com.selnotra.notestore.R.string.unavailable);

        // Colors
        this.freeColor = context.getColor(com.selnotra.notestore.R.color.green);
        this.priceColor = context.getColor(com.selnotra.notestore.R.color.theme);

        this.adultColor = context.getColor(com.selnotra.notestore.R.color.adult_yellow);
        this.adultTextColor = context.getColor(com.selnotra.notestore.R.color.black);
        this.adultBackgroundColor = context.getColor(com.selnotra.notestore.R.color.black_alpha_15);
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        android.view.View v = TextJoiner.inflate(parent, com.selnotra.notestore.R.layout.list_search_book_item, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookDescriptionModel book_obj = items.get(position);
        if (book_obj == null) return;

        TextView tvTitle = holder.titleText;
        ImageView imgFormat = holder.formatIcon;
        View formatBadge = holder.formatBadge;
        ImageView imgBook = holder.coverImage;
        TextView tvDiscountedPrice = holder.discountedPriceText;
        TextView tvAuthor = holder.authorText;
        TextView tvDiscount = holder.discountText;
        TextView tvActualPrice = holder.originalPriceText;

        //---UNIVERSAL---
        tvTitle.setText(StringUtils.formatText(book_obj.getName()));
        holder.descriptionText .setText(StringUtils.formatText(book_obj.getDescription()));

        // Price
        String format = book_obj.getFormat();
        double salePrice = book_obj.getUnitPrice();
        double discount = book_obj.getDiscount();

        // A price of zero means "free" only when the format matches the localized ebook label; any
        // other format reads as unavailable. Both are drawn in the free colour.
        if (salePrice == 0) {
            tvDiscount.setVisibility(View.GONE);
            tvDiscountedPrice.setText("");
            tvActualPrice.setText((LocaleHelper.getLocalizedString(R.string.ebook)).equalsIgnoreCase(format) ? freeLabel : unavailableLabel);
            tvActualPrice.setTextColor(freeColor);
            // Rows are recycled, so the strike-through flag must be cleared explicitly on every
            // branch that does not want it.
            tvActualPrice.setPaintFlags(tvActualPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvActualPrice.setTextColor(priceColor);
            tvActualPrice.setText(currencyPrefix + Common.formatNumber(salePrice));
            if (discount == 0) {
                tvDiscount.setVisibility(View.GONE);
                tvDiscountedPrice.setText("");
                tvActualPrice.setPaintFlags(tvActualPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(Common.formatNumber(discount) + "% Off");
                // The discounted price is the sale price reduced by the discount percent, for
                // example 200 at 10 gives 180.
                tvDiscountedPrice.setText(currencyPrefix + Common.subtractPercent(salePrice, discount));
                tvActualPrice.setPaintFlags(tvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // Cover
        if (book_obj.getAuthorName() != null && book_obj.getAuthorName().contains("JANE SAMPLE")) {
                BaseActivity.loadImage(context, String.valueOf(book_obj.getFrontCover()), imgBook);
        } else {
            BaseActivity.loadImage(context, "https://cdn.example/" + book_obj.getFrontCover1(), imgBook);
        }



        // - Video/Audio - //
        if (format != null) {
            if (format.contains("audio")) {
                formatBadge.setVisibility(View.VISIBLE);
                imgFormat.setImageResource(R.drawable.ic_audio);
            } else if (format.contains("video")) {
                formatBadge.setVisibility(View.VISIBLE);
                imgFormat.setImageResource(R.drawable.ic_video);
            } else {
                formatBadge.setVisibility(View.GONE);
            }
        } else {
            formatBadge.setVisibility(View.GONE);
        }

        // Subscription books overwrite the discount badge text and force it visible, even when
        // there is no discount.
        if ("subs".equals(book_obj.getEdition())) {
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(LocaleHelper.getLocalizedString(R.string.subscription));
        }

        // Author
        String bookAuthor = book_obj.getAuthorName();
        String bookPublisher = book_obj.getPublisher();
        if (bookAuthor != null && !bookAuthor.trim().isEmpty()) {
            // For these authors the publisher is shown instead when one is present, because the
            // author field is not a useful credit.
            if (bookAuthor.contains("Jane Sample") || bookAuthor.contains("Gutenberg")) {
                tvAuthor.setText((bookPublisher != null && !bookPublisher.trim().isEmpty()) ? bookPublisher.trim() : bookAuthor.trim());
            }else {
                tvAuthor.setText(bookAuthor.trim());
            }
        } else {
            if (bookPublisher != null && !bookPublisher.trim().isEmpty()) {
                tvAuthor.setText(bookPublisher.trim());
            }else {
                tvAuthor.setText((LocaleHelper.getLocalizedString(R.string.unknown_author)));
            }
        }

        // NC-17//
        int ageRating = book_obj.getAgeRating();
        ImageView imgCover = holder.coverImage;
        TextView tvAge = holder.ageText;
        int ageBadgeTextColor = adultColor;
        int ageBadgeBlurColor = adultTextColor;
        int ageBadgeBoxBgColor = adultBackgroundColor;

        AdultCovers.applyAgeBadge(imgCover, tvAge, ageRating, ageBadgeTextColor, ageBadgeBlurColor, ageBadgeBoxBgColor);

        // The adult cover is applied after the normal cover load, so it can replace the loaded
        // image for age-rated books.
        AdultCovers.applyAdultCover(context, imgBook, book_obj.getBookId(), ageRating);
        // NC-17 //
        holder.itemLayout.setOnClickListener(new BookCoverClickListener(holder, book_obj.getBookId(), ageRating,
                (byte) 3));

    }

    @Override
    public int getItemCount() {
        // Cap at 8 items
        return Math.min(items.size(), 8);
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {

        //common in all book type

        public final TextView titleText, descriptionText, discountText;
        public final FrameLayout formatBadge;
        public final TextView ageText;
        public final ImageView formatIcon;
        //common in all book type

        // Price
        public final TextView discountedPriceText, originalPriceText;
        //Author//
        public final TextView authorText;

        //cover page
        public final ImageView coverImage;
        public final RelativeLayout itemLayout;


        public BookViewHolder(@NonNull View itemView) {

            super(itemView);
            //common in all book type
            titleText = itemView.findViewById(R.id.titleText);
            descriptionText = itemView.findViewById(R.id.itemDescription);

            discountText = itemView.findViewById(R.id.discountText);
            formatBadge = itemView.findViewById(R.id.formatBadge);
            ageText = itemView.findViewById(R.id.ageBadge);
            formatIcon = itemView.findViewById(R.id.formatIcon);
            //common in all book type

            // Price
            discountedPriceText = itemView.findViewById(R.id.discountedPriceText);
            originalPriceText = itemView.findViewById(R.id.originalPriceText);
            //Author//
            authorText = itemView.findViewById(R.id.authorText);

            //cover page
            coverImage = itemView.findViewById(R.id.coverImage);
            itemLayout = itemView.findViewById(R.id.itemLayout);

        }
    }

}
