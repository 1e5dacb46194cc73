/*
 * Builds one checkout list from the intent extras, shows a row per item with summed prices, and
 * moves the user from the item step to the payment step. Placing an order sums the discounted
 * prices and sends the book ids and amount to initiatePayProcess. Whatever the reply, it ends in a
 * non-cancelable dialog that sets RESULT_CANCELED. Removing an item through its bottom sheet drops
 * it locally, tells the server and redraws the totals, which switch to the empty view when nothing
 * is left. Replies arriving through RestApiCallback change nothing on screen.
 */
package com.selnotra.notestore.books;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.MyFavouriteActivity;
import com.selnotra.notestore.models.InitPaymentRequestModel;
import com.selnotra.notestore.models.InitPaymentResponse;
import com.selnotra.notestore.models.request.RemoveCartRequest;
import com.selnotra.notestore.models.response.Cart;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.networks.RetrofitClientFactory;
import com.selnotra.notestore.utils.Common;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BookCheckOutClickListener;
import unnamed.ClickRouter;
import unnamed.TaggedRunnable2;

/**
 * Checkout of one book ("bookdetail" extra, from the detail screen) or of the whole cart
 * ("cartlist"): step 1 lists the items and the price detail, step 3 picks the payment option and
 * places the order. No payment provider SDK is part of this build, so placing an order never
 * completes a payment: the order stays unpaid and the unpaid-result dialog is shown; the result
 * is RESULT_CANCELED for the detail screen.
 */
public class BookCheckOutNewActivity extends BaseActivity implements RestApiCallback {
    /**
     * Same value as the request code the cart screen starts checkout with.
     */
    public static int defaultCode = 101;

    public TextView tvTotalAmt, tvItemCount, tvTotalMrp, tvTotalPrice, tvIgst, tvCgst, tvSgst, tvDiscount;
    public TextView tvBookName, tvGstInfo, tvPriceDetail, tvMsg;
    public RelativeLayout rlBottom;
    public RecyclerView rcvItem;
    public EditText edtGstNumber;
    public RadioButton rbStripe, rb_bbcoin, rbOnlinePay;
    public RadioGroup rbPaymentOption;
    public ScrollView svContent;
    public ScrollView scrollView;
    public LinearLayout llNoData, ll_igst, llDiscount, llItemLayout, linear, rlTop, llPaymentOptions;
    public ImageView ivStep1, ivStep3;
    public View view1, viewDivider;
    public MaterialButton mtbPlaceOrder, mtbContinue;
    public Toolbar toolbar;

