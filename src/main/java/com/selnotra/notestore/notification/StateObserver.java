package com.selnotra.notestore.notification;

import androidx.lifecycle.Observer;

/** Hands each published inbox state to the screen. */
public final class StateObserver implements Observer<NotificationViewModel.State> {
    public final NotificationActivity activity;

    public StateObserver(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(NotificationViewModel.State state) {
        activity.state = state;
        activity.renderState();
    }
}
