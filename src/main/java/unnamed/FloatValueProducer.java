package unnamed;

import androidx.compose.material3.internal.FloatProducer;

public final class FloatValueProducer implements FloatProducer {
    public final byte kind;

    public FloatValueProducer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float invoke() {
        // Every kind throws NullPointerException, so invoking this never returns a value.
        switch (this.kind) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }
}