    public final ArrayList<Cart> cartItems = new ArrayList<>();
    public Cart selectedCart;
    public BottomSheetDialog cartItemSheet;
    public BottomSheetDialog browseSheet;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_check_out_new);
        new BookCheckOutNewActivity_ViewBinding(this);
        // scrollView is another name for the same svContent view.
        scrollView = svContent;
        // The byte picks which action the shared BookCheckOutClickListener performs; this class
        // uses kinds 0 to 4.
        toolbar.setNavigationOnClickListener(new BookCheckOutClickListener(this, (byte) 1));

        Object single = getIntent().getSerializableExtra("bookdetail");
        Object list = getIntent().getSerializableExtra("cartlist");
        // Both extras are read, with the single book first and then the cart list. Entries of
        // other types are skipped, and with neither extra the list stays empty.
        if (single instanceof Cart) cartItems.add((Cart) single);
        if (list instanceof ArrayList) {
            for (Object o : (ArrayList<?>) list) if (o instanceof Cart) cartItems.add((Cart) o);
        }

        rcvItem.setLayoutManager(new LinearLayoutManager(this));
        rcvItem.setAdapter(new ItemAdapter());
        llNoData.setOnClickListener(new BookCheckOutClickListener(this, (byte) 0));
        // Payment options and the place-order button stay hidden until onViewClicked moves to step
        // 3; the IGST row is hidden here and never shown.
        hideView(llPaymentOptions);
        hideView(mtbPlaceOrder);
        hideView(ll_igst);
        showTotals();
    }

    public void showTotals() {
        // The adapter is set in onCreate before the first call, so getAdapter is non-null here.
        rcvItem.getAdapter().notifyDataSetChanged();
        if (cartItems.isEmpty()) {
            showView(llNoData);
            hideView(svContent);
            hideView(rlBottom);
            return;
        }
        // mrp sums unit prices and total sums prices after discount; their difference is the
        // displayed discount.
        double mrp = 0, total = 0;
        for (Cart cart : cartItems) {
            mrp += cart.getUnitPrice();
            total += Common.discountedPrice(cart.getUnitPrice(), cart.getDiscount());
        }
        // Only the first item's name is shown, even when several books are being bought.
        tvBookName.setText(cartItems.get(0).getName());
        tvItemCount.setText(String.valueOf(cartItems.size()));
        tvTotalMrp.setText(Common.formatNumber(mrp));
        // The difference goes through float and a trailing ".0" is cut: 200 - 150 gives "50",
        // while 12.5 stays "12.5".
        tvDiscount.setText(String.valueOf((float) (mrp - total)).replaceAll("\\.0$", ""));
        // A zero or negative difference hides the discount row.
        if (mrp - total <= 0) hideView(llDiscount); else showView(llDiscount);
        // The tax fields are fixed at "0"; no tax is computed.
        tvCgst.setText("0");
        tvSgst.setText("0");
        tvIgst.setText("0");
        tvTotalPrice.setText(Common.formatNumber(total));
        tvTotalAmt.setText(Common.formatNumber(total));
    }

    /** Step 1 -> step 3: shows the payment options and scrolls to them. */
    public void onViewClicked(View view) {
        ivStep3.setSelected(true);
        showView(llPaymentOptions);
        showView(mtbPlaceOrder);
        hideView(mtbContinue);
        // Posted to svContent, so the scroll runs after the views just shown have been laid out.
        svContent.post(new TaggedRunnable2(this, (byte) 13));
    }

    /**
     * The selected provider (card via Stripe, other online payment, or coins) would take over
     * here; none of them is present in this build, so the order is left unpaid.
     */
    public void onPlaceOrderClicked() {
        // -1 is RadioGroup's value for no selection, so nothing is sent until an option is
        // checked.
        if (rbPaymentOption.getCheckedRadioButtonId() == -1) {
            showToast(getString(R.string.select_payment_option));
            return;
        }
        double total = 0;
        ArrayList<Integer> bookIds = new ArrayList<>();
        for (Cart cart : cartItems) {
            // The amount is recomputed from the current cartItems, so items removed on this screen
            // are not charged.
            total += Common.discountedPrice(cart.getUnitPrice(), cart.getDiscount());
            bookIds.add(cart.getBookId());
        }
        InitPaymentRequestModel request = new InitPaymentRequestModel();
        request.setAmount(Common.formatNumber(total));
        request.setBookIds(bookIds);
        request.setUserId(BookBoard.currentUserId());
        showProgress();
        // The call is asynchronous. Both callbacks hide progress first and skip the dialog if the
        // screen is already closing.
        RetrofitClientFactory.get().initiatePayProcess(request).enqueue(new Callback<InitPaymentResponse>() {
            @Override
            public void onResponse(Call<InitPaymentResponse> call, Response<InitPaymentResponse> response) {
                hideProgress();
                // A missing body is handled like a failed call: the dialog shows no order id.
                if (!isFinishing() && !isDestroyed()) showPaymentNotCompleted(response.body() != null ? response.body().getOrderId() : null);
            }

            @Override
            public void onFailure(Call<InitPaymentResponse> call, Throwable t) {
                hideProgress();
                if (!isFinishing() && !isDestroyed()) showPaymentNotCompleted(null);
            }
        });
    }

    /** The order (when the server opened one) stays pending: no provider took the payment. */
    public void showPaymentNotCompleted(String orderId) {
        // Set before the dialog, so the caller receives a cancel however the screen then closes.
        setResult(RESULT_CANCELED);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_payment_status, null);
        String status = getString(R.string.payment_not_completed);
        ((TextView) content.findViewById(R.id.tvPaymentStatus)).setText(orderId == null ? status : status + "\n" + orderId);
        // Not cancelable, so back presses and outside taps cannot dismiss it; only the OK button's
        // ClickRouter acts on it.
        dialog = new AlertDialog.Builder(this).setView(content).setCancelable(false).create();
        content.findViewById(R.id.btnPaymentOk).setOnClickListener(new ClickRouter(this, this, (byte) 4));
        dialog.show();
    }

    /** Empty checkout: offers the wish list, where saved books can be bought. */
    public void showWishlistSheet() {
        // A new sheet is built on every call; its open and close buttons are wired only if the
        // layout contains them.
        browseSheet = new BottomSheetDialog(this);
        browseSheet.setContentView(R.layout.sheet_browse_wishlist);
        View open = browseSheet.findViewById(R.id.btnOpenWishlist);
        View close = browseSheet.findViewById(R.id.btnCloseSheet);
        if (open != null) open.setOnClickListener(v -> {
            browseSheet.dismiss();
            startActivity(new Intent(this, MyFavouriteActivity.class));
        });
        if (close != null) close.setOnClickListener(new BookCheckOutClickListener(this, (byte) 2));
        browseSheet.show();
    }

    public void showCartItemSheet(Cart cart) {
        // Records which item the sheet acts on; each newly opened sheet overwrites it.
        selectedCart = cart;
        cartItemSheet = new BottomSheetDialog(this);
        cartItemSheet.setContentView(R.layout.sheet_cart_item);
        View remove = cartItemSheet.findViewById(R.id.btnRemoveItem);
        View cancel = cartItemSheet.findViewById(R.id.btnCloseSheet);
        if (remove != null) remove.setOnClickListener(new BookCheckOutClickListener(this, (byte) 3));
        if (cancel != null) cancel.setOnClickListener(new BookCheckOutClickListener(this, (byte) 4));
        cartItemSheet.show();
    }

    public void removeFromCart2(Cart cart) {
        // Null is ignored, so removing with no selected item does nothing.
        if (cart == null) return;
        cartItems.remove(cart);
        RemoveCartRequest request = new RemoveCartRequest();
        String cartId = cart.getCartId();
        request.setCartId(TextUtils.isEmpty(cartId) || !TextUtils.isDigitsOnly(cartId) ? cart.getBookId() : Integer.parseInt(cartId));
        // No progress is shown and the reply is not handled, so the row and totals change at once,
        // whatever the server answers.
        BookBoard.instance.getApiClient().removeFromCart(request, this);
        showTotals();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
    }

    @Override
    public void onApiError(int requestCode, Object error) {
    }

    /**
     * Reuses the cart screen's row layout and view holder.
     */
    public class ItemAdapter extends RecyclerView.Adapter<BookCartActivity.CartViewHolder> {
        @NonNull
        @Override
        public BookCartActivity.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookCartActivity.CartViewHolder(LayoutInflater.from(BookCheckOutNewActivity.this).inflate(R.layout.item_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookCartActivity.CartViewHolder holder, int position) {
            Cart cart = cartItems.get(position);
            holder.tvBookName.setText(cart.getName());
            holder.tvPrice.setText(Common.formatDiscountedAmount(cart.getUnitPrice(), cart.getDiscount()));
            loadImage(BookCheckOutNewActivity.this, cart.getFrontCover(), holder.ivBook);
            // The remove icon opens the cart-item sheet for this row rather than removing the item
            // at once.
            holder.ivRemove.setOnClickListener(v -> showCartItemSheet(cart));
        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }
    }
}
