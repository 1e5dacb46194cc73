package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.epub.EpubPreferencesEditor;

/**
 * Each kind picks exactly one static accessor of EpubPreferencesEditor to call with the stored
 * editor. Callers choose the accessor only through this byte, so renumbering a case silently
 * changes what every existing instance returns. Kinds 0 to 28 map one to one.
 */
public final class EpubPreferencesGetter implements Function0 {
    public final byte kind;
    public final EpubPreferencesEditor editor;

    public EpubPreferencesGetter(EpubPreferencesEditor epubPreferencesEditor, byte b) {
        this.kind = b;
        this.editor = epubPreferencesEditor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EpubPreferencesEditor.M(this.editor);
            case 1:
                return EpubPreferencesEditor.S(this.editor);
            case 2:
                return EpubPreferencesEditor.c0(this.editor);
            case 3:
                return EpubPreferencesEditor.i0(this.editor);
            case 4:
                return EpubPreferencesEditor.u(this.editor);
            case 5:
                return EpubPreferencesEditor.H(this.editor);
            case 6:
                return EpubPreferencesEditor.k(this.editor);
            case 7:
                return EpubPreferencesEditor.y(this.editor);
            case 8:
                return EpubPreferencesEditor.m0(this.editor);
            case 9:
                return EpubPreferencesEditor.f0(this.editor);
            case 10:
                return EpubPreferencesEditor.f1(this.editor);
            case 11:
                return EpubPreferencesEditor.U(this.editor);
            case 12:
                return EpubPreferencesEditor.i1(this.editor);
            case 13:
                return EpubPreferencesEditor.K(this.editor);
            case 14:
                return EpubPreferencesEditor.P0(this.editor);
            case 15:
                return EpubPreferencesEditor.P(this.editor);
            case 16:
                return EpubPreferencesEditor.j0(this.editor);
            case 17:
                return EpubPreferencesEditor.n(this.editor);
            case 18:
                return EpubPreferencesEditor.j1(this.editor);
            case 19:
                return EpubPreferencesEditor.o1(this.editor);
            case 20:
                return EpubPreferencesEditor.b1(this.editor);
            case 21:
                return EpubPreferencesEditor.Y0(this.editor);
            case 22:
                return EpubPreferencesEditor.V(this.editor);
            case 23:
                return EpubPreferencesEditor.m1(this.editor);
            case 24:
                return EpubPreferencesEditor.L(this.editor);
            case 25:
                return EpubPreferencesEditor.V0(this.editor);
            case 26:
                return EpubPreferencesEditor.T(this.editor);
            case 27:
                return EpubPreferencesEditor.Y(this.editor);
            case 28:
                return EpubPreferencesEditor.l0(this.editor);
            // This covers 29 and every other value, including negatives, since a byte ranges from
            // -128 to 127. Such kinds all call A.
            default:
                return EpubPreferencesEditor.A(this.editor);
        }
    }
}
