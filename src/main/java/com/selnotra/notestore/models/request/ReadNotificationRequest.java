/*
 * Wraps one notification id, written as the JSON number notification_id; an instance never given
 * an id sends 0.
 */
package com.selnotra.notestore.models.request;

import com.google.gson.annotations.SerializedName;

/** Body of read-notification. */
public class ReadNotificationRequest {
    @SerializedName("notification_id")
    private int notificationId;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

}
