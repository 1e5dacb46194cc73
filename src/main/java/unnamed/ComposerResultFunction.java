package unnamed;

import androidx.compose.runtime.GapComposer;

import kotlin.jvm.functions.Function0;

/**
 * Returns the composer's a0 result; both kinds call the same method.
 */
public final class ComposerResultFunction implements Function0 {
    public final byte kind;
    public final GapComposer composer;

    public ComposerResultFunction(GapComposer composer, byte kind) {
        this.kind = kind;
        this.composer = composer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.composer.a0();
            default:
                return this.composer.a0();
        }
    }
}
