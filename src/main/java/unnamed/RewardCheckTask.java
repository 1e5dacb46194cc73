package unnamed;

import android.content.SharedPreferences;

import com.selnotra.notestore.ReadingStreakStore;
import com.selnotra.notestore.notification.NotificationActivity;

import java.util.ArrayList;

/**
 * A small task whose kind picks the job and how first, second and third are read:
 * 2 = the streak's daily coin reward was paid (first the streak preferences, second whether it
 * was doubled, third the screen update to run);
 * 3 = undo a mark-read or mark-unread of notifications: the rows get back the state they had.
 */
public final class RewardCheckTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public RewardCheckTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // Today's reward counts as taken, so the streak screen offers no second one today.
                ReadingStreakStore.markRewarded((SharedPreferences) first);
                ((Runnable) third).run();
                return;
            }
            case 3: {
                NotificationActivity activity = (NotificationActivity) first;
                boolean markedAsRead = (Boolean) second;
                ArrayList<Long> ids = (ArrayList<Long>) third;
                if (markedAsRead) {
                    activity.viewModel.markUnread(ids);
                } else {
                    activity.viewModel.markRead(ids);
                }
                return;
            }
            default:
                return;
        }
    }
}
