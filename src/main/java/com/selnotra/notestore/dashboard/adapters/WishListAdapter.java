package com.selnotra.notestore.dashboard.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.Common;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReaderOptionClickListener;

/**
 * Wish list rows with price, discount and an age-rating check before opening a cover.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.bookViewHolder> {
    public ClickListener clickListener;
    public final BaseActivity activity;
    public final ArrayList<BookDescriptionModel> displayedItems = new ArrayList<>();
    public final ArrayList<BookDetailModel> allBooks = new ArrayList<>();
    public final ArrayList<String> formattedPrices = new ArrayList<>();
    /**
     * When set, new rows stretch to the parent's width; it affects only rows created afterwards.
     */
    public boolean fullWidth;

    public interface ClickListener {

        void onBookSelected(BookDescriptionModel book);

        void onBookSelectedAt(BookDescriptionModel book, int position);
    }


    public WishListAdapter(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Appends to allBooks rather than replacing it, so repeated calls accumulate books; null input
     * changes nothing.
     */
    public void setBooks(List<BookDetailModel> books) {
        if (books != null) {

            // Prices are rebuilt for every book in allBooks, old and new, so they stay
            // index-aligned with it.
            formattedPrices.clear();

            this.allBooks.addAll(books);

            for (BookDetailModel book : allBooks) {

                // Price after a percent discount, e.g. 200 at 15 gives 200 - 30 = 170.0.
                double m = book.getUnitPrice() * book.getDiscount() / 100.0;

                String abc = String.valueOf((float) (book.getUnitPrice() - m));

                formattedPrices.add(abc);
            }
            notifyDataSetChanged();

            // displayedItems is replaced with the full accumulated list.
            displayedItems.clear();

            displayedItems.addAll(this.allBooks);
            notifyDataSetChanged();
            getItemCount();
        }
        getItemCount();
    }

    @NonNull
    @Override
    public WishListAdapter.bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View abc = inflater.inflate(R.layout.item_wish_list, parent, false);

        // Stretch the item to the parent's width
        if (fullWidth) {
            ViewGroup.LayoutParams layoutParams = abc.getLayoutParams();
            // -1 is MATCH_PARENT.
            layoutParams.width = -1;
        }

        bookViewHolder holder = new bookViewHolder(abc);
        holder.titleText = abc.findViewById(R.id.tv_title_wishlist);
        holder.originalPriceText = abc.findViewById(R.id.tv_price_wishlist);
        holder.discountText = abc.findViewById(R.id.tv_discount);
        holder.discountedPriceText = abc.findViewById(R.id.tv_wishlist_price);
        TextView desciptionText = abc.findViewById(R.id.tv_description_wishlist);
        holder.buyButton = abc.findViewById(R.id.btn_buy);
        holder.coverImage = abc.findViewById(R.id.book_cover);
        RelativeLayout rlOffer = abc.findViewById(R.id.rl_offer);
        holder.container = abc.findViewById(R.id.container_wish_list);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull bookViewHolder holder,  int position) {

        BookDescriptionModel book = displayedItems.get(position);

        String imagePath = "https://covers.example/" + book.getFrontCover();
        ImageView ivCover = holder.coverImage;
        TextView tvWishlistPrice = holder.discountedPriceText;

        TextView tvPriceWishlist = holder.originalPriceText;

        Context context = activity;
        BaseActivity.loadImage(context, imagePath, ivCover);
        int bookId = book.getBookId();
        int age = book.getAgeRating();

        AdultCovers.applyAdultCover(context, ivCover, bookId, age);

        holder.titleText.setText(book.getName());
        // A zero price shows a fixed label and no discounted price.
        if (book.getUnitPrice() == 0) {
            tvWishlistPrice.setText("");
            holder.discountText.setText("");
            tvPriceWishlist.setPaintFlags(tvPriceWishlist.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceWishlist.setText(context.getResources().getString(R.string.price_free));
            tvPriceWishlist.setTextColor(context.getColor(R.color.studio_accent));
        } else {
            tvPriceWishlist.setTextColor(context.getColor(R.color.studio_text_primary));
            tvPriceWishlist.setText(context.getResources().getString(R.string.price_prefix) + " " + Common.formatNumber(book.getUnitPrice()));

            // Checks the discount's text form, so only an exact zero value skips the
            // strike-through.
            if (String.valueOf(book.getDiscount()).equalsIgnoreCase("0.0")) {
                tvWishlistPrice.setText("");
                holder.discountText.setText("");
                tvPriceWishlist.setPaintFlags(
                        tvPriceWishlist.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                double b = book.getUnitPrice();
                double m = b * book.getDiscount() / 100.0;

                // The discount amount is truncated to whole units, e.g. 99 at 15% gives 14.85 ->
                // 14, showing 85.
                int c = (int) m;

                holder.discountText.setText(Common.formatNumber(book.getDiscount()) + "% \nOff");

                tvWishlistPrice.setText(context.getResources().getString(R.string.price_prefix) + " " + Common.formatNumber(book.getUnitPrice() - c));
                tvPriceWishlist.setPaintFlags(tvPriceWishlist.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        holder.buyButton.setOnClickListener(new ReaderOptionClickListener(this, book, position, (byte) 5));
        holder.container.setOnClickListener(new WishListCoverClickListener(this, book, holder, bookId, age));
    }


    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    class bookViewHolder extends RecyclerView.ViewHolder {
        public View container;

        public ImageView coverImage;

        public TextView titleText;
        public TextView originalPriceText;
        public TextView discountedPriceText;
        public TextView discountText;
        public TextView buyButton;

        public bookViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
