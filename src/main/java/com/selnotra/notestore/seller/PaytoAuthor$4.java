/*
 * Builds the form-encoded POST that records an author payment, with the withdraw id fixed at
 * construction and the transaction id read from the activity's input when Volley asks for the
 * body.
 */
package com.selnotra.notestore.seller;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PaytoAuthor$4 extends StringRequest {
    public final PaytoAuthor activity;
    public final String withdrawId;
    public PaytoAuthor$4(PaytoAuthor activity, Response.Listener listener, Response.ErrorListener errorListener, String withdrawId) {
        // Method 1 is Volley's POST, which is why the map from getParams is sent as the request
        // body.
        super(1, "https://api.seller-service.example/public/uploads/sellerapp/paytoauthor.php", listener, errorListener);
        this.activity = activity;
        this.withdrawId = withdrawId;
    }

    @Override
    public final Map getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("withdraw_id", "" + withdrawId);
        hashMap.put("transaction_id", activity.transactionIdInput.getText().toString());
        return hashMap;
    }
}
