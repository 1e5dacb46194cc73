// Stands in for Play Age Signals (com.google.android.play.agesignals, not served here): the client; with no Play Store every request answers through the Task's failure path.
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManager {
    AgeSignalsManager() {}

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE,
                "Play Age Signals API is not available: no Play Store on this device"));
    }

    public Task<AgeSignalsAccessResult> requestAgeSignalsAccess(AgeSignalsAccessRequest request) {
        return unavailable();
    }

    /**
     * Always fails in this stub; the Play library asks the Play Store for the user's signals.
     */
    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        return unavailable();
    }
}
