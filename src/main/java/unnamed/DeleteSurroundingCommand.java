package unnamed;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Deletes text around the cursor in a text field buffer. Negative lengths are reported through
 * InlineClassHelperKt.a before any editing happens.
 */
public final class DeleteSurroundingCommand implements Function1 {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextFieldBuffer textFieldBuffer = (TextFieldBuffer) obj;
        int before = this.lengthBeforeCursor;
        int after = this.lengthAfterCursor;
        // The length check reports the problem but does not return. Execution continues into the
        // counts below.
        if (before < 0 || after < 0) {
            InlineClassHelperKt.a("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + before + " and " + after + " respectively.");
        }
        // Counts the chars before the cursor for that many code points: a surrogate pair counts
        // once, and the count stops at the start of the text.
        int deleteBefore = 0;
        for (int i = 0; i < before; i++) {
            deleteBefore++;
            int cursor = TextRange.g(textFieldBuffer.b);
            if (cursor > deleteBefore) {
                if (Character.isSurrogatePair(textFieldBuffer.charAt(cursor - deleteBefore - 1), textFieldBuffer.charAt(cursor - deleteBefore))) {
                    deleteBefore++;
                }
            } else {
                deleteBefore = cursor;
                break;
            }
        }
        // The same count after the cursor, stopping at the end of the text.
        int deleteAfter = 0;
        for (int i = 0; i < after; i++) {
            deleteAfter++;
            int end = TextRange.f(textFieldBuffer.b);
            if (end + deleteAfter < textFieldBuffer.getLength()) {
                if (Character.isSurrogatePair(textFieldBuffer.charAt(end + deleteAfter - 1), textFieldBuffer.charAt(end + deleteAfter))) {
                    deleteAfter++;
                }
            } else {
                deleteAfter = textFieldBuffer.getLength() - end;
                break;
            }
        }
        // The after-cursor range removed here spans f to f plus deleteAfter. The before-cursor
        // range then ends at g and starts deleteBefore characters earlier.
        ImeEditCommand_androidKt.a(textFieldBuffer, TextRange.f(textFieldBuffer.b), TextRange.f(textFieldBuffer.b) + deleteAfter);
        ImeEditCommand_androidKt.a(textFieldBuffer, TextRange.g(textFieldBuffer.b) - deleteBefore, TextRange.g(textFieldBuffer.b));
        return Unit.INSTANCE;
    }
}
