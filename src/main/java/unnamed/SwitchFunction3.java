package unnamed;

import android.net.Uri;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.draganddrop.DragAndDropStartDetectorScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.VerticalAlignmentLine;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.util.MathHelpersKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.MarkdownEdits;

import java.io.File;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.Regex;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * One Function3 whose behaviour is picked by kind; the target field holds a different type per
 * kind and is cast in that branch.
 */
public final class SwitchFunction3 implements Function3 {
    public final byte kind;
    public final Object target;

    /**
     * This constructor always selects the default branch, which releases the mutex; the
     * continuation argument is not kept.
     */
    public SwitchFunction3(final MutexImpl mutexImpl, final MutexImpl.CancellableContinuationWithOwner cancellableContinuationWithOwner) {
        this.kind = 12;
        this.target = mutexImpl;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        boolean result = true;
        int sizePx = 0;
        final Unit unit = Unit.INSTANCE;
        final Object target = this.target;
        switch (this.kind) {
            default: {
                final MutexImpl mutexImpl = (MutexImpl) target;
                // The owner is cleared before unlocking so the unlock runs with no owner recorded.
                MutexImpl.i.set(mutexImpl, null);
                mutexImpl.unlock(null);
                return unit;
            }
            case 11: {
                final TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) target;
                final Modifier modifier = (Modifier) o;
                final Composer composer = (Composer) o2;
                ((Integer) o3).getClass();
                composer.U(1980580247);
                final Density density = (Density) composer.m(CompositionLocalsKt.h);
                Object sizeSlot = composer.B();
                // The first composition stores a fresh zero size state; later passes reuse the
                // remembered slot.
                if (sizeSlot == Composer.Companion.a) {
                    sizeSlot = SnapshotStateKt.e(new IntSize(0L));
                    composer.s(sizeSlot);
                }
                final MutableState mutableState = (MutableState) sizeSlot;
                final boolean managerChanged = composer.D(textFieldSelectionManager);
                Object rememberedFunction0 = composer.B();
                // The lambda is rebuilt when the selection manager changes or nothing was
                // remembered yet, so it never holds a stale manager.
                if (managerChanged || rememberedFunction0 == Composer.Companion.a) {
                    rememberedFunction0 = new ByteKeyedFunction0(textFieldSelectionManager, mutableState, (byte) 23);
                    composer.s(rememberedFunction0);
                }
                final Function0 function0 = (Function0) rememberedFunction0;
                final boolean densityChanged = composer.T(density);
                Object rememberedFunction1 = composer.B();
                // Likewise the size callback is rebuilt whenever the density changes.
                if (densityChanged || rememberedFunction1 == Composer.Companion.a) {
                    rememberedFunction1 = new TaggedFunction(density, mutableState, (byte) 0);
                    composer.s(rememberedFunction1);
                }
                final Function1 function2 = (Function1) rememberedFunction1;
                final AnimationVector2D animationVector = SelectionMagnifierKt.a;
                final Modifier composed = ComposedModifierKt.a(modifier, InspectableValueKt.a, new androidx.compose.foundation.text.selection.c(function0, function2));
                // Closes the group opened with the same key above; the calls must stay paired.
                composer.O();
                return composed;
            }
            case 10: {
                final Function0 function3 = (Function0) target;
                final MeasureScope measureScope = (MeasureScope) o;
                final Measurable measurable = (Measurable) o2;
                final Constraints constraints = (Constraints) o3;
                final float dpValue = ((Dp) function3.invoke()).a;
                final long packed = constraints.a;
                // An unspecified (NaN) size leaves sizePx at 0 instead of converting NaN to
                // pixels.
                if (!Dp.b(dpValue, Float.NaN)) {
                    sizePx = measureScope.K0(dpValue);
                }
                // The child is measured with the incoming constraints, only one bound replaced by
                // a value derived from sizePx.
                final Placeable placeable = measurable.R(Constraints.b(constraints.a, 0, 0, ConstraintsKt.f(sizePx, packed), 0, 11));
                return MeasureScope.F1(measureScope, placeable.a, placeable.b, new PlacementAction2(placeable, (byte) 14));
            }
            case 9: {
                final SliderState sliderState = (SliderState) target;
                final MeasureScope measureScope2 = (MeasureScope) o;
                final Measurable measurable2 = (Measurable) o2;
                final Constraints constraints3 = (Constraints) o3;
                final SliderDefaults sliderDefaults = SliderDefaults.INSTANCE;
                final Placeable placeable2 = measurable2.R(constraints3.a);
                int alignmentOffset;
                // This comparison is always true, so the alignment line sits at half the measured
                // height, for example 48 px gives 24.
                if (Dp.b(Float.NaN, Float.NaN)) {
                    sliderState.getClass();
                    final Orientation orientation = Orientation.Vertical;
                    alignmentOffset = placeable2.b / 2;
                } else {
                    alignmentOffset = measureScope2.K0(Float.NaN);
                }
                final int width = placeable2.a;
                final int height = placeable2.b;
                final VerticalAlignmentLine alignmentLine = SliderKt.f;
                final Integer offsetValue = alignmentOffset;
                return measureScope2.e1(width, height, MapsKt.mapOf(new Pair<>(alignmentLine, offsetValue)), new PlacementAction2(placeable2, (byte) 12));
            }
            case 8: {
                final SemaphoreAndMutexImpl semaphoreAndMutexImpl = (SemaphoreAndMutexImpl) target;
                final Throwable t2 = (Throwable) o;
                final AtomicLongFieldUpdater updater = SemaphoreAndMutexImpl.c;
                semaphoreAndMutexImpl.release();
                return unit;
            }
            case 7: {
                final ReaderActivity readerActivity = (ReaderActivity) target;
                final CharSequence charSequence = (CharSequence) o;
                final CharSequence charSequence2 = (CharSequence) o2;
                final Function0<Unit> function4 = (Function0<Unit>) o3;
                final int noticeDuration = ReaderActivity.NOTICE_DURATION;
                charSequence.getClass();
                readerActivity.showNotice(charSequence, function4 != null && result, charSequence2, function4);
                return unit;
            }
            case 6: {
                final Transition.TransitionAnimationState transitionAnimationState = (Transition.TransitionAnimationState) target;
                final MeasureScope measureScope3 = (MeasureScope) o;
                final Measurable measurable3 = (Measurable) o2;
                final Constraints constraints2 = (Constraints) o3;
                final int intrinsicWidth = measurable3.O(Constraints.h(constraints2.a));
                // The width is interpolated between 0 and the child's intrinsic width by the
                // animated fraction, for example 0.5 of 200 gives 100.
                final int width = MathHelpersKt.c(measureScope3.K0(0.0F), ((Number) transitionAnimationState.getValue()).floatValue(), intrinsicWidth);
                final Placeable placeable3 = measurable3.R(constraints2.a);
                final int height = placeable3.b;
                final PlacementAction2 placementAction = new PlacementAction2(placeable3, (byte) 3);
                return measureScope3.e1(width, height, MapsKt.emptyMap(), placementAction);
            }
            case 5: {
                final Function1 function5 = (Function1) target;
                final PointerInputChange pointerInputChange = (PointerInputChange) o;
                final PointerInputChange pointerInputChange2 = (PointerInputChange) o2;
                final Offset offset = (Offset) o3;
                function5.invoke(new Offset(pointerInputChange2.c));
                return unit;
            }
            case 4: {
                final DragAndDropStartDetectorScope dragAndDropStartDetectorScope = (DragAndDropStartDetectorScope) target;
                final PointerInputChange pointerInputChange3 = (PointerInputChange) o;
                final PointerInputChange pointerInputChange4 = (PointerInputChange) o2;
                final Offset offset2 = (Offset) o3;
                dragAndDropStartDetectorScope.j(pointerInputChange3.c);
                return unit;
            }
            case 3: {
                final CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = (CoreTextFieldSemanticsModifierNode) target;
                // Arguments are start, end and whether the indices are already in transformed
                // text; otherwise both go through the offset mapping first.
                final int intValue = (int) o;
                final int intValue2 = (int) o2;
                final boolean booleanValue = (boolean) o3;
                int n3 = intValue;
                int n4 = intValue2;
                if (!booleanValue) {
                    n3 = coreTextFieldSemanticsModifierNode.v.a(intValue);
                    n4 = coreTextFieldSemanticsModifierNode.v.a(intValue2);
                }
                if (coreTextFieldSemanticsModifierNode.t) {
                    final long selection = coreTextFieldSemanticsModifierNode.r.b;
                    final int rangeFlags = TextRange.c;
                    // The selection packs start in the high 32 bits and end in the low 32; an
                    // unchanged selection returns false.
                    if (n3 != (int) (selection >> 32) || n4 != (int) (selection & 0xFFFFFFFFL)) {
                        // Both ends must lie within the text; an out-of-range request hides the
                        // handles and reports false.
                        if (Math.min(n3, n4) >= 0 && Math.max(n3, n4) <= coreTextFieldSemanticsModifierNode.r.a.b.length()) {
                            // Transformed indices or a collapsed range hide the selection toolbar
                            // and handles; a real range shows them.
                            if (booleanValue || n3 == n4) {
                                final TextFieldSelectionManager manager = coreTextFieldSemanticsModifierNode.w;
                                manager.v(false);
                                manager.s(HandleState.None);
                            }
                            else {
                                coreTextFieldSemanticsModifierNode.w.e(true);
                            }
                            coreTextFieldSemanticsModifierNode.s.v.invoke(new TextFieldValue(coreTextFieldSemanticsModifierNode.r.a, TextRangeKt.a(n3, n4), null));
                        }
                        else {
                            final TextFieldSelectionManager manager = coreTextFieldSemanticsModifierNode.w;
                            manager.v(false);
                            manager.s(HandleState.None);
                            result = false;
                        }
                        return result;
                    }
                }
                return false;
            }
            case 2: {
                final File file = (File) target;
                final String s = (String) o;
                final int intValue3 = (int) o2;
                final int intValue4 = (int) o3;
                final Regex headingPattern = MarkdownEdits.headingPattern;
                final String string = StudioUi.getString(R.string.cover_image_alt);
                final String string2 = Uri.fromFile(file).toString();
                string2.getClass();
                s.getClass();
                // Inserts a Markdown image whose alt text is the cover string and whose URL is the
                // file URI, replacing the given range of s.
                return MarkdownEdits.replaceWithBlock(s, intValue3, intValue4, TextUtils2.concatFiveStrings("![", string, "](", string2, ")"), 2, string.length());
            }
            case 1: {
                final ProjectUpdateLambda projectUpdateLambda = (ProjectUpdateLambda) target;
                final int stateFlags = CancellableContinuationImpl.i;
                projectUpdateLambda.invoke((Throwable) o);
                return unit;
            }
            case 0: {
                final BufferedChannel bufferedChannel = (BufferedChannel) target;
                final AtomicLongFieldUpdater updater = BufferedChannel.d;
                // Builds the handler run when a select on the channel is cancelled.
                return new ChannelCancelHandler(o3, bufferedChannel, (SelectInstance<?>) o);
            }
        }
    }

    public SwitchFunction3(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
