/*
 * Carries the client secret returned for a StripeRequest as one string read from client_secret; it
 * is null when the key is absent.
 */
package com.selnotra.notestore.models.response;

import com.google.gson.annotations.SerializedName;
import com.selnotra.notestore.models.BaseResponse;

/** Answer of get-stripe-client-secret. */
public class StripePaymentResponse extends com.selnotra.notestore.models.BaseResponse {
    @SerializedName("client_secret")
    private String clientSecret;

    public String getClientSecret() {
        return clientSecret;
    }

}
