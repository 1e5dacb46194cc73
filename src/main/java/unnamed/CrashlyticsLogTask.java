package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

/**
 * Runs one of two static core calls with the same two strings; mode 0 calls g, any other mode
 * calls k.
 */
public final class CrashlyticsLogTask implements Runnable {
    public final byte mode;
    public final CrashlyticsCore core;
    public final String firstText;
    public final String secondText;

    public CrashlyticsLogTask(CrashlyticsCore crashlyticsCore, String str, String str2, byte b) {
        this.mode = b;
        this.core = crashlyticsCore;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        // The fields are passed in constructor order, first text then second.
        String str = this.secondText;
        String str2 = this.firstText;
        CrashlyticsCore crashlyticsCore = this.core;
        switch (b) {
            case 0:
                CrashlyticsCore.g(crashlyticsCore, str2, str);
                return;
            default:
                CrashlyticsCore.k(crashlyticsCore, str2, str);
                return;
        }
    }
}
