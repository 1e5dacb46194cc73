package com.selnotra.notestore.ai;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.ai.core.BbCoins;

/**
 * Dialog button handler: mode 0 opens BuyPremiumActivity, any other mode
 * resets the Question Solver back to the start.
 */
public final class SpendDialogClickListener implements DialogInterface.OnClickListener {
    public final byte mode;

    public final BbCoins.SpendCallback callback;

    public SpendDialogClickListener(BbCoins.SpendCallback callback, byte mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 assumes the callback is a WriterSpendCallback and any other mode assumes
        // a CoinSpendCallback; a mismatch fails with ClassCastException.
        byte mode = this.mode;
        BbCoins.SpendCallback callback = this.callback;
        switch (mode) {
            case 0: {
                ((WriterSpendCallback) callback).activity.startActivity(
                    new Intent(((WriterSpendCallback) callback).activity, BuyPremiumActivity.class));
                return;
            }
            default: {
                ((CoinSpendCallback) callback).solver.resetSession();
                return;
            }            
        }
    }
}
