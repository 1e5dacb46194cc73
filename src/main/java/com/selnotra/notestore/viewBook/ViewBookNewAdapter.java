package com.selnotra.notestore.viewBook;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for book rows; rows are only appended through addItems, never removed or
 * replaced.
 */
public class ViewBookNewAdapter extends RecyclerView.Adapter<ViewBookNewAdapter.BookViewHolder> {

    public interface ClickListener {
        void onItemClick(BookDescriptionModel model);
    }

    public final BaseActivity activity;
    public final ArrayList<BookDescriptionModel> items = new ArrayList<>();
    public ClickListener listener;
    public final String currencyPrefix;
    public final String freeLabel;
    public final String paidLabel;
    public final String discountSuffix;
    public final int titleColor;
    public final int freePriceColor;
    public final int paidPriceColor;
    public final int adultBadgeColor;
    public final int adultBadgeTextColor;
    public final int adultBadgeBorderColor;

    /**
     * Index i is the suffix for 10^(3*i); index 0 is never used because values under 1000 take the
     * grouping path.
     */
    public static final char[] unitSuffixes = new char[] { ' ', 'k', 'M', 'B', 'T', 'P', 'E' };
    public final DecimalFormat oneDecimalFormat = new DecimalFormat( "#0.0" );
    public final DecimalFormat groupingFormat = new DecimalFormat( "#,##0" );

    public ViewBookNewAdapter(final BaseActivity activity) {
        this.activity = activity;
        currencyPrefix = activity.getString(R.string.setting_currency_symbol) + " ";
        freeLabel = activity.getString(R.string.free_content);
        paidLabel = activity.getString(R.string.paid_content);
        discountSuffix = activity.getString(R.string.discount_suffix);
        titleColor = activity.getColor(R.color.text_color_a);
        freePriceColor = activity.getColor(R.color.theme_color_a);
        paidPriceColor = activity.getColor(R.color.theme_color_a);
        adultBadgeColor = activity.getColor(R.color.badge_background);
        adultBadgeTextColor = activity.getColor(R.color.cardview_light_background);
        adultBadgeBorderColor = activity.getColor(R.color.badge_border);
    }

    /**
     * Appends list after the current rows and notifies only the inserted range. Null or empty
     * input changes nothing; returns the new total row count.
     */
    public int addItems(final List<BookDescriptionModel> list) {
        int startIndex = items.size();

        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }

