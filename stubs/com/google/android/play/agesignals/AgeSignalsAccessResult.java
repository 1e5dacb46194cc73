// Stands in for Play Age Signals (com.google.android.play.agesignals, not served here): the answer to an access request.
package com.google.android.play.agesignals;

public final class AgeSignalsAccessResult {
    private final Integer ageSignalsStatus;

    public AgeSignalsAccessResult(Integer ageSignalsStatus) {
        this.ageSignalsStatus = ageSignalsStatus;
    }

    public Integer ageSignalsStatus() {
        return ageSignalsStatus;
    }
}
