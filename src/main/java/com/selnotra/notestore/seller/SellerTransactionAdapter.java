/*
 * Binds SellerTransactionModel entries to rows showing a cover image, title, sale date, amount, a
 * labelled status, book name, note, reference and a coloured badge. The constructor copies and
 * sorts the list once, so the activity's list is never reordered. A gift earning is told apart
 * only by its title, and it gets a green badge; every other row gets a red one.
 */
package com.selnotra.notestore.seller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

import unnamed.SortComparator;
import unnamed.TextJoiner;

public class SellerTransactionAdapter extends RecyclerView.Adapter<SellerTransactionAdapter.ItemRowHolder> {

    /**
     * A sorted copy made in the constructor; later changes to the list passed in don't reach the
     * adapter.
     */
    public final ArrayList items;
    public final SellerTransactionActivity activity;
    /**
     * Both colours are read once from the activity's resources, not on each bind.
     */
    public final int negativeColor;
    public final int positiveColor;

    /**
     * Looks up every row view once, when the holder is created, so binding does no findViewById
     * calls.
     */
    static class ItemRowHolder extends RecyclerView.ViewHolder {
        public final TextView amountText;
        public final TextView dateLabel;
        public final TextView detailText;
        public final TextView noteText;
        public final TextView referenceText;
        public final TextView statusBadge;
        public final TextView subtitleText;
        public final ImageView thumbnail;
        public final TextView titleText;

        public ItemRowHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.date_textview);
            subtitleText = itemView.findViewById(R.id.status_textview);
            statusBadge = itemView.findViewById(R.id.status_badge);
            amountText = itemView.findViewById(R.id.amount_textview);
            dateLabel = itemView.findViewById(R.id.transaction_id_textview);
            referenceText = itemView.findViewById(R.id.reference_textview);
            detailText = itemView.findViewById(R.id.detail_textview);
            noteText = itemView.findViewById(R.id.note_textview);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    public SellerTransactionAdapter(SellerTransactionActivity activity2, ArrayList arrayList) {
        activity = activity2;
        items = new ArrayList<>(arrayList);
        // Sorted once with SortComparator; the order is fixed for the adapter's lifetime.
        items.sort(new SortComparator((byte) 22));
        positiveColor = activity2.getColor(R.color.green_950);
        negativeColor = activity2.getColor(R.color.red_950);
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemRowHolder row, int position) {
        ImageView cover = row.thumbnail;
        SellerTransactionModel item = (SellerTransactionModel) items.get(position);
        String coverUrl = item.bookImage;
        // bookImage is a path appended to the CDN base; null or empty falls back to a bundled
        // placeholder.
        if (!TextUtils.isEmpty(coverUrl)) {
            BaseActivity.loadImage(activity, "https://cdn.example/" + coverUrl, cover);
        } else {
            cover.setImageResource(R.drawable.ic_unknown_book);
        }
        String title = item.title;
        TextView statusBadge = row.statusBadge;
        // An empty or null title shows an em dash, so the row never has a blank title.
        row.titleText.setText(TextUtils.isEmpty(title) ? "—" : title);
        // The status goes into the view named dateLabel; null values print as the bare label
        // through formatLabel.
        row.dateLabel.setText(formatLabel(R.string.status_, item.status));
        row.detailText.setText(formatLabel(R.string.book_, item.bookName));
        row.noteText.setText(formatLabel(R.string.book_note_, item.note));
        row.referenceText.setText(formatLabel(R.string.reference_, item.reference));
        String amt = item.soldAt;
        // A missing sale amount is shown as "0" inside the localized amount text.
        row.amountText.setText(LocaleHelper.formatString(R.string.amount_placeholder, TextUtils.isEmpty(amt) ? "0" : amt));
        row.subtitleText.setText(TextUtils.isEmpty(item.soldOn) ? "" : item.soldOn);
        // Gift earnings get the earnings label on the approved background in the positive colour
        // and skip the generic badge setup below.
        if (isGiftEarning(item)) {
            statusBadge.setText(LocaleHelper.getString(R.string.earnings));
            statusBadge.setBackgroundResource(R.drawable.bg_status_approved);
            statusBadge.setTextColor(positiveColor);
            return;
        }
        statusBadge.setText(LocaleHelper.getString(R.string.seller_transaction_label));
        statusBadge.setBackgroundResource(R.drawable.bg_status_pending);
        statusBadge.setTextColor(negativeColor);
    }

    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemRowHolder(TextJoiner.inflate(viewGroup, R.layout.row_seller_transaction, viewGroup, false));
    }

    /**
     * True only for a non-null item whose status is "pending" in any letter case; null status
     * gives false.
     */
    public static boolean isPending(SellerTransactionModel item) {
        return item != null && "pending".equalsIgnoreCase(item.status);
    }

    /**
     * A case-sensitive substring test on the title; for example "Gift Earnings - May" matches and
     * "gift earnings" does not.
     */
    public static boolean isGiftEarning(SellerTransactionModel item) {
        String userName = item != null ? item.title : null;
        return userName != null && userName.contains("Gift Earnings");
    }

    /**
     * Null becomes "" so the label is shown alone instead of ending with "null".
     */
    public static String formatLabel(int labelResId, String value) {
        String label = LocaleHelper.getString(labelResId);
        if (value == null) {
            value = "";
        }
        return label + value;
    }
}
