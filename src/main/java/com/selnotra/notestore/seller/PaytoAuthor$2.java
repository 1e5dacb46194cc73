/*
 * Handles a successful HTTP reply to the pay-to-author request by restoring the pay button,
 * classifying the reply text and showing a matching SweetAlert dialog. The listener reads and
 * writes the PaytoAuthor activity's public progressLayout and payButton fields, so onCreate must
 * have bound them before any reply arrives. Every branch ends the same way: dismissing the dialog
 * sets an activity result and finishes the screen.
 */
package com.selnotra.notestore.seller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

// Shows the server's answer to the payment and closes the screen once the dialog is dismissed
class PaytoAuthor$2 implements Response.Listener<String> {
    public final PaytoAuthor activity;
    public PaytoAuthor$2(PaytoAuthor activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        final PaytoAuthor activity = this.activity;
        // Stops early when the screen is already closing, so no view is touched and no dialog is
        // attached to a window that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Undoes the loading state set before sending, so the button comes back whatever the reply
        // says.
        activity.progressLayout.setVisibility(View.GONE);
        activity.payButton.setVisibility(View.VISIBLE);
        // Matching is by substring in this order, so a reply containing both "uploaded" and
        // "already" counts as paid, and any reply matching neither falls to the generic error
        // dialog.
        if (response.contains("uploaded")) {
            final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText(LocaleHelper.getString(R.string.paid));
            dialog.setConfirmText("OK");
            dialog.setConfirmButtonTextColor(activity.getApplicationContext().getColor(R.color.textColorPrimary));
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    dialog.dismissWithAnimation();
                    // Only this branch reports RESULT_OK to the caller; the "already" and generic
                    // branches both report RESULT_CANCELED.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        } else if (response.contains("already")) {
            final SweetAlertDialog dialog2 = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            dialog2.setTitleText(LocaleHelper.getString(R.string.already_paid));
            dialog2.setConfirmText("OK");
            dialog2.setConfirmButtonTextColor(activity.getApplicationContext().getColor(R.color.textColorPrimary));
            dialog2.show();
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    dialog2.dismissWithAnimation();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            });
        } else {
            SweetAlertDialog dialog3 = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            dialog3.setTitleText(LocaleHelper.getString(R.string.something_went_wrong));
            dialog3.setConfirmText("OK");
            dialog3.setConfirmButtonTextColor(activity.getApplicationContext().getColor(R.color.textColorPrimary));
            dialog3.show();
            dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    dialog3.dismissWithAnimation();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            });
        }
    }
}
