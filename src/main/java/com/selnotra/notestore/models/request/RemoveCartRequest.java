/*
 * Names the cart line to delete by its numeric cart_id; Cart.getCartId returns a String, so that
 * value must be parsed before it fits here.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of remove-from-cart. */
public class RemoveCartRequest {
    @SerializedName("cart_id")
    private int cartId;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

}
