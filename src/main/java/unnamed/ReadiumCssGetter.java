package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.epub.css.ReadiumCss;

/**
 * Kotlin callback that returns one ReadiumCss value; the kind byte picks which of the six
 * accessors is called.
 */
public final class ReadiumCssGetter implements Function0 {
    public final byte kind;
    public final ReadiumCss css;

    public ReadiumCssGetter(ReadiumCss readiumCss, byte b) {
        this.kind = b;
        this.css = readiumCss;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReadiumCss.f(this.css);
            case 1:
                return ReadiumCss.d(this.css);
            case 2:
                return ReadiumCss.a(this.css);
            case 3:
                return ReadiumCss.c(this.css);
            case 4:
                return ReadiumCss.e(this.css);
            // Kinds 5 and above all reach this last accessor, so the kind order must match the
            // callers.
            default:
                return ReadiumCss.b(this.css);
        }
    }
}
