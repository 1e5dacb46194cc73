package unnamed;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.preferences.Color;
import org.readium.r2.navigator.preferences.ColumnCount;
import org.readium.r2.navigator.preferences.ImageFilter;
import org.readium.r2.navigator.preferences.ReadingProgression;
import org.readium.r2.navigator.preferences.Spread;
import org.readium.r2.navigator.preferences.TextAlign;
import org.readium.r2.navigator.preferences.Theme;
import org.readium.r2.shared.util.Language;

/**
 * Function1 that routes one EPUB preference value to the matching editor accessor; mode selects
 * the preference and the cast type of the argument.
 */
public final class PreferencesEditorSetter implements Function1 {
    public final byte mode;
    public final EpubPreferencesEditor editor;

    public PreferencesEditorSetter(EpubPreferencesEditor epubPreferencesEditor, byte b) {
        this.mode = (byte) (b & 255);
        this.editor = epubPreferencesEditor;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each mode casts the argument to a fixed type; passing the wrong type for a mode throws
        // ClassCastException. Modes 0 to 22 are listed, and any other value is treated as the
        // publisher-styles flag.
        switch (this.mode) {
            case 0:
                Double spacing = (Double) obj;
                return EpubPreferencesEditor.l(this.editor, spacing);
            case 1:
                Double size = (Double) obj;
                return EpubPreferencesEditor.i(this.editor, size);
            case 2:
                Double margin = (Double) obj;
                return EpubPreferencesEditor.F0(this.editor, margin);
            case 3:
                Boolean noLinks = (Boolean) obj;
                return EpubPreferencesEditor.v(this.editor, noLinks);
            case 4:
                ImageFilter imageFilter = (ImageFilter) obj;
                return EpubPreferencesEditor.f(this.editor, imageFilter);
            case 5:
                Language language = (Language) obj;
                return EpubPreferencesEditor.W(this.editor, language);
            case 6:
                Double lineHeight = (Double) obj;
                return EpubPreferencesEditor.B0(this.editor, lineHeight);
            case 7:
                Boolean ligatures = (Boolean) obj;
                return EpubPreferencesEditor.d(this.editor, ligatures);
            case 8:
                Double hyphen = (Double) obj;
                return EpubPreferencesEditor.c(this.editor, hyphen);
            case 9:
                Color color = (Color) obj;
                return EpubPreferencesEditor.J(this.editor, color);
            case 10:
                Double weight = (Double) obj;
                return EpubPreferencesEditor.E(this.editor, weight);
            case 11:
                Double wordSpacing = (Double) obj;
                return EpubPreferencesEditor.t(this.editor, wordSpacing);
            case 12:
                Double pageGutter = (Double) obj;
                return EpubPreferencesEditor.G(this.editor, pageGutter);
            case 13:
                Boolean advancedSettings = (Boolean) obj;
                return EpubPreferencesEditor.B(this.editor, advancedSettings);
            case 14:
                ReadingProgression readingProgression = (ReadingProgression) obj;
                return EpubPreferencesEditor.p1(this.editor, readingProgression);
            case 15:
                Boolean optimalLineLength = (Boolean) obj;
                return EpubPreferencesEditor.J0(this.editor, optimalLineLength);
            case 16:
                Spread spread = (Spread) obj;
                return EpubPreferencesEditor.a1(this.editor, spread);
            case 17:
                TextAlign text = (TextAlign) obj;
                return EpubPreferencesEditor.b0(this.editor, text);
            case 18:
                Color background = (Color) obj;
                return EpubPreferencesEditor.g1(this.editor, background);
            case 19:
                Boolean scroll = (Boolean) obj;
                return EpubPreferencesEditor.F(this.editor, scroll);
            case 20:
                ColumnCount count = (ColumnCount) obj;
                return EpubPreferencesEditor.z(this.editor, count);
            case 21:
                Theme theme = (Theme) obj;
                return EpubPreferencesEditor.v0(this.editor, theme);
            case 22:
                Double factor = (Double) obj;
                return EpubPreferencesEditor.l1(this.editor, factor);
            // Catch-all branch: every mode above 22, and any negative mode, lands here.
            default:
                Boolean publisherStyles = (Boolean) obj;
                return EpubPreferencesEditor.d0(this.editor, publisherStyles);
        }
    }
}
