package com.selnotra.notestore.books;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the checkout screen and wires two debounced click handlers; the clicked views are kept so
 * their listeners can be removed on unbind.
 */
public class BookCheckOutNewActivity_ViewBinding implements Unbinder {
    private BookCheckOutNewActivity target;

    /**
     * Kept only so unbind can detach the listener; it is the same view as the mtbPlaceOrder field.
     */
    private View mtbPlaceOrderView;
    private View mtbContinueView;

    public BookCheckOutNewActivity_ViewBinding(BookCheckOutNewActivity target) {
        // Requires the layout to be inflated already; the decor view is the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final because the anonymous click listeners capture it.
     */
    public BookCheckOutNewActivity_ViewBinding(final BookCheckOutNewActivity target, View source) {
        this.target = target;

        View view;
        target.tvTotalAmt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tvTotalAmt'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
        target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
        target.edtGstNumber = Utils.findRequiredViewAsType(source, R.id.edt_gst_number, "field 'edtGstNumber'", EditText.class);
        target.tvTotalMrp = Utils.findRequiredViewAsType(source, R.id.tv_total_mrp, "field 'tvTotalMrp'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.rbStripe = Utils.findRequiredViewAsType(source, R.id.rb_stripe, "field 'rbStripe'", RadioButton.class);
        target.rb_bbcoin = Utils.findRequiredViewAsType(source, R.id.rb_bbcoin, "field 'rb_bbcoin'", RadioButton.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.tvIgst = Utils.findRequiredViewAsType(source, R.id.tv_igst, "field 'tvIgst'", TextView.class);
        target.tvCgst = Utils.findRequiredViewAsType(source, R.id.tv_cgst, "field 'tvCgst'", TextView.class);
        target.tvSgst = Utils.findRequiredViewAsType(source, R.id.tv_sgst, "field 'tvSgst'", TextView.class);
        target.ll_igst = Utils.findRequiredViewAsType(source, R.id.ll_igst, "field 'll_igst'", LinearLayout.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageView.class);
        // Plain view lookups: any widget type is accepted, so only a missing id fails.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.ivStep3, "field 'ivStep3'", ImageView.class);
        // Found untyped first so the same view can both be cast into the field and receive the
        // click listener.
        view = Utils.findRequiredView(source, R.id.mtb_place_order, "field 'mtbPlaceOrder' and method 'onPlaceOrderClicked'");
        target.mtbPlaceOrder = Utils.castView(view, R.id.mtb_place_order, "field 'mtbPlaceOrder'", MaterialButton.class);
        mtbPlaceOrderView = view;
        // The debouncing listener drops clicks that follow too closely on an earlier one, so rapid
        // taps do not place the order twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaceOrderClicked();
            }
        });
        // The message names a different method than the field it sets, because the handler is
        // onViewClicked with the view passed in.
        view = Utils.findRequiredView(source, R.id.mtb_continue, "field 'mtbContinue' and method 'onViewClicked'");
        target.mtbContinue = Utils.castView(view, R.id.mtb_continue, "field 'mtbContinue'", MaterialButton.class);
        mtbContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the place-order handler, this one gets the clicked view, so the target
                // can tell which view fired.
                target.onViewClicked(p0);
            }
        });
        target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llItemLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", LinearLayout.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
        target.tvGstInfo = Utils.findRequiredViewAsType(source, R.id.tv_gst_info, "field 'tvGstInfo'", TextView.class);
        target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_price_detail, "field 'tvPriceDetail'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.rbOnlinePay = Utils.findRequiredViewAsType(source, R.id.rb_online_pay, "field 'rbOnlinePay'", RadioButton.class);
        target.rbPaymentOption = Utils.findRequiredViewAsType(source, R.id.rb_payment_option, "field 'rbPaymentOption'", RadioGroup.class);
        target.llPaymentOptions = Utils.findRequiredViewAsType(source, R.id.ll_payment_options, "field 'llPaymentOptions'", LinearLayout.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        BookCheckOutNewActivity target = this.target;
        // A second unbind throws; without this guard the listener views below would already be
        // null and fail with a less clear error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalAmt = null;
        target.rlBottom = null;
        target.tvItemCount = null;
        target.rcvItem = null;
        target.edtGstNumber = null;
        target.tvTotalMrp = null;
        target.tvTotalPrice = null;
        target.rbStripe = null;
        target.rb_bbcoin = null;
        target.svContent = null;
        target.llNoData = null;
        target.tvIgst = null;
        target.tvCgst = null;
        target.tvSgst = null;
        target.ll_igst = null;
        target.tvDiscount = null;
        target.llDiscount = null;
        target.ivStep1 = null;
        target.view1 = null;
        target.ivStep3 = null;
        target.mtbPlaceOrder = null;
        target.mtbContinue = null;
        target.llItemLayout = null;
        target.toolbar = null;
        target.linear = null;
        target.rlTop = null;
        target.tvBookName = null;
        target.tvGstInfo = null;
        target.tvPriceDetail = null;
        target.tvMsg = null;
        target.rbOnlinePay = null;
        target.rbPaymentOption = null;
        target.llPaymentOptions = null;
        target.viewDivider = null;

        // Listeners are removed after the fields are cleared; this drops the captured target
        // reference from the views so the activity can be released.
        mtbPlaceOrderView.setOnClickListener(null);
        mtbPlaceOrderView = null;
        mtbContinueView.setOnClickListener(null);
        mtbContinueView = null;
    }
}
