package com.selnotra.notestore.books;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the cart screen's list, message, buy button and total; every id is required in the layout.
 */
public class BookCartActivity_ViewBinding implements Unbinder {
    private BookCartActivity target;

    public BookCartActivity_ViewBinding(BookCartActivity target) {
        // Lookups go through the decor view, so call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public BookCartActivity_ViewBinding(BookCartActivity target, View source) {
        this.target = target;

        target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The buy view must be a MaterialButton; another widget under this id throws a cast
        // failure at bind time.
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", MaterialButton.class);
        target.tvTotalCartAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalCartAmount, "field 'tvTotalCartAmount'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BookCartActivity target = this.target;
        // Unbinding twice is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvItem = null;
        target.tvMsg = null;
        target.tvBuy = null;
        target.tvTotalCartAmount = null;
        target.llNoData = null;
    }
}
