package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.StreakRewardRunnable;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.tabs.TabLayout;


/**
 * Posted UI step; count is a request id for kinds 0 and 1 and a streak day count otherwise, and
 * flag's meaning depends on kind.
 */
public final class UiUpdateRunnable implements Runnable {

    public final byte kind;
    public final Object target;
    public final int count;
    public final boolean flag;

    public UiUpdateRunnable(byte b, int i, Object obj, boolean z) {
        this.kind = b;
        this.target = obj;
        this.count = i;
        this.flag = z;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean flag = this.flag;
        int count = this.count;
        Object target = this.target;
        switch (kind) {
            case 0:
                BookChapterDialog bookChapterDialog = (BookChapterDialog) target;
                // A result from an older search is dropped when a newer one has changed
                // searchGeneration, so stale replies never overwrite the status.
                if (bookChapterDialog.isAdded() && count == bookChapterDialog.searchGeneration) {
                    TextView textView = bookChapterDialog.searchStatusText;
                    if (textView != null) {
                        if (flag) {
                            textView.setText(2131953696);
                            return;
                        } else {
                            // The empty-content message is shown only when nothing was loaded;
                            // existing content keeps the status text as it is.
                            if (bookChapterDialog.searchHits.isEmpty()) {
                                bookChapterDialog.searchStatusText.setText(2131953693);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                DashboardActivity dashboardActivity = (DashboardActivity) target;
                boolean active = DashboardActivity.refreshPending;
                // Ignores replies for superseded requests or when the activity or pager is gone,
                // since both are read below.
                if (count != dashboardActivity.shortsRequestId || dashboardActivity.isFinishing() || dashboardActivity.isDestroyed() || dashboardActivity.viewPager == null || dashboardActivity.pagerAdapter == null) {
                    return;
                }
                try {
                    if (flag) {
                        // With shorts enabled the adapter and tab bar grow to 5; a tab is added
                        // only if fewer than 5 exist, so repeats add no duplicate.
                        if (5 != dashboardActivity.pagerAdapter.tabCount) {
                            dashboardActivity.pagerAdapter.tabCount = 5;
                            dashboardActivity.pagerAdapter.notifyDataSetChanged();
                        }
                        if (dashboardActivity.tabLayout.getTabCount() < 5) {
                            TabLayout tabLayout = dashboardActivity.tabLayout;
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(LocaleHelper.getString(2131952329));
                            tabLayout.addTab(tab);
                            return;
                        }
                        return;
                    }
                    // Moves off the fifth page before removing it so the pager never points past
                    // the shrunk adapter.
                    if (dashboardActivity.viewPager.getCurrentItem() >= 4) {
                        dashboardActivity.viewPager.setCurrentItem(0, false);
                    }
                    if (dashboardActivity.tabLayout.getTabCount() > 4) {
                        dashboardActivity.tabLayout.removeTabAt(4);
                    }
                    if (4 != dashboardActivity.pagerAdapter.tabCount) {
                        dashboardActivity.pagerAdapter.tabCount = 4;
                        dashboardActivity.pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                StreakActivity streakActivity = (StreakActivity) target;
                int i = StreakActivity.DEFAULT_OFFSET;
                if (streakActivity.isFinishing() || streakActivity.isDestroyed()) {
                    return;
                }
                streakActivity.hintBody.setText(LocaleHelper.getFormattedString(2131954376, Integer.valueOf(count)));
                streakActivity.hintBody.setVisibility(0);
                streakActivity.hintBody.setAlpha(0.0f);
                streakActivity.hintBody.setScaleX(0.4f);
                streakActivity.hintBody.setScaleY(0.4f);
                streakActivity.hintBody.setTranslationY(0.0f);
                // The hint pops in with overshoot to 1.15 scale; action 1 then floats it away.
                streakActivity.hintBody.animate().alpha(1.0f).scaleX(1.15f).scaleY(1.15f).setDuration(280L).setInterpolator(new OvershootInterpolator(1.6f)).withEndAction(new StreakActionRunnable(streakActivity, (byte) 1)).start();
                // Starts 180 ms after the hint so both animations overlap, then hands off to the
                // reward step with flag and count.
                streakActivity.pulseHintView.animate().scaleX(0.96f).scaleY(0.96f).alpha(0.0f).setDuration(420L).setStartDelay(180L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new StreakRewardRunnable(streakActivity, flag, count)).start();
                return;
        }
    }
}
