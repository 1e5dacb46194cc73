/*
 * Runs one fixed action picked by kind, so one Runnable class serves both the activity and the
 * view model. The cast depends on the kind, and a target of the wrong class throws
 * ClassCastException.
 */
package com.selnotra.notestore.notification;

/**
 * Work handed to a thread or queue: kinds 0 and 1 put a swiped row back in place (nothing to act
 * on, or the read state flipped), kind 2 is the first load and kind 3 the next page of the view model.
 */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public DeferredRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                ((NotificationActivity) target).adapter.notifyDataSetChanged();
                return;
            case 2:
                ((NotificationViewModel) target).load(true);
                return;
            // Every kind not handled above ends paging this way, including 3 and any negative
            // byte.
            default:
                NotificationViewModel model = (NotificationViewModel) target;
                // The whole history came with the first answer: there is no further page.
                model.loadingMore = false;
                model.endReached = true;
                model.publish();
        }
    }
}