        return items.size();
    }

    @Override
    public BookViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_books_new, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BookViewHolder holder, final int position) {
        final BookDescriptionModel descriptionModel = items.get(position);
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (descriptionModel == null) return;

        // Every view touched below is set on each branch because holders are recycled and would
        // otherwise keep the previous book's state.
        holder.topLayout.setVisibility(View.GONE);
        String authorName = descriptionModel.getAuthorName();
        if (authorName != null && authorName.contains("JANE ROE")) {
            BaseActivity.loadImage(activity, (String.valueOf(descriptionModel.getFrontCover())), holder.coverImage);
        } else {
            BaseActivity.loadImage(activity, ("https://cdn.example/" + descriptionModel.getFrontCover1()), holder.coverImage);
        }

        holder.titleText.setText(descriptionModel.getName());
        holder.titleText.setTextColor(titleColor);
        holder.descriptionText.setText(descriptionModel.getDescription());

        holder.downloadCountText.setText(formatNumberAbbreviated(descriptionModel.getDownloadCount()));

        //=================== Price, Discount
        String format = descriptionModel.getFormat() != null ? descriptionModel.getFormat().toLowerCase() : "";
        double unitPrice = descriptionModel.getUnitPrice();
        double discount = descriptionModel.getDiscount();

        holder.priceText.setVisibility(View.VISIBLE);

        // Free book
        if (unitPrice == 0) {
            holder.discountLayout.setVisibility(View.GONE);
            holder.discountedPriceText.setVisibility(View.GONE);

            holder.priceText.setText(LocaleHelper.getLocalizedString(R.string.book_type_free).equals(format) ? freeLabel : paidLabel);
            holder.priceText.setTextColor(freePriceColor);
            // Clear strikethrough here since a recycled row may have come from a discounted book.
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.discountedPriceText.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(paidPriceColor);
            holder.priceText.setText(currencyPrefix + Common.formatNumber(unitPrice));

            // Discount
            if (discount == 0) {
                holder.discountLayout.setVisibility(View.GONE);
                holder.discountedPriceText.setText("");
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountText.setText(Common.formatNumber(discount) + discountSuffix);
                // Discount is a percentage: a unit price of 200 with discount 25 gives 200 - 50 =
                // 150.0. The float is printed raw, without Common.formatNumber.
                float price = (float) (unitPrice - ((discount * unitPrice) / 100));
                holder.discountedPriceText.setText(currencyPrefix + price);
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // Subscription editions overwrite the discount text even when the discount layout is
        // hidden.
        if ("subs".equals(descriptionModel.getEdition())) {
            holder.discountText.setText(LocaleHelper.getLocalizedString(R.string.subscription_name_title));
        }

        int ageRating = descriptionModel.getAgeRating();
        AdultCovers.applyAgeBadge(
                holder.coverImage,
                holder.adultBadgeText,
                ageRating,
                adultBadgeColor,
                adultBadgeTextColor,
                adultBadgeBorderColor
        );
        // Runs after applyAgeBadge on the same cover view, so it is the later call that has the
        // last effect on the cover image.
        AdultCovers.applyAdultCover(
                holder.coverImage.getContext(),
                holder.coverImage,
                descriptionModel.getBookId(),
                descriptionModel.getAgeRating()
        );
        
        // Audio / video cover overlay
        if (format.contains("audio")) {
            holder.mediaTypeContainer.setVisibility(View.VISIBLE);
            holder.mediaTypeIcon.setImageResource(R.drawable.ic_headphones);
        } else if (format.contains("video")) {
            holder.mediaTypeContainer.setVisibility(View.VISIBLE);
            holder.mediaTypeIcon.setImageResource(R.drawable.ic_play_white_theme);
        } else {
            holder.mediaTypeContainer.setVisibility(View.GONE);
        }

        // Author
        String publisher = descriptionModel.getPublisher();
        // A blank author falls back to the publisher, then to a fixed placeholder.
        if (authorName == null || authorName.trim().isEmpty()) {
            holder.authorText.setText((publisher == null || publisher.trim().isEmpty()) ? "Unknown Author" : publisher.trim());
        } else if (authorName.contains("Jane Roe") || authorName.contains("Gutenberg")) {
            holder.authorText.setText((publisher == null || publisher.trim().isEmpty())
                    ? "Unknown Publisher"
                    : publisher.trim());
        } else {
            holder.authorText.setText(authorName.trim());
        }

        // Kind 2 selects the ViewBookNewAdapter branch in ItemClickListener.
        holder.clickArea.setOnClickListener(new ItemClickListener(this, holder, descriptionModel, (byte) 2));
    }

    @Override public int getItemCount() { return items.size(); }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final TextView titleText;
        public final FrameLayout mediaTypeContainer;
        public final ImageView mediaTypeIcon;
        public final TextView authorText;
        public final TextView adultBadgeText;
        public final TextView downloadCountText;
        public final TextView priceText;
        public final TextView discountText;
        public final TextView discountedPriceText;
        public final RelativeLayout discountLayout;
        public final View clickArea;
        public final TextView descriptionText;
        public final RelativeLayout topLayout;
        public BookViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.imgCover);
            titleText = view.findViewById(R.id.txtTitle);
            mediaTypeContainer = view.findViewById(R.id.mediaTypeContainer);
            mediaTypeIcon = view.findViewById(R.id.mediaTypeIcon);
            authorText = view.findViewById(R.id.txtAuthor);
            adultBadgeText = view.findViewById(R.id.coverAdultBadge);
            downloadCountText = view.findViewById(R.id.txtDownload);
            priceText = view.findViewById(R.id.txtPrice);
            discountText = view.findViewById(R.id.txtPriceBack);
            discountedPriceText = view.findViewById(R.id.txtPriceBackFront);
            discountLayout = view.findViewById(R.id.mainLayoutDiscount);
            clickArea = view.findViewById(R.id.imgCoverAction);
            descriptionText = view.findViewById(R.id.txtIssue);
            topLayout = view.findViewById(R.id.topLayout);
            RelativeLayout containerLayout = view.findViewById(R.id.containerLayout);
        }
    }

    // Abbreviates large counts with k/M/B/... suffixes
    private String formatNumberAbbreviated(Number count) {
        synchronized (this) {
            long value = count.longValue();
            if ( value <= 0 ) return "0";
            // Math.log10 of the value gives digit count minus one, and dividing by three picks the
            // suffix group.
            final double dimensionValue = value; final int digitCount = (int) Math.floor(Math.log10(dimensionValue)); final int unitIndex = digitCount / 3;
            // Past the last suffix the value falls back to grouped digits.
            if ( digitCount >= 3 && unitIndex < unitSuffixes.length ) return oneDecimalFormat.format( dimensionValue / Math.pow( 10, unitIndex * 3 ) ) + unitSuffixes[ unitIndex ];
            else return groupingFormat.format( value );
        }
    }
}
