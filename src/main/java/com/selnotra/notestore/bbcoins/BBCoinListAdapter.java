/*
 * Lists the coin packs from BuyBBCoinsActivity's static product list, one row per product id in
 * list order. Each row shows the coin count, taken as the part of the id after the first
 * underscore, and the price from productPrices, or a dash when no price is stored. A tap hands the
 * product id back to the activity's buyCoins.
 */
package com.selnotra.notestore.bbcoins;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import java.util.HashMap;

/**
 * The coin packs; each row shows the pack and its Play price (a dash until Play has answered),
 * and a tap starts the purchase.
 */
public class BBCoinListAdapter extends RecyclerView.Adapter<BBCoinListAdapter.CoinViewHolder> {
    public final BuyBBCoinsActivity activity;
    /**
     * Maps product id to display price. Rows read it only when they are bound, so a change shows
     * only after the adapter is notified.
     */
    public final HashMap<String, String> productPrices = new HashMap<>();

    public BBCoinListAdapter(BuyBBCoinsActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_bbcoin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoinViewHolder holder, int position) {
        String productId = BuyBBCoinsActivity.coinProducts.get(position);
        // Example: "bbcoins_250" shows "250". An id with no underscore gives an indexOf of -1, so
        // the whole id is shown.
        holder.tvCoins.setText(productId.substring(productId.indexOf('_') + 1));
        String price = productPrices.get(productId);
        holder.tvPrice.setText(price != null ? price : "-");
        // The listener is set again on every bind, so a recycled row always buys the product at
        // its current position.
        holder.itemView.setOnClickListener(v -> activity.buyCoins(productId));
    }

    @Override
    public int getItemCount() {
        // The count comes from the activity's static list, so the list length and the positions
        // used in onBindViewHolder always agree.
        return BuyBBCoinsActivity.coinProducts.size();
    }

    public static class CoinViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvCoins;
        public final TextView tvPrice;

        public CoinViewHolder(View itemView) {
            super(itemView);
            tvCoins = itemView.findViewById(R.id.tvCoins);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
