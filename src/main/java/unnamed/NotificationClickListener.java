package unnamed;

import android.view.View;

import com.selnotra.notestore.notification.NotificationActivity;
import com.selnotra.notestore.notification.NotificationViewModel;

/**
 * Click handler chosen by kind: kind 0 loads notifications, any other kind acts as back.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final byte kind;
    public final NotificationActivity activity;

    public NotificationClickListener(NotificationActivity notificationActivity, byte kind) {
        this.kind = kind;
        this.activity = notificationActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        NotificationActivity notificationActivity = this.activity;
        switch (kind) {
            case 0:
                int zeroIndex = NotificationActivity.ZERO_INDEX;
                NotificationViewModel notificationViewModel = notificationActivity.viewModel;
                // Without a session the click does nothing.
                if (notificationViewModel.userId > 0) {
                    // Nothing loaded yet: restart from the first page, otherwise load more.
                    if (notificationViewModel.items.isEmpty()) {
                        // Resetting page and endReached before load(true) lets an empty list fetch
                        // again from the start.
                        notificationViewModel.page = 1;
                        notificationViewModel.endReached = false;
                        notificationViewModel.load(true);
                        return;
                    }
                    notificationViewModel.loadMore();
                    return;
                }
                return;
            default:
                int zeroIndex2 = NotificationActivity.ZERO_INDEX;
                // In selection mode back only clears the selection; otherwise the activity closes.
                if (notificationActivity.selectionMode) {
                    notificationActivity.clearSelection();
                    return;
                } else {
                    notificationActivity.finish();
                    return;
                }
        }
    }
}
