package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TextFieldScrollModifier implements Function3 {
    public final TextFieldScrollerPosition scrollerPosition;
    public final boolean enabled;
    public final MutableInteractionSource interactionSource;

    public TextFieldScrollModifier(TextFieldScrollerPosition textFieldScrollerPosition, boolean enabled, MutableInteractionSource mutableInteractionSource) {
        this.scrollerPosition = textFieldScrollerPosition;
        this.enabled = enabled;
        this.interactionSource = mutableInteractionSource;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // Group start must be matched by O() at the end; every return path here passes through it.
        composer.U(-2137546592);
        TextFieldScrollerPosition textFieldScrollerPosition = this.scrollerPosition;
        MutableState orientationState = textFieldScrollerPosition.f;
        boolean isRtl = composer.m(CompositionLocalsKt.n) == LayoutDirection.Rtl;
        // Reverses for vertical fields, and for horizontal fields in left-to-right layouts; only
        // horizontal RTL keeps the natural direction.
        boolean reverseDirection = ((Orientation) ((SnapshotMutableStateImpl) orientationState).getValue()) == Orientation.Vertical || !isRtl;
        boolean changed = composer.T(textFieldScrollerPosition);
        Object cached = composer.B();
        Object empty = Composer.Companion.a;
        // Rebuilt when the scroller position changes or nothing is cached yet, so the scroll
        // callback never captures a stale position.
        if (changed || cached == empty) {
            cached = new ObservedValueHandler(textFieldScrollerPosition, (byte) 21);
            composer.s(cached);
        }
        ScrollableState scrollableState = ScrollableStateKt.b(composer, (Function1) cached);
        // Both inputs are checked so the wrapper is recreated if either the inner state or the
        // position changes.
        boolean changed2 = composer.T(scrollableState) | composer.T(textFieldScrollerPosition);
        Object cached2 = composer.B();
        if (changed2 || cached2 == empty) {
            cached2 = new TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1(scrollableState, textFieldScrollerPosition);
            composer.s(cached2);
        }
        TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1 wrappedScrollableState = (TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1) cached2;
        Orientation orientation = (Orientation) ((SnapshotMutableStateImpl) orientationState).getValue();
        // Scrolling is disabled when the field is disabled or its maximum offset is zero, meaning
        // content fits and there is nothing to scroll.
        boolean scrollEnabled = this.enabled && ((SnapshotMutableFloatStateImpl) textFieldScrollerPosition.b).a() != 0.0f;
        MutableInteractionSource mutableInteractionSource = this.interactionSource;
        Modifier modifier2 = ScrollableKt.a(Modifier.Companion.a, wrappedScrollableState, orientation, scrollEnabled, reverseDirection, mutableInteractionSource);
        composer.O();
        return modifier2;
    }
}
