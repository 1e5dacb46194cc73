package unnamed;

import com.selnotra.notestore.notification.NotificationActivity;

import java.util.ArrayList;

/**
 * Task over three captured values; kind picks the action and how the values are cast. Kind 3 undoes
 * a mark-read or mark-unread of notifications: it gives the rows back the state they had.
 */
public final class RewardCheckTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public RewardCheckTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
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
