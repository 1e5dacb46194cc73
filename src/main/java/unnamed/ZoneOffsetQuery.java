package unnamed;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * Reads the zone offset from a temporal; ZoneOffset.from throws if the temporal has none.
 */
public final class ZoneOffsetQuery implements TemporalQuery {
    public ZoneOffsetQuery() {
    }

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return ZoneOffset.from(temporal);
    }
}
