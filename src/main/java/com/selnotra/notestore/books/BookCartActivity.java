/*
 * Shows the user's cart and keeps it in step with the server. Every resume reloads the cart
 * (request 110). The reply replaces cartItems, stores its size in shared preferences and
 * broadcasts a count update, and then showCart redraws the list, the total and the empty state.
 * Removal drops the row locally at once and sends request 111 without waiting. Buying passes a
 * copy of the whole list to checkout.
 */
package com.selnotra.notestore.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.request.RemoveCartRequest;
import com.selnotra.notestore.models.response.Cart;
import com.selnotra.notestore.models.response.CartListResponce;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: books added from the detail screen (user-cart, request 110), each removable
 * (remove-from-cart, request 111), with the total after discounts; buy opens checkout with the
 * whole cart.
 */
public class BookCartActivity extends BaseActivity implements RestApiCallback {
    public RecyclerView rcvItem;
    public TextView tvMsg;
    public MaterialButton tvBuy;
    public TextView tvTotalCartAmount;
    public LinearLayout llNoData;
    /**
     * The one list that the adapter, the total and the buy button all read; only the 110 reply and
     * removeFromCart change it.
     */
    public final ArrayList<Cart> cartItems = new ArrayList<>();
    public CartAdapter cartAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_cart);
        // Must run right after setContentView, because it assigns rcvItem, tvBuy and the other
        // view fields used on the next lines.
        new BookCartActivity_ViewBinding(this);
        setToolBar(LocaleHelper.getString(R.string.title_cart));
        rcvItem.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartAdapter();
        rcvItem.setAdapter(cartAdapter);
        tvBuy.setOnClickListener(v -> {
            if (cartItems.isEmpty()) return;
            Intent intent = new Intent(this, BookCheckOutNewActivity.class);
            // A fresh ArrayList copy goes into the extra, so checkout gets the cart as it was at
            // the tap.
            intent.putExtra("cartlist", new ArrayList<>(cartItems));
            // Uses the same request code as BookCheckOutNewActivity.defaultCode; the cart reloads
            // in onResume once checkout closes.
            startActivityForResult(intent, 101);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    public void loadCart() {
        // When offline, the current list is redrawn as it is instead of reloaded, so the total and
        // empty state still match it.
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            showCart();
            return;
        }
        showProgress();
        BookBoard.instance.getApiClient().getBookCart(this);
    }

    public void removeFromCart(Cart cart) {
        RemoveCartRequest request = new RemoveCartRequest();
        String cartId = cart.getCartId();
        // A digit-only cart id is parsed; otherwise the book id is sent instead. For example, "12"
        // sends 12, while an empty id or "c12" sends getBookId().
        request.setCartId(TextUtils.isEmpty(cartId) || !TextUtils.isDigitsOnly(cartId) ? cart.getBookId() : Integer.parseInt(cartId));
        showProgress();
        BookBoard.instance.getApiClient().removeFromCart(request, this);
        // The row goes away before the server answers, and onSuccess ignores code 111, so a failed
        // removal only shows again on the next reload.
        cartItems.remove(cart);
        showCart();
    }

    public void showCart() {
        cartAdapter.notifyDataSetChanged();
        double total = 0;
        for (Cart cart : cartItems) {
            // Each book adds its price after discount, not its unit price.
            total += Common.discountedPrice(cart.getUnitPrice(), cart.getDiscount());
        }
        tvTotalCartAmount.setText(Common.formatNumber(total));
        if (cartItems.isEmpty()) {
            showView(llNoData);
            hideView(rcvItem);
            // An empty cart disables buy, which backs up the isEmpty check in the click listener.
            tvBuy.setEnabled(false);
        } else {
            hideView(llNoData);
            showView(rcvItem);
            tvBuy.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Progress is hidden before the finishing check, so it is cleared even when the screen is
        // closing.
        hideProgress();
        if (isFinishing() || isDestroyed()) return;
        if (requestCode == 110) {
            // A reply of another type, or one without data, leaves the cart empty.
            List<Cart> list = response instanceof CartListResponce ? ((CartListResponce) response).getData() : null;
            cartItems.clear();
            if (list != null) cartItems.addAll(list);
            // The cart badge of the book detail (and the legacy list) reads this count.
            getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("cart_count", cartItems.size()).apply();
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent("app.broadcast.setCartCount").setPackage(getPackageName()));
            showCart();
        }
    }

    @Override
    public void onApiError(int requestCode, Object error) {
        hideProgress();
        // The cast is unchecked, so the API client must hand over an ApiError.
        ApiError apiError = (ApiError) error;
        // Only a non-empty string error replaces the message; the cart is redrawn in either case.
        if (apiError.getError() instanceof String && !TextUtils.isEmpty((String) apiError.getError())) {
            tvMsg.setText((String) apiError.getError());
        }
        showCart();
    }

    /** One row per cart book: cover, name, price after discount and a remove button. */
    public class CartAdapter extends RecyclerView.Adapter<CartViewHolder> {
        @NonNull
        @Override
        public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CartViewHolder(LayoutInflater.from(BookCartActivity.this).inflate(R.layout.item_cart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
            Cart cart = cartItems.get(position);
            holder.tvBookName.setText(cart.getName());
            holder.tvPrice.setText(Common.formatDiscountedAmount(cart.getUnitPrice(), cart.getDiscount()));
            loadImage(BookCartActivity.this, cart.getFrontCover(), holder.ivBook);
            // The lambda captures this row's cart object, which List.remove then drops by equals.
            holder.ivRemove.setOnClickListener(v -> removeFromCart(cart));
        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivBook;
        public final TextView tvBookName;
        public final TextView tvPrice;
        public final View ivRemove;

        public CartViewHolder(View itemView) {
            super(itemView);
            ivBook = itemView.findViewById(R.id.ivBook);
            tvBookName = itemView.findViewById(R.id.tvBookName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivRemove = itemView.findViewById(R.id.ivRemove);
        }
    }
}
