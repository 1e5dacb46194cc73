package com.selnotra.notestore.viewBook;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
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
import com.selnotra.notestore.utils.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ViewBookAdapterCategory extends RecyclerView.Adapter<ViewBookAdapterCategory.bookViewHolder> {

    private Context mCtx;
    private ClickListener mListener;
    /**
     * Never set within this class, so rows always take the priced layout unless changed elsewhere.
     */
    private boolean isFromPurchased = false;
    private List<BookDescriptionModel> mBookList = new ArrayList<>();

    public ViewBookAdapterCategory(Context context) {
        mCtx = context;
    }

    /**
     * Returns the price reduced by discount percent, narrowed to float.
     */
    private float getDiscountPrice(double price, double discount) {
        return (float) (price - ((price * discount) / 100));
    }

    /**
     * Appends rather than replaces the current items. A null list changes nothing. Returns the
     * resulting item count either way.
     */
    public int addBooks(List<BookDescriptionModel> list) {
        if (list != null) {
            mBookList.addAll(list);
            notifyDataSetChanged();
        }
        return getItemCount();
    }

    public void clear() {
        mBookList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewBookAdapterCategory.bookViewHolder holder, int position) {
        final BookDescriptionModel mBook = mBookList.get(position);
        // A null author name takes the first branch. This match is case-sensitive against the
        // upper-case form, so it is independent of the mixed-case check below.
        if(mBook.getAuthorName() == null || !mBook.getAuthorName().toString().contains("JANE ROE")) {
            // For most books the cover field is a bare key that is appended to the storage base
            // path. The matched author's books use a different cover field, which is passed
            // through as a full location.
            BaseActivity.loadImage(mCtx, "https://s3-ap-south-1.amazonaws.col/bookboard/" + mBook.getFrontCover1(), holder.ivBookImage);
        } else {
            BaseActivity.loadImage(mCtx, ""+mBook.getFrontCover(), holder.ivBookImage);
        }
        Log.d("image", ""+mBook.getFrontCover());
        holder.mTvBookName.setText(mBook.getName());

        holder.mTvBookName.setTextColor(mCtx.getResources().getColor(R.color.black));

        // Purchased lists show no pricing at all, so every price-related view is hidden rather
        // than filled.
        if (isFromPurchased) {
            holder.mTvBookPrice.setVisibility(View.GONE);
            holder.mRlDiscountView.setVisibility(View.GONE);
            holder.mTvDiscountPrice.setVisibility(View.GONE);
        } else {
            if (mBook.getUnitPrice() == 0) {
                holder.mTvDiscountPrice.setText("");
                holder.mTvBookPrice.setText(mCtx.getResources().getString(R.string.lbl_free));
                holder.mRlDiscountView.setVisibility(View.GONE);
                holder.mTvBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
                // Holders are recycled, so the strike-through left by a discounted row must be
                // cleared explicitly.
                holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                holder.mTvBookPrice.setTextColor(mCtx.getResources().getColor(R.color.textColorPrimary));
                holder.mTvBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(mBook.getUnitPrice()));
                // Compares the text form of the discount, so only a zero double or float such as
                // 0.0, rendered "0.0", counts as no discount.
                if (String.valueOf(mBook.getDiscount()).equalsIgnoreCase("0.0")) {
                    holder.mRlDiscountView.setVisibility(View.GONE);
                    holder.mTvDiscountPrice.setText("");
                    holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    holder.mRlDiscountView.setVisibility(View.VISIBLE);
                    holder.mTvDiscount.setText(Common.getRoundPrice(mBook.getDiscount()) + mCtx.getResources().getString(R.string.lbl_n_off));
                    // Discount is a percentage off the unit price. For example, price 200 with
                    // discount 15 shows "170.0".
                    holder.mTvDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + getDiscountPrice(mBook.getUnitPrice(), mBook.getDiscount()));
                    holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
        // Runs after the price block, so for "subs" editions it overrides any percent-off label
        // set above.
        if(Objects.equals(mBook.getEdition(), "subs")) {
            holder.mTvDiscount.setText("PRIME");
        }
        if (mBook.getAuthorName() != null) {
            // The matched author's books show the publisher instead. If the publisher is null, the
            // NullPointerException is caught and the author name is used.
            if (!mBook.getAuthorName().contains("Jane Roe")) {
                holder.mtxtAuthorName.setText((mBook.getAuthorName().trim()));
            } else {
                try {
                    holder.mtxtAuthorName.setText((mBook.getPublisher().trim()));
                } catch (NullPointerException npe) {
                    holder.mtxtAuthorName.setText((mBook.getAuthorName().trim()));
                }
            }
        } else {
            // With no author name, the publisher must be non-null, or binding throws.
            holder.mtxtAuthorName.setText((mBook.getPublisher().trim()));
        }

        // File path must be non-null. Any path containing ".mp3" marks the row as audio.
        if (mBook.getFilePath().contains(".mp3")) {
            holder.rlMp.setVisibility(View.VISIBLE);
        } else {
            holder.rlMp.setVisibility(View.GONE);
        }
        // The listener is read at click time, so setListener may be called after rows are bound.
        holder.mCardView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(view, mBook);
            }
        });




    }

    @NonNull
    @Override
    public bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View mView = inflater.inflate(R.layout.item_viewbook_new, parent, false);
        bookViewHolder mViewHolder = new bookViewHolder(mView);
        return mViewHolder;
    }


    public void setListener(ClickListener clickListener) {
        this.mListener = clickListener;
    }

    public interface ClickListener {
        void onClick(View view, BookDescriptionModel book);

        void onDeleteClick(BookDescriptionModel book);

    }

    class bookViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBookImage;
        TextView mTvBookName,mtxtAuthorName, mTvBookPrice, mTvDiscount, mTvDiscountPrice, mTvFreeView;
        View mCardView;
        RelativeLayout mRlDiscountView,rlMp,rlMain;
        bookViewHolder(View itemView) {
            super(itemView);
            ivBookImage = itemView.findViewById(R.id.ivBookImage);
            mTvBookName = itemView.findViewById(R.id.iViewBook_txtBookName);
            mtxtAuthorName = itemView.findViewById(R.id.author_name);
            mTvBookPrice = itemView.findViewById(R.id.aBookDescription_txtBookPrice);
            mTvDiscount = itemView.findViewById(R.id.txtDiscount);
            mTvDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice);
            mTvFreeView = itemView.findViewById(R.id.tv_free);
            mRlDiscountView = itemView.findViewById(R.id.rlDiscountView);
            rlMain = itemView.findViewById(R.id.rlMain);
            mCardView = itemView.findViewById(R.id.iViewBook_cvBook);
            rlMp = itemView.findViewById(R.id.rlMp);
        }
    }

}
