/*
 * Handles a native ad load failure and the delayed retry that follows, with the step chosen by the
 * action byte. Action 0 hides the ad slot and, while fewer than three retries have been made,
 * schedules an action 1 instance on the activity's main handler with a delay that grows by five
 * seconds per attempt. Action 1 starts a new load through loadNativeAd only if the activity is
 * still resumed, alive and not in bookboard mode. Every path that stops clears isNativeAdLoading.
 */
package com.selnotra.notestore.books.bookDetail;

import com.selnotra.notestore.BaseActivity;

public final class AdRefreshRunnable implements Runnable {
    public final byte action;
    public final BookDescriptionNewActivity$11 holder;

    public AdRefreshRunnable(BookDescriptionNewActivity$11 adCallback, byte b) {
        this.action = b;
        this.holder = adCallback;
    }

    @Override
    public final void run() {
        byte b = this.action;
        BookDescriptionNewActivity$11 adCallback = this.holder;

        switch (b) {
            case 0:
                BookDescriptionNewActivity bookDescriptionNewActivity = adCallback.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    BaseActivity.hideView(bookDescriptionNewActivity.adSlot);
                    int i = bookDescriptionNewActivity.toastCount;
                    // toastCount counts retries and is reset to 0 when an ad is shown. For
                    // example, failures at counts 0, 1 and 2 wait 5000, 10000 and 15000 ms; at 3
                    // no further retry is scheduled.
                    if (i >= 3) {
                        bookDescriptionNewActivity.isNativeAdLoading = false;
                    } else {
                        int i2 = i + 1;
                        bookDescriptionNewActivity.toastCount = i2;
                        bookDescriptionNewActivity.hideButtonRunnable = new AdRefreshRunnable(adCallback, (byte) 1);
                        bookDescriptionNewActivity.mainHandler.postDelayed(bookDescriptionNewActivity.hideButtonRunnable, ((long) i2) * 5000);
                    }
                } else {
                    bookDescriptionNewActivity.isNativeAdLoading = false;
                }
                return;
            default:
                BookDescriptionNewActivity bookDescriptionNewActivity2 = adCallback.activity;
                if (bookDescriptionNewActivity2.isResumed && !bookDescriptionNewActivity2.isFinishing() && !bookDescriptionNewActivity2.isDestroyed() && !bookDescriptionNewActivity2.isBookboardMode()) {
                    bookDescriptionNewActivity2.isNativeAdLoading = false;
                    bookDescriptionNewActivity2.loadNativeAd();
                    return;
                }
                bookDescriptionNewActivity2.isNativeAdLoading = false;
                return;
        }
    }
}
