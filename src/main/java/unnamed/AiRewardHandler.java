package unnamed;

import android.text.TextUtils;

import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;


/**
 * Reacts to the end of a rewarded ad for the AI chat screen.
 */
public final class AiRewardHandler implements AdPreloadHub.RewardDone {
    public final MainActivity activity;

    public AiRewardHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReward(boolean z, boolean z2) {
        // If the first flag is false, only the message is shown; the counter and the pending
        // message stay as they are.
        if (!z) {
            this.activity.showToast(2131951871);
            return;
        }
        // When the second flag is false, nothing happens at all.
        if (z2) {
            // Reset the daily chat counter and extend its expiry by one day
            this.activity.getApplicationContext().getSharedPreferences("AICounter", 0).edit().putInt("AIcount", 0)
                    .putLong("Expired", System.currentTimeMillis() + 86400000L).apply();
            this.activity.updateQuotaLabel();
            CustomToast toast = new CustomToast(this.activity);
            toast.message = LocaleHelper.getString(2131956983) + "10 more chats today.";
            toast.show();
            String str = this.activity.pendingQuery;
            // The pending message is cleared before resending, so one reward resends it at most
            // once. A null or empty message is not sent.
            this.activity.pendingQuery = null;
            if (!TextUtils.isEmpty(str)) {
                this.activity.sendMessage(str);
            }
        }
    }
}
