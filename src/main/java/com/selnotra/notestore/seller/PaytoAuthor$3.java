/*
 * Handles a failed pay-to-author request by toasting the Volley error's string form and putting
 * the pay button back in place of the progress layout, leaving the screen open so the user can
 * retry.
 */
package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaytoAuthor$3 implements Response.ErrorListener {
    public final PaytoAuthor activity;
    public PaytoAuthor$3(PaytoAuthor activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String obj = "" + error;
        PaytoAuthor activity = this.activity;
        Toast.makeText(activity, obj, Toast.LENGTH_SHORT).show();
        activity.progressLayout.setVisibility(View.GONE);
        activity.payButton.setVisibility(View.VISIBLE);
    }
}
