package unnamed;

import androidx.compose.foundation.text.selection.OffsetProvider;

import kotlin.jvm.functions.Function0;

/**
 * Reports whether the provider's packed offset is specified; both kinds run the same check.
 */
public final class OffsetSpecifiedCheck implements Function0 {

    public final byte kind;
    public final OffsetProvider provider;

    public OffsetSpecifiedCheck(OffsetProvider provider, byte kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        boolean z = true;
        OffsetProvider provider = this.provider;
        // true unless the packed offset equals the unspecified sentinel
        switch (kind) {
            case 0:
                // Masking clears bits that may differ among unspecified values, so any of them
                // compares equal to the sentinel.
                if ((provider.a() & 9223372034707292159L) == 9205357640488583168L) z = false;
                return Boolean.valueOf(z);
            default:
                if ((provider.a() & 9223372034707292159L) == 9205357640488583168L) z = false;
                return Boolean.valueOf(z);
        }
    }
}
