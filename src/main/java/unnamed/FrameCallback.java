package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Both kinds do the same thing: they call J on the recomposer and return Unit. The kind value
 * therefore never changes the outcome.
 */
public final class FrameCallback implements Function0 {
    public final byte kind;
    public final Recomposer recomposer;

    public FrameCallback(Recomposer recomposer, byte kind) {
        this.kind = kind;
        this.recomposer = recomposer;
    }

    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Recomposer recomposer = this.recomposer;
        switch (kind) {
            case 0:
                MutableStateFlow mutableStateFlow = Recomposer.A;
                recomposer.J();
                return unit;
            default:
                MutableStateFlow mutableStateFlow2 = Recomposer.A;
                recomposer.J();
                return unit;
        }
    }
}
