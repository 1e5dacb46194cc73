package unnamed;

import androidx.compose.foundation.pager.PagerMeasureResult;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a pager page index picked by kind; kind 0 and 1 prefer stored values while the k flag
 * is set, otherwise they fall back to h().
 */
public final class PagerIndexSupplier implements Function0
{
    public final PagerState state;
    public final byte kind;

    public PagerIndexSupplier(PagerState pagerState, byte i) { this.kind = i; this.state = pagerState; }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        PagerState state = this.state;
        int page;
        switch (kind) {
            case 0:
                page = state.k.a() ? ((SnapshotMutableIntStateImpl) state.r).f() : state.h();
                break;
            case 1:
                if (!state.k.a()) {
                    page = state.h();
                } else if (((SnapshotMutableIntStateImpl) state.q).f() != -1) {
                    page = ((SnapshotMutableIntStateImpl) state.q).f();
                } else {
                    float abs = Math.abs(state.i());
                    MutableState measureResult = state.m;
                    Density density3 = state.n;
                    Density Density = PagerStateKt.a;
                    ((PagerMeasureResult) ((SnapshotMutableStateImpl) measureResult).getValue()).getClass();
                    float min = Math.min(56.0F, 0.0F);
                    ((PagerMeasureResult) ((SnapshotMutableStateImpl) measureResult).getValue()).getClass();
                    // The page after e is picked only when the C flag is true; otherwise e is
                    // kept.
                    if (abs >= Math.abs(min / 0.0F)) {
                        page = ((Boolean) ((SnapshotMutableStateImpl) state.C).getValue()).booleanValue() ? state.e + 1 : state.e;
                    } else {
                        page = state.h();
                    }
                }
                // Every kind 1 result passes through g before it is returned.
                page = state.g(page);
                break;
            default:
                page = state.k();
                break;
        }
        return page;
    }
}
