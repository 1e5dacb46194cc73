// Stands in for Play Age Signals (com.google.android.play.agesignals, not served here): the error a request fails with: there is no Play Store on this machine.
package com.google.android.play.agesignals;

public class AgeSignalsException extends Exception {
    public static final int API_NOT_AVAILABLE = -1;

    private final int errorCode;

    public AgeSignalsException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
