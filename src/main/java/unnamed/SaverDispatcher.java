package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.TextFieldValue;

import com.selnotra.notestore.studio.write.WriteProject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ThreadContextElement;

/**
 * One Function2 class serves several state savers and reducers; the kind byte selects which one
 * runs.
 */
public final class SaverDispatcher implements Function2 {
    public final byte kind;

    public SaverDispatcher(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object next) {
        Object result = obj;
        boolean z = true;
        Integer integer = null;
        Object found = null;
        switch (kind) {
            case 0:
                return ((IntrinsicMeasurable) obj).i((Integer) next);
            case 1: {
                SaverScope scope = (SaverScope) obj;
                TextFieldScrollerPosition position = (TextFieldScrollerPosition) next;
                // Saves the scroll offset and whether the orientation is vertical.
                return CollectionsKt.listOf(((SnapshotMutableFloatStateImpl) position.a).a(),
                        (Orientation) ((SnapshotMutableStateImpl) position.f).getValue() != Orientation.Vertical
                        ? false : z);
            }
            case 2: {
                Object[] values = new Object[2];
                SaverScope scope = (SaverScope) obj;
                TextFieldValue value = (TextFieldValue) next;
                // Saves the text and the selection range as a two-item list, each with its own
                // saver.
                values[0] = SaversKt.a(value.a, SaversKt.a, scope);
                long selection = value.b;
                values[1] = SaversKt.a(new TextRange(selection), SaversKt.p, scope);
                return CollectionsKt.arrayListOf(values);
            }
            case 3: {
                // Counts thread context elements
                CoroutineContext.Element element = (CoroutineContext.Element) next;
                if (element instanceof ThreadContextElement) {
                    // The accumulator starts non-Integer, so the first thread element makes the
                    // count 1 plus 1, which is 2.
                    if (obj instanceof Integer) {
                        integer = (Integer) obj;
                        found = integer;
                    }
                    int intValue;
                    if (found != null) {
                        intValue = integer;
                    } else {
                        intValue = 1;
                    }
                    // Non-thread elements leave the accumulator unchanged.
                    result = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return result;
            }
            case 4: {
                // Finds the first thread context element
                ThreadContextElement element = (ThreadContextElement) obj;
                CoroutineContext.Element element1 = (CoroutineContext.Element) next;
                // An element that was already found wins, so the first match is kept through the
                // fold.
                if (element != null) {
                    found = element;
                } else if (element1 instanceof ThreadContextElement) {
                    found = (ThreadContextElement) element1;
                }
                return found;
            }
            case 5: {
                SaverScope scope = (SaverScope) obj;
                Float[] values = new Float[3];
                TopAppBarState state = (TopAppBarState) next;
                // Saves the height limit, the height offset and the content offset as three
                // floats.
                values[0] = state.a;
                values[1] = ((SnapshotMutableFloatStateImpl) state.c).a();
                values[2] = ((SnapshotMutableFloatStateImpl) state.b).a();
                return CollectionsKt.listOf(values);
            }
            case 6: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                // Each copy passes one new string and a bitmask whose cleared bit marks the field
                // that is set; all other fields keep their current values.
                return WriteProject.copy(project, 0L, s, null, null, null, null, 0, null, null, 0, null, 0, null, null,
                        null, null, 0, null, null, 0, 0, null, null, null, false, 268435447);
            }
            case 7: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                return WriteProject.copy(project, 0L, null, s, null, null, null, 0, null, null, 0, null, 0, null, null,
                        null, null, 0, null, null, 0, 0, null, null, null, false, 268435439);
            }
            case 8: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                return WriteProject.copy(project, 0L, null, null, s, null, null, 0, null, null, 0, null, 0, null, null,
                        null, null, 0, null, null, 0, 0, null, null, null, false, 268435423);
            }
            case 9: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                return WriteProject.copy(project, 0L, null, null, null, s, null, 0, null, null, 0, null, 0, null, null,
                        null, null, 0, null, null, 0, 0, null, null, null, false, 268435391);
            }
            case 10: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                return WriteProject.copy(project, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null, s,
                        null, null, 0, null, null, 0, 0, null, null, null, false, 268402687);
            }
            default: {
                WriteProject project = (WriteProject) obj;
                String s = (String) next;
                // Parsed number is clamped to 500..2000000; invalid input keeps the current value
                Integer parsed = StringsKt.toIntOrNull(StringsKt.trim(s).toString());
                return WriteProject.copy(project, 0L, null, null, null, null, null, 0, null, null, 0, null, 0, null,
                        null, null, null,
                        parsed != null ? RangesKt.coerceIn(parsed.intValue(), 500, 2000000) : project.targetWordCount, null, null, 0,
                        0, null, null, null, false, 268173311);
            }
        }
    }
}
