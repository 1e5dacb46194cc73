package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.epub.EpubPreferencesEditor;

/**
 * Function that returns one editor preference accessor, selected by kind from 0 to 28; any higher
 * value uses the final default.
 */
public final class EpubPreferencesSupplier implements Function0 {
    public final EpubPreferencesEditor editor;
    public final byte kind;

    public EpubPreferencesSupplier(EpubPreferencesEditor epubPreferencesEditor, byte b) {
        this.kind = b;
        this.editor = epubPreferencesEditor;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        EpubPreferencesEditor epubPreferencesEditor = this.editor;
        // Every case only reads from the editor and never changes it; renumbering cases would
        // change what existing callers receive, because callers pick an accessor by its kind
        // number.
        switch (b) {
            case 0:
                return EpubPreferencesEditor.R0(epubPreferencesEditor);
            case 1:
                return EpubPreferencesEditor.c1(epubPreferencesEditor);
            case 2:
                return EpubPreferencesEditor.G0(epubPreferencesEditor);
            case 3:
                return EpubPreferencesEditor.L0(epubPreferencesEditor);
            case 4:
                return EpubPreferencesEditor.n0(epubPreferencesEditor);
            case 5:
                return EpubPreferencesEditor.h0(epubPreferencesEditor);
            case 6:
                return EpubPreferencesEditor.y0(epubPreferencesEditor);
            case 7:
                return EpubPreferencesEditor.I0(epubPreferencesEditor);
            case 8:
                return EpubPreferencesEditor.R(epubPreferencesEditor);
            case 9:
                return EpubPreferencesEditor.z0(epubPreferencesEditor);
            case 10:
                return EpubPreferencesEditor.a(epubPreferencesEditor);
            case 11:
                return EpubPreferencesEditor.s0(epubPreferencesEditor);
            case 12:
                return EpubPreferencesEditor.n1(epubPreferencesEditor);
            case 13:
                return EpubPreferencesEditor.k1(epubPreferencesEditor);
            case 14:
                return EpubPreferencesEditor.h(epubPreferencesEditor);
            case 15:
                return EpubPreferencesEditor.m(epubPreferencesEditor);
            case 16:
                return EpubPreferencesEditor.X0(epubPreferencesEditor);
            case 17:
                return EpubPreferencesEditor.C0(epubPreferencesEditor);
            case 18:
                return EpubPreferencesEditor.q(epubPreferencesEditor);
            case 19:
                return EpubPreferencesEditor.Q(epubPreferencesEditor);
            case 20:
                return EpubPreferencesEditor.p0(epubPreferencesEditor);
            case 21:
                return EpubPreferencesEditor.b(epubPreferencesEditor);
            case 22:
                return EpubPreferencesEditor.t0(epubPreferencesEditor);
            case 23:
                return EpubPreferencesEditor.M0(epubPreferencesEditor);
            case 24:
                return EpubPreferencesEditor.o0(epubPreferencesEditor);
            case 25:
                return EpubPreferencesEditor.d1(epubPreferencesEditor);
            case 26:
                return EpubPreferencesEditor.x0(epubPreferencesEditor);
            case 27:
                return EpubPreferencesEditor.h1(epubPreferencesEditor);
            case 28:
                return EpubPreferencesEditor.e(epubPreferencesEditor);
            default:
                return EpubPreferencesEditor.O0(epubPreferencesEditor);
        }
    }
}
