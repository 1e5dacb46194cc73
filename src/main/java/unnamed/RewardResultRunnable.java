package unnamed;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Result of the book detail's "read with ad" rewarded ad, on the main thread: the button comes
 * back; an earned reward opens the book (its download, then the reader), anything else says the
 * ad was not available.
 */
public final class RewardResultRunnable implements Runnable {
    public final BookDescriptionNewActivity activity;
    public final boolean adShown;
    public final boolean rewarded;
    public final byte kind;

    public RewardResultRunnable(BookDescriptionNewActivity activity, boolean adShown, boolean rewarded, byte kind) {
        this.activity = activity;
        this.adShown = adShown;
        this.rewarded = rewarded;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.isRewardAdLoading = false;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.readWithAdButton != null) {
            activity.readWithAdButton.clearAnimation();
            activity.readWithAdButton.setEnabled(true);
        }
        if (activity.adStatusView != null) activity.adStatusView.setText("");
        if (rewarded) {
            activity.isPurchaseRequested = true;
            activity.startPurchasedDownload();
        } else {
            activity.showToast(LocaleHelper.getString(2131955073));
        }
    }
}
