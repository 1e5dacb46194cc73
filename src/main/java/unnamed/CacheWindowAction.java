package unnamed;

import androidx.compose.foundation.lazy.layout.CacheWindowLogic;
import androidx.compose.foundation.lazy.layout.CacheWindowScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes the two int arguments on to the cache window logic for the bound scope.
 */
public final class CacheWindowAction implements Function2 {
    public final byte kind;
    public final CacheWindowLogic logic;
    public final CacheWindowScope scope;

    public CacheWindowAction(CacheWindowLogic logic, CacheWindowScope scope, byte kind) {
        this.kind = kind;
        this.logic = logic;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;

        final CacheWindowLogic logic = this.logic;
        final CacheWindowScope s = this.scope;

        // Both arguments must be boxed Integers; anything else fails the cast with a
        // ClassCastException, and null fails on unboxing.
        final int index = (Integer) p1;
        final int stateId = (Integer) p2;

        // All kinds make the same call, so kind does not change behaviour.
        switch (kind) {
            case 0:
                logic.b(s, index, stateId);
                return unit;
            case 1:
                logic.b(s, index, stateId);
                return unit;
            default:
                logic.b(s, index, stateId);
                return unit;
        }
    }
}
