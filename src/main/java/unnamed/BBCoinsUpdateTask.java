package unnamed;

import com.selnotra.notestore.bbcoins.BBCoinListAdapter;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.HashMap;

/**
 * One Runnable shape serving two jobs on a BuyBBCoinsActivity, chosen by mode: 0 starts the ads
 * SDK, any other value refreshes the coin price list.
 */
public final class BBCoinsUpdateTask implements Runnable {
    public final byte mode;
    public final BuyBBCoinsActivity activity;

    public BBCoinsUpdateTask(BuyBBCoinsActivity component1, byte component2) {
        mode = component2;
        activity = component1;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        BuyBBCoinsActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                MobileAdsInitHelper.initialize(
                        activity,
                        new InitializationConfig.Builder(AdMobIds.getAppId(activity)).build(),
                        new AdapterInitDispatcher(activity, (byte) 5));
            }
            default -> {
                // The refresh may run after the activity has begun closing, so it does nothing
                // once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final BBCoinListAdapter adapter = activity.coinListAdapter;
                    // The adapter may not exist yet, so the refresh is skipped when it is null.
                    if (adapter != null) {
                        HashMap prices = activity.productPrices;
                        HashMap hashMap = adapter.productPrices;
                        // Clearing before copying makes the adapter's map match productPrices
                        // exactly, so entries missing from the latest prices are dropped.
                        hashMap.clear();
                        hashMap.putAll(prices);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
