package unnamed;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;

public final class EpubPreferenceSetter implements Function1 {
    public final byte kind;
    public final Double value;

    public EpubPreferenceSetter(Double value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        Double value = this.value;
        EpubPreferences preferences = (EpubPreferences) object;
        // Each kind sends the same Double to a different editor function; values above 7 all go to
        // W0. The Double may be null and is passed on unchanged.
        switch (kind) {
            case 0:
                return EpubPreferencesEditor.N0(value, preferences);
            case 1:
                return EpubPreferencesEditor.U0(value, preferences);
            case 2:
                return EpubPreferencesEditor.T0(value, preferences);
            case 3:
                return EpubPreferencesEditor.Q0(value, preferences);
            case 4:
                return EpubPreferencesEditor.s(value, preferences);
            case 5:
                return EpubPreferencesEditor.e0(value, preferences);
            case 6:
                return EpubPreferencesEditor.A0(value, preferences);
            case 7:
                return EpubPreferencesEditor.p(value, preferences);
            default:
                return EpubPreferencesEditor.W0(value, preferences);
        }
    }
}
