/*
 * show builds a bottom sheet from the sheet_ai_unlock layout, sets the headline and three button
 * labels, and returns the dialog, or null once the activity is no longer alive. A one-element
 * chosen flag, shared by the buttons and the dismiss listener, tells a choice from a plain close.
 * Each button sets the flag, dismisses the sheet and then runs its action, so the dismiss listener
 * finds the flag set and skips onCancel. Closing the sheet any other way calls onCancel once.
 */
package com.selnotra.notestore.ai.core;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

/**
 * The sheet offered when a free AI answer is used up: watch an ad, pay with coins, or go
 * premium. Closing it without a choice calls {@link Actions#onCancel()}.
 */
public final class AiUnlockSheet {

    public interface Actions {
        void onWatchAd();

        void onUseCoins();

        void onBuyPremium();

        void onCancel();
    }

    private AiUnlockSheet() {
    }

    public static BottomSheetDialog show(Activity activity, String headline, String watchAdText, String coinsText,
            String premiumText, Actions actions) {
        // Showing a dialog on a finishing or destroyed activity is avoided by returning null.
        if (!AiHttp.isAlive(activity)) return null;
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.sheet_ai_unlock, null);
        ((TextView) view.findViewById(R.id.unlockHeadline)).setText(headline);
        final boolean[] chosen = new boolean[1];
        bind(view.findViewById(R.id.unlockWatchAd), watchAdText, dialog, chosen, actions::onWatchAd);
        bind(view.findViewById(R.id.unlockUseCoins), coinsText, dialog, chosen, actions::onUseCoins);
        bind(view.findViewById(R.id.unlockBuyPremium), premiumText, dialog, chosen, actions::onBuyPremium);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (!chosen[0]) actions.onCancel();
        });
        dialog.show();
        return dialog;
    }

    private static void bind(Button button, String text, BottomSheetDialog dialog, boolean[] chosen, Runnable action) {
        button.setText(text);
        button.setOnClickListener(v -> {
            // Set before dismissing, so the dismiss listener, whenever it runs, sees a choice was
            // made.
            chosen[0] = true;
            dialog.dismiss();
            // The action runs after the sheet is dismissed, so it may open a new screen or dialog.
            action.run();
        });
    }
}
