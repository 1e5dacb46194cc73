package com.selnotra.notestore.books;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

/**
 * Only view inflation is implemented; binding and counting throw, so this adapter must not be
 * attached to a list that shows items.
 */
public class ScrollBookAdapter extends RecyclerView.Adapter<ScrollBookAdapter.bookViewHolder> {

    @NonNull
    @Override
    public bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The views looked up below are only local variables, so nothing is stored in the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_image_expand_book, parent, false);
        bookViewHolder viewHolder= new bookViewHolder(v);
        TextView titleText= v.findViewById(R.id.titleText);
        TextView descriptionText=v.findViewById(R.id.itemDescription);

        TextView discountText=v.findViewById(R.id.discountText);
        RelativeLayout priceLayout = v.findViewById(R.id.priceLayout);
        TextView discountedPriceText=v.findViewById(R.id.discountedPriceText);
        TextView originalPriceText = v.findViewById(R.id.originalPriceText);
        TextView authorText= v.findViewById(R.id.authorText);
        ImageView coverImage= v.findViewById(R.id.coverImage);
        RelativeLayout itemLayout= v.findViewById(R.id.itemLayout);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull bookViewHolder holder, int position) {
        // throw null raises a NullPointerException as soon as a row is bound.
        throw null;
    }

    @Override
    public int getItemCount() {
        // Asking for the count also throws, which happens as soon as a RecyclerView measures with
        // this adapter.
        throw null;
    }

    static class bookViewHolder extends RecyclerView.ViewHolder {


        public bookViewHolder(@NonNull View itemView) {

            super(itemView);
        }
    }
}
