// Stands in for Play Age Signals (com.google.android.play.agesignals, not served here): makes the client.
package com.google.android.play.agesignals;

import android.content.Context;

public final class AgeSignalsManagerFactory {
    private AgeSignalsManagerFactory() {}

    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager();
    }
}
