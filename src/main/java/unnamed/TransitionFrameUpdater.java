package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * Advances a transition from a frame time, scaled by the animation duration scale.
 */
public final class TransitionFrameUpdater implements Function1 {
    public final Transition transition;
    public final float durationScale;

    public TransitionFrameUpdater(Transition transition, float f) {
        this.transition = transition;
        this.durationScale = f;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long jLongValue = (Long) obj;
        final Transition transition = this.transition;
        if (!transition.g()) {
            SnapshotMutableLongStateImpl snapshotMutableLongStateImpl = (SnapshotMutableLongStateImpl) transition.g;
            // The first frame records the start time and marks the transition as running.
            if (snapshotMutableLongStateImpl.c() == Long.MIN_VALUE) {
                snapshotMutableLongStateImpl.r(jLongValue);
                transition.a.a.setValue(Boolean.TRUE);
            }
            long jC = jLongValue - snapshotMutableLongStateImpl.c();
            float f = this.durationScale;
            // A zero scale skips the division and is passed on as a flag that tells the transition
            // to jump to the end.
            if (f != 0.0f) {
                // The elapsed time is divided by the scale, so at scale 2.0 a 100 ms gap counts as
                // 50 ms.
                jC = MathKt.roundToLong((double) jC / f);
            }
            // The play time is stored only for a transition without a parent.
            if (transition.b == null) {
                ((SnapshotMutableLongStateImpl) transition.f).r(jC);
            }
            transition.h(jC, f == 0.0f);
        }
        return Unit.INSTANCE;
    }
}
