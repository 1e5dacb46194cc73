package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * Cancellation hook; classId 0 cancels the target job, any other id clears the text field's
 * selection highlights.
 */
public final class CancellationHandler implements CancellationSignal.OnCancelListener {
    public final byte classId;
    public final Object target;

    public CancellationHandler(Object obj, byte b) {
        this.classId = b;
        this.target = obj;
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        byte b = this.classId;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((JobSupport) ((Job) obj)).cancel(null);
                return;
            default:
                // A null manager or a null state is tolerated and makes this a no-op.
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) obj;
                if (textFieldSelectionManager != null) {
                    LegacyTextFieldState legacyTextFieldState = textFieldSelectionManager.d;
                    if (legacyTextFieldState != null) {
                        // Both calls receive TextRange.b; d is reread before the second call in
                        // case the first changed it.
                        legacyTextFieldState.e(TextRange.b);
                    }
                    LegacyTextFieldState currentState = textFieldSelectionManager.d;
                    if (currentState != null) {
                        currentState.f(TextRange.b);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
