package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.selnotra.notestore.notification.NotificationActivity;

public final class NotificationMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final NotificationActivity activity;
    public final long notificationId;
    public final boolean flag;

    public NotificationMenuListener(NotificationActivity activity, long notificationId, boolean flag) {
        this.activity = activity;
        this.notificationId = notificationId;
        this.flag = flag;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = NotificationActivity.ZERO_INDEX;
        NotificationActivity activity = this.activity;
        // Clicks on a finishing or destroyed activity are swallowed but still report as handled.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        int itemId = menuItem.getItemId();
        long id = this.notificationId;
        // Item 1 sets the read state to the opposite of flag, item 2 starts selection, and item 3
        // deletes with undo. Other ids are left unhandled.
        if (itemId != 1) {
            if (itemId != 2) {
                if (itemId != 3) {
                    return false;
                }
                activity.deleteWithUndo(NotificationActivity.singleLongList(id));
                return true;
            }
            activity.startSelection(id);
            return true;
        }
        activity.markReadState(NotificationActivity.singleLongList(id), !this.flag);
        return true;
    }
}
