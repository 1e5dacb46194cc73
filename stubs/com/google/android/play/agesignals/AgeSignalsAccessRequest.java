// Stands in for Play Age Signals (com.google.android.play.agesignals, not served here): a request for access to age signals, made from an activity.
package com.google.android.play.agesignals;

import android.app.Activity;

public final class AgeSignalsAccessRequest {
    private final Activity activity;

    private AgeSignalsAccessRequest(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Activity activity;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AgeSignalsAccessRequest build() {
            return new AgeSignalsAccessRequest(activity);
        }
    }
}
