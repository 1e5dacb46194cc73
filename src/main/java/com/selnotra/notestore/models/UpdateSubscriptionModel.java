/*
 * Gson body that reports a store purchase: the user's numeric id, the purchased product id and the
 * purchase token.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;

/** Body of update-subscription. */
public class UpdateSubscriptionModel {
    /**
     * An int, so an unset user id goes out as 0 instead of being left out.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("product_id")
    private String productId;
    /**
     * Gson's default settings leave a null token or product id out of the JSON.
     */
    @SerializedName("purchase_token")
    private String purchaseToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

}
