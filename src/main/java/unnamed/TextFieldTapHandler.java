package unnamed;

import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tap handler for a text field. The kind byte picks the behaviour, and the Object fields are cast
 * only on invoke, so constructor arguments must match the casts of that kind.
 */
public final class TextFieldTapHandler implements Function1 {
    public final byte kind;
    public final Object state;
    public final Object target;
    public final boolean enabled;
    public final Object manager;
    public final Object mapping;

    public TextFieldTapHandler(Object state, Object target, boolean enabled, Object manager, Object mapping, byte kind) {
        this.kind = kind;
        this.state = state;
        this.target = target;
        this.enabled = enabled;
        this.manager = manager;
        this.mapping = mapping;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object mapping = this.mapping;
        Object manager = this.manager;
        Object target = this.target;
        Object state = this.state;
        switch (kind) {
            // Kind 0 handles a tap on a legacy text field; the argument is the tap position as an
            // Offset.
            case 0:
                LegacyTextFieldState legacyTextFieldState = (LegacyTextFieldState) state;
                FocusRequester focusRequester = (FocusRequester) target;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) manager;
                OffsetMapping offsetMapping = (OffsetMapping) mapping;
                Offset offset = (Offset) obj;
                // The result of legacyTextFieldState.b() decides between showing the keyboard and
                // requesting focus through the FocusRequester.
                if (legacyTextFieldState.b()) {
                    SoftwareKeyboardController softwareKeyboardController = legacyTextFieldState.c;
                    // With no keyboard controller attached nothing is shown, and the tap goes on
                    // to the checks below.
                    if (softwareKeyboardController != null) {
                        softwareKeyboardController.show();
                    }
                } else {
                    FocusRequester.a(focusRequester);
                }
                // The cursor or selection is changed only when the field is enabled. The b() check
                // is repeated here and not reused from above.
                if (legacyTextFieldState.b() && this.enabled) {
                    // While a selection handle is shown, the tap goes to the selection manager
                    // instead of moving the cursor.
                    if (legacyTextFieldState.a() == HandleState.Selection) {
                        textFieldSelectionManager.d(offset);
                    } else {
                        TextLayoutResultProxy layoutResult = legacyTextFieldState.d();
                        // Without a layout result no position can be mapped, so the value is left
                        // unchanged.
                        if (layoutResult != null) {
                            // place the cursor at the tapped position
                            long position = offset.a;
                            EditProcessor editProcessor = legacyTextFieldState.d;
                            LegacyFieldCallback legacyFieldCallback = legacyTextFieldState.v;
                            // The layout offset is mapped back through the offset mapping into the
                            // untransformed text. The collapsed range (cursor, cursor) places a
                            // caret with no selection.
                            int cursor = offsetMapping.a(layoutResult.b(position, true));
                            legacyFieldCallback.invoke(TextFieldValue.a(editProcessor.a, null, TextRangeKt.a(cursor, cursor), 5));
                            // The cursor handle is shown only for non-empty text; empty text keeps
                            // the previous handle state.
                            if (legacyTextFieldState.a.a.b.length() > 0) {
                                HandleState handleState = HandleState.Cursor;
                                ((SnapshotMutableStateImpl) legacyTextFieldState.k).setValue(handleState);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                TextFieldSelectionState selectionState = (TextFieldSelectionState) target;
                Offset tapOffset = (Offset) obj;
                selectionState.getClass();
                throw null;
        }
    }
}
