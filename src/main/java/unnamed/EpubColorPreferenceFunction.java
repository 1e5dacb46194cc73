package unnamed;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.preferences.Color;

/**
 * Applies a Color to EpubPreferences through one of two editor helpers chosen by kind; kind 0
 * picks g0 and every other value picks e1.
 */
public final class EpubColorPreferenceFunction implements Function1 {
    public final byte kind;
    public final Color color;

    public EpubColorPreferenceFunction(Color color, byte kind) {
        this.kind = kind;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        byte kind = this.kind;
        Color color = this.color;
        EpubPreferences epubPreferences = (EpubPreferences) value;
        // Any kind other than 0 falls to e1, so a new variant needs its own case here.
        switch (kind) {
            case 0:
                return EpubPreferencesEditor.g0(color, epubPreferences);
            default:
                return EpubPreferencesEditor.e1(color, epubPreferences);
        }
    }
}
