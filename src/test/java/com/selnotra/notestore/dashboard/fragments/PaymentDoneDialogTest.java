/*
 * Shows PaymentDoneDialog in an empty FragmentActivity with the order id in its "orderId" argument
 * and checks the id text. It then taps okay and checks that the dialog is no longer added.
 */
package com.selnotra.notestore.dashboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment-done confirmation shows the order id it is given and closes on "okay". */
@RunWith(RobolectricTestRunner.class)
public class PaymentDoneDialogTest {
    @Test
    public void showsOrderIdAndClosesOnOkay() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentDoneDialog dialog = new PaymentDoneDialog();
        Bundle args = new Bundle();
        args.putString("orderId", "ORD-42");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "done");
        // show only commits a transaction; executing the pending transactions creates the dialog's
        // view, so requireView does not throw.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("ORD-42", ((TextView) dialog.requireView().findViewById(R.id.txtOrderId)).getText().toString());

        TestServer.tap(dialog.requireView().findViewById(R.id.txtOkay));
        // The dismissal is also a fragment transaction, run here so that isAdded reflects it.
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }
}
