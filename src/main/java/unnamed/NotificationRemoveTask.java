package unnamed;

import com.selnotra.notestore.notification.NotificationActivity;
import com.selnotra.notestore.notification.NotificationViewModel;

import java.util.ArrayList;

/**
 * Delayed finaliser for an undo window; it acts only if its list is still the pending one.
 */
public final class NotificationRemoveTask implements Runnable {
    public final byte classId;
    public final NotificationActivity activity;
    public final ArrayList items;

    public NotificationRemoveTask(NotificationActivity notificationActivity, ArrayList arrayList, byte b) {
        this.classId = b;
        this.activity = notificationActivity;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        ArrayList arrayList = this.items;
        NotificationActivity notificationActivity = this.activity;
        int index = NotificationActivity.ZERO_INDEX;
        switch (i) {
            case 0:
                // An identity check: when undo or a newer removal has replaced pendingUndoItems,
                // this run becomes a no-op.
                if (notificationActivity.pendingUndoItems == arrayList) {
                    // Clearing the field first means a second run on the same list does nothing.
                    notificationActivity.pendingUndoItems = null;
                    NotificationViewModel notificationViewModel = notificationActivity.viewModel;
                    notificationViewModel.pendingDeleteIds.removeAll(arrayList);
                    notificationViewModel.publish();
                    return;
                }
                return;
            default:
                if (notificationActivity.pendingUndoItems == arrayList) {
                    notificationActivity.pendingUndoItems = null;
                    // The default branch sends the list to processItems instead of removing it
                    // directly.
                    notificationActivity.viewModel.deleteNow(arrayList);
                    return;
                }
                return;
        }
    }
}
