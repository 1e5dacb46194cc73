/*
 * Handles taps for three screens, chosen by actionType. Action 0 builds a shareable reading-stats
 * image from the current StreakActivity snapshot and renders it on the activity's executor. Action
 * 1 claims the month-view reward: it locks the pulse button and then either finishes locally or
 * sends an add-coins request whose callbacks receive the prepared runnables. Any other value
 * refreshes BuyPremiumActivity: it lazily builds its BillingClient, then either connects or
 * queries active subscriptions. The listener holds no state of its own and reads and writes fields
 * of the activity it wraps.
 */
package com.selnotra.notestore;

import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.concurrent.RejectedExecutionException;

import unnamed.AdLoadCallback2;
import unnamed.ReadingStatsImageTask;
import unnamed.RewardCheckTask;
import unnamed.StreakActionRunnable;
import unnamed.SwitchCallback;
import unnamed.UiUpdateRunnable;

public final class StreakActionListener implements View.OnClickListener {

    /**
     * 0 and 1 require the activity to be a StreakActivity, and every other value requires a
     * BuyPremiumActivity; a mismatched pair fails the cast in onClick with a ClassCastException.
     */
    public final byte actionType;

    public final BaseActivity activity;

    public StreakActionListener(BaseActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }
	
    @Override
    public final void onClick(View view) {
			
            switch (actionType) {
             case 0:{
                final StreakActivity activity = (StreakActivity)this.activity;
                int defaultOffset = StreakActivity.DEFAULT_OFFSET;
                StreakActivity.Snapshot snapshot = activity.snapshot;
                // With no snapshot loaded yet there is nothing to share, so the tap does nothing.
                if (snapshot != null) {
                    int[] dailyMinutes = snapshot.dailyMinutes;
                    // The enabled state is the re-entry guard: the button is disabled before the
                    // render task is queued, so a second tap while it is disabled falls through
                    // without starting another render.
                    if (activity.shareButton.isEnabled()) {
                        activity.shareButton.setEnabled(false);
                        activity.shareButton.setText(LocaleHelper.getString(R.string.share_button_status));
                        String readerName;
                        // Name fallback order is the trimmed BookBoard user name, then the trimmed
                        // display name, then the literal "Reader", which is also used when not
                        // signed in.
                        if (BookBoard.isSignedIn()) {
                            String bookBoardUserName = BookBoard.getUserName();
                            if (bookBoardUserName != null && !bookBoardUserName.trim().isEmpty()) {
                                String trim = bookBoardUserName.trim();
                                readerName = trim;
                            } else {
                                String displayName = BookBoard.getDisplayName();
                                if (displayName != null && !displayName.trim().isEmpty()) {
                                    String trim2 = displayName.trim();
                                    readerName = trim2;
                                } else {
                                    readerName = "Reader";
                                }
                            }
                        } else {
                            readerName = "Reader";
                        }
                        String upperCase = LocaleHelper.getString(R.string.current_streak_label).toUpperCase(activity.locale);
                        String bestDayFormatted = StreakActivity.formatMinutes(snapshot.bestDay);
                        int activeDaysLast7Days = 0;
                        int readLast7DaysMinutes = 0;
                        // Indices 23 to 29 of the 30-entry history are the last seven days, with
                        // 29 being today. Only days with minutes above zero count as active.
                        for (int d = 23; d < 30; d++) {
                            int min = dailyMinutes[d];
                            readLast7DaysMinutes += min;
                            if (min > 0) activeDaysLast7Days++;
                        }
                        // Pace is the integer average over active days only. For example, minutes
                        // 0,30,0,45,0,0,15 give 90/3 = 30. With no active days the pace is 0,
                        // which avoids dividing by zero.
                        String paceFormatted = StreakActivity.formatMinutes(activeDaysLast7Days == 0 ? 0 : readLast7DaysMinutes / activeDaysLast7Days);
                        int[] snapshotData = new int[7];
                        String[] dayLabels = new String[7];
                        java.util.Calendar instance = java.util.Calendar.getInstance();
                        // Chart bars and labels use the same history slots, so label i is the
                        // weekday of dayMillis[23+i] and always matches bar i.
                        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
                            int historyIndex = dayIndex + 23;
                            snapshotData[dayIndex] = dailyMinutes[historyIndex];
                            instance.setTimeInMillis(snapshot.dayMillis[historyIndex]);
                            dayLabels[dayIndex] = activity.getWeekdayName(instance.get(java.util.Calendar.DAY_OF_WEEK));
                        }
                        int i = snapshot.streakDays;
                        String string = LocaleHelper.getString(R.string.streak_share_default);
                        ReadingStatsImageTask readingStatsImageTask = new ReadingStatsImageTask(activity, readerName, i, upperCase, bestDayFormatted, paceFormatted, snapshotData, dayLabels, string);
                        try {
                            activity.executor.execute(readingStatsImageTask);
                        } catch (RejectedExecutionException unused) {
                        }
                    }
                }				
			}
            break;
             case 1:{
                final StreakActivity activity = (StreakActivity)this.activity;
                int defaultOffset = StreakActivity.DEFAULT_OFFSET;
                // The claim only proceeds when no pulse action is in flight, the snapshot is in
                // month view, and no reward is pending.
                if (!activity.pulseRunning) {
                    StreakActivity.Snapshot snapshot = activity.snapshot;
                    if (snapshot != null && snapshot.isMonthView && !activity.isRewardPending()) {
                        StreakActivity.Snapshot snapshot2 = activity.snapshot;
                        int i = snapshot2.goalMinutes;
                        boolean hasData = snapshot2.hasData;
                        // pulseRunning is set and the button disabled before any branch runs, so a
                        // second tap is rejected even while the network request is outstanding.
                        activity.pulseRunning = true;
                        activity.pulseButton.setEnabled(false);
                        activity.stopPulse();
                        BookBoard bookBoard = BookBoard.instance;
                        // Without a BookBoard instance the lock is undone immediately, the pulse
                        // animation restarts, and a loading toast is shown so the user can retry.
                        if (bookBoard == null) {
                            activity.pulseRunning = false;
                            activity.pulseButton.setEnabled(true);
                            activity.startPulse();
                            CustomToast loadingToast = new CustomToast(activity);
                            loadingToast.message = LocaleHelper.getString(R.string.reading_streak_loading);
                            loadingToast.show();
                        }
						else {
                        // Both runnables are built up front. uiUpdateRunnable carries the
                        // snapshot's goalMinutes and hasData into the reward path, and
                        // streakActionRunnable is the shared finishing step for every branch
                        // below.
                        UiUpdateRunnable uiUpdateRunnable = new UiUpdateRunnable((byte)2, i, activity, hasData);
                        StreakActionRunnable streakActionRunnable = new StreakActionRunnable(activity, (byte)0);
                        SharedPreferences preferences = bookBoard.getPreferences();
                        // An inactive streak skips the server call and runs the finishing step
                        // directly.
                        if (!ReadingStreakStore.isActive(preferences, 0)) {
                            streakActionRunnable.run();
                            return;
                        }
                        // Signed-out users get a toast and the local finishing step, with no coins
                        // requested.
                        if (!BookBoard.isSignedIn()) {
                            CustomToast customToast = new CustomToast(bookBoard);
                            customToast.message = LocaleHelper.getString(R.string.reading_streak_sign_in_reward);
                            customToast.show();
                            streakActionRunnable.run();
                            return;
                        }
                        boolean isDoubled = ReadingStreakStore.isDoubled(preferences);
                        // The value is 6 when doubled and 1 otherwise. Because isActive was
                        // already checked above, the value is never 0 on this path.
                        int coins = !ReadingStreakStore.isActive(preferences, 0) ? 0 : ReadingStreakStore.isDoubled(preferences) ? 6 : 1;
                        if (coins <= 0){
                            streakActionRunnable.run();
                            return;
                        }
						else {
                        // The amount sent is at least 1. Success goes through AdLoadCallback2 with
                        // rewardCheckTask and the finishing runnable, and the error path goes
                        // through SwitchCallback with the same finishing runnable.
                        RewardCheckTask rewardCheckTask = new RewardCheckTask(preferences, isDoubled, uiUpdateRunnable, (byte)2);
                        int max = Math.max(1, coins);
                        BookBoard$4 volleyJsonObjectRequest = new BookBoard$4(0, "https://api.readerapp.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=" + max, null, new AdLoadCallback2(bookBoard, rewardCheckTask, streakActionRunnable, (byte)0), new SwitchCallback(streakActionRunnable, (byte)10));
                        BookBoard.getRequestQueue(bookBoard).add(volleyJsonObjectRequest);
						}
						}
                    }
                }				
			}
            return;
            default:{
                // Prices are reloaded before billing is touched, so they refresh even when the
                // billing connection is not ready yet.
                final BuyPremiumActivity activity = (BuyPremiumActivity)this.activity;
                String tag = BuyPremiumActivity.TAG;
                activity.resetState();
                activity.loadPrices();
                activity.loadPrices();
                BillingClient billingClient = activity.billingClient;
                // The client is created once and cached on the activity with the activity as its
                // purchases listener. Pending purchases are enabled for one-time products.
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(activity)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(activity)
                    .build();
                    activity.billingClient = billingClient;
                }

                // A client that is not ready must connect first, and BuyPremiumActivity$13
                // receives the setup result. Only a ready client queries owned subscriptions
                // ("subs"), with the result delivered to BuyPremiumActivity$14.
                if (!billingClient.isReady()) {
                    activity.billingClient.startConnection(new BuyPremiumActivity$13(activity));
                    return;
                } 
				else {
                    QueryPurchasesParams build2 = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                    activity.billingClient.queryPurchasesAsync(build2, new BuyPremiumActivity$14(activity));
                }				
			}
            return;
		}				
    }
}
