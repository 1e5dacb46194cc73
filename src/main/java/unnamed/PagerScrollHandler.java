package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator;
import androidx.compose.foundation.pager.MeasuredPage;
import androidx.compose.foundation.pager.PagerCacheWindowLogic;
import androidx.compose.foundation.pager.PagerMeasureResult;
import androidx.compose.foundation.pager.PagerScrollPosition;
import androidx.compose.foundation.pager.PagerScrollPositionKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.layout.Remeasurement;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * kind 0 takes a Float scroll delta and returns the amount it reports as consumed. Any other kind
 * runs a nested prefetch on a NestedPrefetchScope.
 */
public final class PagerScrollHandler implements Function1 {

    public final byte kind;
    public final PagerState state;

    public PagerScrollHandler(PagerState pagerState, byte b) {
        this.kind = b;
        this.state = pagerState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        PagerState pagerState = this.state;
        switch (b) {
            case 0: {
                int i;
                PagerScrollPosition pagerScrollPosition = pagerState.d;
                MutableState mutableState = pagerState.m;
                float floatValue = ((Number) obj).floatValue();
                long a = PagerScrollPositionKt.a(pagerState);
                float f = pagerState.i + floatValue;
                long delta = kotlin.math.MathKt.roundToLong(f);
                // pagerState.i is updated before the small-delta check, so even an ignored tiny
                // delta changes what carries into the next call.
                pagerState.i = f - delta;
                // Deltas smaller than 0.0001 in size return unchanged and leave the measure result
                // alone.
                if (Math.abs(floatValue) < 0.0001f) {
                    return Float.valueOf(floatValue);
                }
                long f2 = RangesKt.coerceIn(a + delta, pagerState.h, pagerState.g);
                // i records whether RangesKt.coerceIn changed a + delta. Only then is j returned instead
                // of the raw input.
                i = a + delta != f2 ? 1 : 0;
                long j = f2 - a;
                pagerState.j = (float) j;
                if (Math.abs(j) != 0) {
                    MutableState mutableState2 = pagerState.C;
                    Boolean bool = pagerState.j > 0.0f;
                    ((SnapshotMutableStateImpl) mutableState2).setValue(bool);
                    MutableState mutableState3 = pagerState.D;
                    Boolean bool2 = pagerState.j < 0.0f;
                    ((SnapshotMutableStateImpl) mutableState3).setValue(bool2);
                }
                PagerMeasureResult pagerMeasureResult = (PagerMeasureResult) ((SnapshotMutableStateImpl) mutableState).getValue();
                // j is narrowed to int here, so a value outside the int range would wrap.
                int i2 = -((int) j);
                PagerMeasureResult c = pagerMeasureResult.c(i2);
                // A shifted result is kept only if pagerState.b is unset or can be shifted by the
                // same amount. Otherwise c is dropped and the fallback below runs.
                if (c != null) {
                    PagerMeasureResult pagerMeasureResult2 = pagerState.b;
                    if (pagerMeasureResult2 != null) {
                        PagerMeasureResult c2 = pagerMeasureResult2.c(i2);
                        if (c2 != null) {
                            pagerState.b = c2;
                        } else {
                            c = null;
                        }
                    }
                }
                if (c != null) {
                    boolean z = pagerState.a;
                    SnapPosition snapPosition = c.j;
                    Orientation orientation = c.b;
                    int i3 = c.c;
                    PagerCacheWindowLogic pagerCacheWindowLogic = pagerState.v;
                    boolean z2 = pagerState.l;
                    LazyLayoutPrefetchState lazyLayoutPrefetchState = pagerState.u;
                    List list = c.a;
                    int i4 = c.h;
                    MeasuredPage measuredPage = c.e;
                    float f3 = c.g;
                    lazyLayoutPrefetchState.f = list.size();
                    pagerState.o = 0;
                    if (!z && pagerState.a) {
                        pagerState.b = c;
                    } else {
                        if (z) {
                            pagerState.a = true;
                        }
                        ((SnapshotMutableFloatStateImpl) pagerScrollPosition.c).q(f3);
                        ((SnapshotMutableStateImpl) mutableState).setValue(c);
                        boolean z3 = c.i;
                        MutableState mutableState4 = pagerState.A;
                        Boolean bool3 = z3;
                        ((SnapshotMutableStateImpl) mutableState4).setValue(bool3);
                        if (measuredPage != null) {
                            throw null;
                        }
                        boolean z4 = i4 != 0;
                        MutableState mutableState5 = pagerState.B;
                        Boolean bool4 = z4;
                        ((SnapshotMutableStateImpl) mutableState5).setValue(bool4);
                        if (measuredPage != null) {
                            throw null;
                        }
                        pagerState.f = i4;
                        Snapshot.Companion companion = Snapshot.Companion;
                        Snapshot a2 = companion.a();
                        Function1 e = a2 != null ? a2.e() : null;
                        Snapshot b2 = companion.b(a2);
                        try {
                            if (z2) {
                                if (pagerState.k() > 0 && Math.abs(pagerState.j) > 0.5f) {
                                    float f4 = pagerState.j;
                                    boolean sameDirection;
                                    if (pagerState.j().a() == Orientation.Vertical) {
                                        float signum = Math.signum(f4);
                                        // pagerState.m() packs two floats into one long. Vertical
                                        // reads the low 32 bits and horizontal the high 32. The
                                        // delta counts as same direction when its sign matches the
                                        // negated value.
                                        sameDirection = signum == Math.signum(-Float.intBitsToFloat((int) (pagerState.m() & 4294967295L)));
                                    } else {
                                        float signum2 = Math.signum(f4);
                                        sameDirection = signum2 == Math.signum(-Float.intBitsToFloat((int) (pagerState.m() >> 32)));
                                    }
                                    // Also proceeds when both halves truncate to int 0. For
                                    // example, 0.7 and -0.4 both give 0.
                                    if (sameDirection || ((int) Float.intBitsToFloat((int) (pagerState.m() >> 32)) == 0 && (int) Float.intBitsToFloat((int) (pagerState.m() & 4294967295L)) == 0)) {
                                        pagerCacheWindowLogic.f(pagerState.j, c);
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // The same call with a2, b2 and e runs on both paths, so it acts as a
                            // finally block.
                            Snapshot.Companion.e(a2, b2, e);
                            throw th;
                        }
                        companion.e(a2, b2, e);
                        pagerState.k();
                        Density density = PagerStateKt.a;
                        Orientation orientation2 = Orientation.Horizontal;
                        long j2 = c.d();
                        // c.d() also packs two values. Horizontal takes the high 32 bits and
                        // vertical the low 32.
                        int i5 = (int) (orientation == orientation2 ? j2 >> 32 : j2 & 4294967295L);
                        long j3 = -i3;
                        long e2 = j3 - (i5 - RangesKt.coerceIn(snapPosition.a(i5, 0, (int) j3, 0), 0, i5));
                        // g is floored at 0.
                        pagerState.g = e2 < 0 ? 0 : e2;
                        pagerState.k();
                        long j5 = c.d();
                        int i6 = (int) (orientation == orientation2 ? j5 >> 32 : j5 & 4294967295L);
                        long e3 = RangesKt.coerceIn(snapPosition.a(i6, 0, (int) (-i3), 0), 0, i6);
                        // h is capped at g, so h never exceeds g when both go to RangesKt.coerceIn on the
                        // next call.
                        long j4 = e3 > pagerState.g ? pagerState.g : e3;
                        pagerState.h = j4;
                    }
                    // Runs whenever a shifted result was accepted, whichever branch above was
                    // taken.
                    ObservableScopeInvalidator.b(pagerState.y);
                } else {
                    // Fallback when no shifted result is usable. The offset is rewritten with its
                    // current value, and g() is called on the Remeasurement only if one is set.
                    PagerState scrollState = pagerScrollPosition.a;
                    MutableFloatState scrollOffset = pagerScrollPosition.c;
                    scrollState.l();
                    float f5 = ((SnapshotMutableFloatStateImpl) scrollOffset).a() + 0.0f;
                    ((SnapshotMutableFloatStateImpl) scrollOffset).q(f5);
                    Remeasurement remeasurement = (Remeasurement) ((SnapshotMutableStateImpl) pagerState.x).getValue();
                    if (remeasurement != null) {
                        remeasurement.g();
                    }
                }
                return Float.valueOf(i != 0 ? j : floatValue);
            }
            default: {
                NestedPrefetchScope scope = (NestedPrefetchScope) obj;
                // The finally block restores with a3, b3 and e4 even if scope.a throws.
                Snapshot.Companion companion2 = Snapshot.Companion;
                Snapshot a3 = companion2.a();
                Function1 e4 = a3 != null ? a3.e() : null;
                Snapshot b3 = companion2.b(a3);
                try {
                    scope.a(pagerState.e);
                    return Unit.INSTANCE;
                } finally {
                    companion2.e(a3, b3, e4);
                }
            }
        }
    }
}
