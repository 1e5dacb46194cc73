package com.selnotra.notestore.dashboard.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.TransactionHistoryActivity;
import com.selnotra.notestore.models.request.TransactionDetails;
import com.selnotra.notestore.models.response.TransactionHistory;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.Constants;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;

import unnamed.TextJoiner;

/**
 * Shows one row per purchase record; rows open the book from the title and the book's detail
 * screen from the details area.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    public final TransactionHistoryActivity activity;
    /**
     * Filled by the caller; the adapter never refills it, so whoever changes it must notify the
     * adapter.
     */
    public final ArrayList<TransactionHistory> transactions = new ArrayList<>();

    public TransactionAdapter(TransactionHistoryActivity activity) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

        // Position must be below transactions.size(), which getItemCount reports.
        TransactionHistory transactionHistory = transactions.get(position);

        TextView tvDate = holder.dateText;
        TextView tvTransactionStatus = holder.statusText;
        TextView PaytmText = holder.transactionIdText;

        String frontCover = transactionHistory.getFrontCover();
        TransactionDetails transactionDetail = transactionHistory.getTransactionDetail();

        Context context = holder.adapter.activity;

        BaseActivity.loadImage(context,
                TextJoiner.concat("https://covers.example/", frontCover),
                holder.coverImage);

        holder.bookNameText.setText(transactionHistory.getBookName());
        // True for both "TXN_SUCCESS" and "approved" statuses; a null status counts as not
        // successful.
        boolean paypalTransation = false;

        if ("TXN_SUCCESS".equals(transactionHistory.getStatus()) || "approved".equals(transactionHistory.getStatus()))
            paypalTransation = true;

        tvTransactionStatus.setTextColor(context.getColor(paypalTransation ? R.color.studio_success : R.color.studio_error));
        tvTransactionStatus.setBackgroundTintList(ColorStateList.valueOf(context.getColor(paypalTransation ? R.color.studio_success_bg : R.color.studio_error_bg)));
        tvTransactionStatus.setText(LocaleHelper.getLocalizedString(paypalTransation ? R.string.transaction_paypal : R.string.transaction_other));
        // This visibility can be overridden below when a type is present.
        PaytmText.setVisibility(paypalTransation ? View.VISIBLE : View.GONE);

        String id = transactionHistory.getTransactionId();
        // Strips the "Txn Id" label, so "Txn Id 123 " shows as "#123"; a null id leaves the field
        // empty.
        PaytmText.setText(id == null ? "" : "#" + id.replace("Txn Id", "").trim());
        holder.bookNameText.setOnClickListener(new AdapterClickListener(holder, transactionHistory, (byte) 0));
        // Cleared first so a recycled row never keeps the previous item's date.
        tvDate.setText("");
        if (transactionDetail != null) {
            if (transactionDetail.getTxnDate() != null) {
                // Drops a ".0" fraction before parsing; if parsing fails the stripped raw text is
                // shown instead.
                String replaced = transactionDetail.getTxnDate().replace(".0", "");
                try {
                    replaced = Constants.DateFormat.comparableDateFormat.format(Constants.DateFormat.dateTime.parse(replaced));
                } catch (ParseException ignored) {
                }
                tvDate.setText(replaced);
            }
        }

        // A non-empty type decides visibility again: PayPal always shows the id, other types show
        // it only when the detail status is "TXN_SUCCESS" in any case.
        if (!StringUtils.isEmpty(transactionHistory.getType())) {
            if (transactionHistory.getType().contains("PayPal"))
                BaseActivity.showView(PaytmText);
            else {
                if (transactionDetail != null) {
                    if ("TXN_SUCCESS".equalsIgnoreCase(transactionDetail.getsTATUS()))
                        BaseActivity.showView(PaytmText);
                    else
                        BaseActivity.hideView(PaytmText);
                } else
                    BaseActivity.hideView(PaytmText);
            }
        }

        // The discount is taken off the total as a percentage before display.
        String finalAmount = Common.subtractPercent(transactionHistory.getTotalAmount(), transactionHistory.getDiscount());
        holder.amountText.setText(context.getString(R.string.price_prefix) + finalAmount);

        holder.detailsLayout.setOnClickListener(new AdapterClickListener(holder, transactionHistory, (byte) 1));
    }


    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Inner class so each holder can reach the owning adapter and its activity.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {

        public final TextView transactionIdText;
        public final TextView statusText;
        public final TextView bookNameText;
        public final TextView dateText;
        public final TextView amountText;
        public final RelativeLayout detailsLayout;
        public final ImageView coverImage;

        final TransactionAdapter adapter;
        public static final int DEFAULT_INDEX = 0;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = TransactionAdapter.this;
            transactionIdText = itemView.findViewById(R.id.tv_paytm_transaction_id);
            statusText = itemView.findViewById(R.id.tv_status);
            bookNameText = itemView.findViewById(R.id.tv_book_name);
            dateText = itemView.findViewById(R.id.tv_date_transaction_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            LinearLayout llMain = itemView.findViewById(R.id.ll_main);
            detailsLayout = itemView.findViewById(R.id.rv_details);
           coverImage = itemView.findViewById(R.id.drop_down);
        }
    }


}
