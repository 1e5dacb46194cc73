package unnamed;

import kotlin.jvm.functions.Function1;

import org.readium.r2.navigator.preferences.MappedPreferenceKt;
import org.readium.r2.navigator.preferences.ProgressionStrategy;
import org.readium.r2.navigator.preferences.RangePreference;

/**
 * Maps a range preference through the given progression strategy; kind 0 and any other kind select
 * two different mappings.
 */
public final class ProgressionPreferenceMapper implements Function1 {
    public final byte kind;
    public final ProgressionStrategy strategy;

    public ProgressionPreferenceMapper(ProgressionStrategy progressionStrategy, byte b) {
        this.kind = b;
        this.strategy = progressionStrategy;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a RangePreference; anything else throws ClassCastException before
        // the kind is checked.
        RangePreference rangePreference = (RangePreference) obj;
        ProgressionStrategy progressionStrategy = this.strategy;
        switch (this.kind) {
            case 0:
                return MappedPreferenceKt.e(progressionStrategy, rangePreference);
            default:
                return MappedPreferenceKt.a(progressionStrategy, rangePreference);
        }
    }
}
