package unnamed;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;

public final class EpubPreferencesUpdater implements Function1 {
    public final Boolean enabled;
    public final byte mode;

    public EpubPreferencesUpdater(Boolean enabled, byte mode) {
        this.enabled = enabled;
        this.mode = mode;
    }

    /**
     * Mode selects which EpubPreferencesEditor helper applies the flag; any value above 4 falls to
     * k0.
     */
    @Override
    public Object invoke(Object object) {
        Boolean enabled = this.enabled;
        EpubPreferences preferences = (EpubPreferences) object;
        switch (mode) {
            case 0:
                return EpubPreferencesEditor.w(enabled, preferences);
            case 1:
                return EpubPreferencesEditor.K0(enabled, preferences);
            case 2:
                return EpubPreferencesEditor.O(enabled, preferences);
            case 3:
                return EpubPreferencesEditor.a0(enabled, preferences);
            case 4:
                return EpubPreferencesEditor.q0(enabled, preferences);
            default:
                return EpubPreferencesEditor.k0(enabled, preferences);
        }
    }
}
