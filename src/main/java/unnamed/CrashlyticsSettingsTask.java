package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

/**
 * Runs one of two CrashlyticsCore steps with the given settings provider. Mode 0 calls j and any
 * other mode calls f.
 */
public final class CrashlyticsSettingsTask implements Runnable {
    public final byte mode;
    public final CrashlyticsCore core;
    public final SettingsProvider provider;

    public CrashlyticsSettingsTask(CrashlyticsCore component1, SettingsProvider component2, byte component3) {
        mode = component3;
        core = component1;
        provider = component2;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        SettingsProvider provider = this.provider;
        CrashlyticsCore core = this.core;
        switch (mode) {
            case 0 -> CrashlyticsCore.j(core, provider);
            default -> CrashlyticsCore.f(core, provider);
        }
    }
}
