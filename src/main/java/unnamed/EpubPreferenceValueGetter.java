package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.epub.EpubPreferencesEditor;

/**
 * Lazily reads one editor value chosen by kind; kinds 0 to 3 pick a specific getter, any other
 * value uses the last.
 */
public final class EpubPreferenceValueGetter implements Function0 {
    public final byte kind;
    public final EpubPreferencesEditor editor;

    public EpubPreferenceValueGetter(EpubPreferencesEditor epubPreferencesEditor, byte b) {
        this.kind = b;
        this.editor = epubPreferencesEditor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values above 3 and negative bytes all reach the default getter, so adding a kind must
        // insert a new case before it.
        switch (this.kind) {
            case 0:
                return EpubPreferencesEditor.j(this.editor);
            case 1:
                return EpubPreferencesEditor.S0(this.editor);
            case 2:
                return EpubPreferencesEditor.N(this.editor);
            case 3:
                return EpubPreferencesEditor.g(this.editor);
            default:
                return EpubPreferencesEditor.D(this.editor);
        }
    }
}
