package com.selnotra.notestore.seller;

import android.content.DialogInterface;
import android.view.View;

import com.selnotra.notestore.BookBoard;

public final class PayAuthorClickListener implements DialogInterface.OnClickListener {
    public final PaytoAuthor host;
    public final String payload;

    public PayAuthorClickListener(final PaytoAuthor host, final String payload) {
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        PaytoAuthor paytoAuthor = host;
        int unsetValue = PaytoAuthor.unsetValue;
        // The pay button is hidden before the request is queued, so a second tap cannot send a
        // duplicate payment request while this one is pending.
        paytoAuthor.payButton.setVisibility(View.GONE);
        paytoAuthor.progressLayout.setVisibility(View.VISIBLE);
        PaytoAuthor$4 request = new PaytoAuthor$4(paytoAuthor, new PaytoAuthor$2(paytoAuthor), new PaytoAuthor$3(paytoAuthor), payload);
        BookBoard.getRequestQueue(paytoAuthor).add(request);
    }
}
