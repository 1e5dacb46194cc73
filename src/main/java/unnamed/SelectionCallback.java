package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt$CoreTextField$lambda$17$0$$inlined$onDispose$1;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RectKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text field selection callbacks: 0 builds the dispose handler, 1 reacts to an offset by calling
 * t(), any other id computes a bounds rect.
 */
public final class SelectionCallback implements Function1 {
    public final byte classId;
    public final TextFieldSelectionManager manager;

    public SelectionCallback(TextFieldSelectionManager textFieldSelectionManager, byte b) {
        this.classId = b;
        this.manager = textFieldSelectionManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.classId;
        TextFieldSelectionManager textFieldSelectionManager = this.manager;
        switch (b) {
            case 0:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                return new CoreTextFieldKt$CoreTextField$lambda$17$0$$inlined$onDispose$1(textFieldSelectionManager);
            case 1:
                Offset offset = (Offset) obj;
                textFieldSelectionManager.t();
                return Unit.INSTANCE;
            // Computes selection bounds in the caller's coordinates, or null when the field has no
            // state or no coordinates.
            default:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                LegacyTextFieldState legacyTextFieldState = textFieldSelectionManager.d;
                Rect result = Rect.e;
                Rect rect;
                if (legacyTextFieldState != null) {
                    // State with p set is treated as inactive and gives the empty Rect.e.
                    LegacyTextFieldState activeState = !legacyTextFieldState.p ? legacyTextFieldState : null;
                    if (activeState != null) {
                        OffsetMapping offsetMapping = textFieldSelectionManager.b;
                        // The selection packs start in the high 32 bits and end in the low 32;
                        // both go through the offset mapping into transformed text.
                        long selection = textFieldSelectionManager.m().b;
                        int i = TextRange.c;
                        int startOffset = offsetMapping.b((int) (selection >> 32));
                        int endOffset = textFieldSelectionManager.b.b((int) (textFieldSelectionManager.m().b & 4294967295L));
                        LegacyTextFieldState startState = textFieldSelectionManager.d;
                        long endHandle = 0L;
                        LayoutCoordinates startCoordinates;
                        long startHandle;
                        if (startState != null && (startCoordinates = startState.c()) != null) {
                            // Handle positions are packed floats: x in the high 32 bits, y in the
                            // low. Missing coordinates leave them at 0.
                            startHandle = startCoordinates.c0(textFieldSelectionManager.k(true));
                        } else {
                            startHandle = 0L;
                        }
                        LegacyTextFieldState endState = textFieldSelectionManager.d;
                        if (endState != null) {
                            LayoutCoordinates endCoordinates = endState.c();
                            if (endCoordinates != null) {
                                endHandle = endCoordinates.c0(textFieldSelectionManager.k(false));
                            }
                        }
                        LegacyTextFieldState startTopState = textFieldSelectionManager.d;
                        float endTop = 0.0f;
                        LayoutCoordinates startTopCoordinates;
                        float startTop;
                        if (startTopState != null && (startTopCoordinates = startTopState.c()) != null) {
                            TextLayoutResultProxy layoutResult = activeState.d();
                            // Only the y of the line top is converted: the float bits go in the
                            // low half, x stays 0, and the converted y is unpacked again.
                            startTop = Float.intBitsToFloat((int) (startTopCoordinates.c0(Float.floatToRawIntBits(layoutResult != null ? layoutResult.a.c(startOffset).b : 0.0f) & 4294967295L) & 4294967295L));
                        } else {
                            startTop = 0.0f;
                        }
                        LegacyTextFieldState endTopState = textFieldSelectionManager.d;
                        if (endTopState != null) {
                            LayoutCoordinates endTopCoordinates = endTopState.c();
                            if (endTopCoordinates != null) {
                                TextLayoutResultProxy endLayoutResult = activeState.d();
                                if (endLayoutResult != null) {
                                    endTop = endLayoutResult.a.c(endOffset).b;
                                }
                                endTop = Float.intBitsToFloat((int) (endTopCoordinates.c0(Float.floatToRawIntBits(endTop) & 4294967295L) & 4294967295L));
                            }
                        }
                        int startX = (int) (startHandle >> 32);
                        int endX = (int) (endHandle >> 32);
                        float left = Math.min(Float.intBitsToFloat(startX), Float.intBitsToFloat(endX));
                        float right = Math.max(Float.intBitsToFloat(startX), Float.intBitsToFloat(endX));
                        float top = Math.min(startTop, endTop);
                        // The bottom is the lower handle y plus 25 dp of room; at density 2 that
                        // adds 50 px.
                        float bottom = Math.max(Float.intBitsToFloat((int) (startHandle & 4294967295L)), Float.intBitsToFloat((int) (endHandle & 4294967295L))) + activeState.a.d.getDensity() * 25.0f;
                        rect = new Rect(left, top, right, bottom);
                    } else {
                        rect = result;
                    }
                } else {
                    rect = result;
                }
                LegacyTextFieldState currentState = textFieldSelectionManager.d;
                if (currentState != null) {
                    LayoutCoordinates fieldCoordinates = currentState.c();
                    if (fieldCoordinates != null) {
                        // Both layouts must be attached before mapping; otherwise the empty rect
                        // is returned.
                        if (fieldCoordinates.d() && layoutCoordinates.d()) {
                            long topLeft = rect.e();
                            // The rect keeps its size and only its top-left moves from field
                            // coordinates into the caller's coordinates.
                            result = RectKt.a(layoutCoordinates.l(LayoutCoordinatesKt.c(fieldCoordinates), topLeft), rect.d());
                        }
                        return result;
                    }
                }
                return null;
        }
    }
}
