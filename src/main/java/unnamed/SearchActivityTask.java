package unnamed;

import com.selnotra.notestore.dashboard.SearchActivity;

import java.util.List;

public final class SearchActivityTask implements Runnable {
    public final byte mode;
    public final SearchActivity activity;

    public SearchActivityTask(SearchActivity searchActivity, byte b) {
        this.mode = b;
        this.activity = searchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                List list = SearchActivity.items;
                this.activity.runSearch();
                return;
            case 1:
                List list2 = SearchActivity.items;
                SearchActivity searchActivity = this.activity;
                // Shows the interstitial only while the activity is alive and the "bookboard"
                // preference is false or not set.
                if (!searchActivity.isFinishing() && !searchActivity.isDestroyed() && !searchActivity.getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean("bookboard", false)) {
                    searchActivity.showInterstitial();
                    return;
                }
                return;
            case 2:
                // Clearing the reference lets a later scheduling step post a new task.
                this.activity.pendingTask = null;
                return;
            default:
                List list3 = SearchActivity.items;
                this.activity.refreshResults();
                return;
        }
    }
}
