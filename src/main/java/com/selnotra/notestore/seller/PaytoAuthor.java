/*
 * Lets a seller record that a payout to an author was made, by entering a transaction id for the
 * withdraw request named in the launching intent. onCreate binds the views that the response
 * listeners later toggle, hides the payment-method choice and relabels the submit button. A click
 * checks the input locally, then asks for confirmation. Only the confirm button hands the activity
 * and withdraw id to PayAuthorClickListener.
 */
package com.selnotra.notestore.seller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.text.StringsKt;

public class PaytoAuthor extends BaseActivity {

    public static final int unsetValue = 0;
    public RelativeLayout progressLayout;
    public RadioGroup paymentMethodGroup;
    public Button payButton;
    public EditText transactionIdInput;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_pay_to_author);

        setScreenTitle(LocaleHelper.getString(R.string.pay_to_author_1));

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        payButton = (Button) findViewById(R.id.submit_button);
        transactionIdInput = (EditText) findViewById(R.id.input_amount);
        // Captured as final for the click handler; it is null when the intent lacks the extra, and
        // the click handler rejects that before anything is sent.
        final String withdrawId = getIntent().getStringExtra("withdraw_id");

        paymentMethodGroup = (RadioGroup) findViewById(R.id.withdraw_method_group);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PaytoAuthor.this);
        String authorIdString = preferences.getString("author_id", "");
        // The parsed author id is not kept on this screen
        if (authorIdString != null) {
            StringsKt.toIntOrNull(StringsKt.trim(authorIdString).toString(), 10);
        }

        paymentMethodGroup.setVisibility(View.GONE);
        payButton.setText(LocaleHelper.getString(R.string.send_request));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared untrimmed, so input made only of spaces passes this check, while the
                // confirmation text shows the trimmed value.
                if (transactionIdInput.getText().toString().equals("")) {
                    showMessage(LocaleHelper.getString(R.string.please_enter_transaction_id_1));
                } else {
                    // Checked only after the transaction id, so an empty field is reported first
                    // even when the withdraw id is also missing.
                    if (withdrawId == null || withdrawId.trim().isEmpty()) {
                        showMessage(LocaleHelper.getString(R.string.payment_request_not_found));
                    } else {

                        // A null negative listener just closes the dialog, so cancelling sends
                        // nothing and leaves the entered id in place.
                        new MaterialAlertDialogBuilder(PaytoAuthor.this)
                            .setTitle(LocaleHelper.getString(R.string.confirm_pay))
                            .setMessage(LocaleHelper.formatString(R.string.pay_to_author_confirmation, new Object[]{transactionIdInput.getText().toString().trim()}))
                            .setNegativeButton(LocaleHelper.getString(R.string.cancel), null)
                            .setPositiveButton(LocaleHelper.getString(R.string.pay_now), new PayAuthorClickListener(PaytoAuthor.this, withdrawId))
                            .show();
                    }
                }
            }
        });

    }
}
