package unnamed;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Text field selection actions: mode 0 reports the negation of flag C, mode 1 selects all, other
 * modes invoke callback g if set.
 */
public final class TextFieldSelectionAction implements Function0 {
    public final byte mode;
    public final TextFieldSelectionManager manager;

    public TextFieldSelectionAction(TextFieldSelectionManager textFieldSelectionManager, byte b) {
        this.mode = b;
        this.manager = textFieldSelectionManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(!this.manager.C);
            case 1:
                TextFieldSelectionManager textFieldSelectionManager = this.manager;
                // Select the whole text.
                TextFieldValue textFieldValue = TextFieldSelectionManager.b(textFieldSelectionManager.m().a, TextRangeKt.a(0, textFieldSelectionManager.m().a.b.length()));
                // The new value goes to the change callback before the cached selection state is
                // updated to match it.
                textFieldSelectionManager.c.invoke(textFieldValue);
                long selection = textFieldValue.b;
                textFieldSelectionManager.x = new TextRange(selection);
                // Only the selection is replaced in v; the 5 is passed alongside a null text.
                textFieldSelectionManager.v = TextFieldValue.a(textFieldSelectionManager.v, null, selection, 5);
                textFieldSelectionManager.e(true);
                return Unit.INSTANCE;
            default:
                Function0 function0 = this.manager.g;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
