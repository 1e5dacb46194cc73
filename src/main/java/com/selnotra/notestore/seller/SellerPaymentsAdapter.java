/*
 * Shows a seller's withdrawal requests as RecyclerView rows. onCreateViewHolder builds each row
 * from row_seller_withdraws and keeps its views in an ItemRowHolder. onBindViewHolder then fills
 * those views from the WithdrawRequestModel at that position in items. items must be set before
 * the list is shown, since getItemCount reads its size.
 */
package com.selnotra.notestore.seller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

import unnamed.TextJoiner;

public class SellerPaymentsAdapter extends RecyclerView.Adapter<SellerPaymentsAdapter.ItemRowHolder> {

    /**
     * Raw list; each element must be a WithdrawRequestModel, or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    public ArrayList items;

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = TextJoiner.inflate(parent, R.layout.row_seller_withdraws, parent, false);
        ItemRowHolder itemRowHolder = new ItemRowHolder(view);

        itemRowHolder.dateText = view.findViewById(R.id.date_textview);
        itemRowHolder.statusText = view.findViewById(R.id.status_textview);
        itemRowHolder.transactionIdText = view.findViewById(R.id.transaction_id_textview);
        // The withdrawal amount is shown in the view with id item_count.
        itemRowHolder.amountText = view.findViewById(R.id.item_count);
        
        TextView paidText = view.findViewById(R.id.reference_textview);
        TextView onText = view.findViewById(R.id.detail_textview);
        TextView noteText = view.findViewById(R.id.note_textview);

        LinearLayout relativeLayout = view.findViewById(R.id.root);

        RelativeLayout imageLayout = view.findViewById(R.id.ll_image);

        itemRowHolder.statusIcon = view.findViewById(R.id.thumbnail);

        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder itemRowHolder, final int position) {

        final WithdrawRequestModel item = (WithdrawRequestModel) items.get(position);

        // Each label is joined directly to its value, with no separator added here.
        itemRowHolder.dateText.setText(LocaleHelper.getString(R.string.wd_tran_date) + item.dateRequested);
        itemRowHolder.amountText.setText(LocaleHelper.getString(R.string.wd_amount) + item.amountRequested);

        // transStatus must be non-null. "1" shows paid, and any other value, including an empty
        // string, shows processing.
        if(item.transStatus.equals("1")) {
            itemRowHolder.statusText.setText(LocaleHelper.getString(R.string.wd_paid));
        }else{
            itemRowHolder.statusText.setText(LocaleHelper.getString(R.string.wd_status_processing));
        }

        // The icon is the same for every status.
        itemRowHolder.statusIcon.setImageResource(R.drawable.ic_thumbs_up);
        itemRowHolder.transactionIdText.setText(LocaleHelper.getString(R.string.wd_tran_id) + item.transId);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for that same
        // position.
        return position;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView dateText, amountText, transactionIdText, statusText;

        public ImageView statusIcon;

        public ItemRowHolder(View view) {
            super(view);
        }
    }


}
